/*
 * Drives WeChat sign-in for an account without a phone. After accepting the agreement and tapping
 * the WeChat button, WeChatApp.agree answers as the user, and the sign-in screen must start
 * CertificatePhoneActivity. There a 10-digit number is refused with a toast, while an 11-digit one
 * gets a code from the backend. Submitting that code must open MainActivity flagged to create a
 * first baby. The backend's record for the signed-in uid must then hold both the phone and the
 * union id, which is wx_ followed by the value given to agree.
 */
package com.mibelio.ntt.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.testing.AppHarness;
import com.mibelio.ntt.wxapi.WeChatApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class CertificatePhoneActivityTest {

    @Test
    public void weChatSignInIsLedToBindAPhoneAndTheSmsCodeBindsIt() {
        BackendStandIn backend = AppHarness.backend();
        WeChatApp.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement is accepted before the WeChat tap, the same order the other sign-in tests
        // keep.
        Screen.tap(login, R.id.ll_user_agreement);
        Screen.tap(login, R.id.v_wechat_login);
        WeChatApp.agree("parent7");
        Intent next = Screen.nextStarted(login);
        assertEquals(CertificatePhoneActivity.class.getName(), next.getComponent().getClassName());

        CertificatePhoneActivity phone = Robolectric.buildActivity(CertificatePhoneActivity.class, next).setup().get();
        ((EditText) phone.findViewById(R.id.phone_login_phone_number_txt)).setText("1380000222");
        // 1380000222 has only ten digits, so the code request is refused with a toast.
        Screen.tap(phone, R.id.phone_login_verification_btn);
        assertEquals("请输入11手机号码", Screen.toast());
        ((EditText) phone.findViewById(R.id.phone_login_phone_number_txt)).setText("13800002222");
        Screen.tap(phone, R.id.phone_login_verification_btn);
        // The code is issued asynchronously; Screen.until runs the main looper until the backend
        // holds one for this number, and that same code is then typed in.
        Screen.until(() -> backend.smsCode("13800002222") != null);
        ((EditText) phone.findViewById(R.id.phone_login_verification_code_txt)).setText(backend.smsCode("13800002222"));
        Screen.tap(phone, R.id.phone_login_ok);

        Intent main = Screen.nextStarted(phone);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flag must be present and true; if the extra were missing, getBooleanExtra would
        // return its default false and the assertion would fail.
        assertEquals(true, main.getBooleanExtra(AppData.INTENT_FIRST_LOGIN_TO_CREATE_BABY, false));
        long uid = AccountManager.getInstance().getCurrentUserId();
        assertEquals("13800002222", backend.state().user(uid).get("phoneNumber").getAsString());
        assertEquals("wx_parent7", backend.state().user(uid).get("unionId").getAsString());
    }
}
