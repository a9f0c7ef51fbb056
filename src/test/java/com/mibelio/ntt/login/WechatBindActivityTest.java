/*
 * Follows a new user who signs up by SMS code on LoginActivity. The code read from the backend is
 * typed in, the agreement is accepted and the form submitted, which must start WechatBindActivity.
 * On that page, the bind button first only toasts that the agreement must be accepted. After the
 * agreement is accepted and WeChatApp.agree answers as the user, MainActivity opens flagged to
 * create a first baby. The backend then holds both the SMS phone and the union id wx_granted42 for
 * the signed-in uid.
 */
package com.mibelio.ntt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class WechatBindActivityTest {

    @Test
    public void newSmsAccountIsLedToBindWeChatAndWeChatsAnswerBindsIt() {
        BackendStandIn backend = AppHarness.backend();
        WeChatApp.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_text_phone_number)).setText("13800001111");
        Screen.tap(login, R.id.tv_verification_btn);
        // The code is issued asynchronously, so the looper runs until the backend holds one for
        // this number.
        Screen.until(() -> backend.smsCode("13800001111") != null);
        ((EditText) login.findViewById(R.id.edit_text_verification_code)).setText(backend.smsCode("13800001111"));
        Screen.tap(login, R.id.ll_user_agreement);
        Screen.tap(login, R.id.phone_login_ok);
        Intent next = Screen.nextStarted(login);
        assertEquals(WechatBindActivity.class.getName(), next.getComponent().getClassName());

        WechatBindActivity bind = Robolectric.buildActivity(WechatBindActivity.class, next).setup().get();
        Screen.tap(bind, R.id.lgv_ok);
        // The bind tap before the agreement box is ticked is refused with this toast, so the box
        // must be ticked before binding.
        assertEquals("请先查看并确认用户服务和隐私协议", Screen.toast());
        Screen.tap(bind, R.id.ll_user_agreement);
        Screen.tap(bind, R.id.lgv_ok);
        WeChatApp.agree("granted42");

        Intent main = Screen.nextStarted(bind);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra(AppData.INTENT_FIRST_LOGIN_TO_CREATE_BABY, false));
        long uid = AccountManager.getInstance().getCurrentUserId();
        assertEquals("wx_granted42", backend.state().user(uid).get("unionId").getAsString());
        assertEquals("13800001111", backend.state().user(uid).get("phoneNumber").getAsString());
    }
}
