/*
 * Checks phone-and-password sign-in. accountWithPassword gives an account a password through the
 * same API calls the app uses. It requests an SMS code, reads that code from the backend, and
 * sends it with the password through patchPasswordLogin, awaiting each call. The test then opens
 * the password page from LoginActivity and checks four cases in order. A 10-digit phone and a
 * password with non-ASCII characters are refused by toast, a wrong password leaves nobody signed
 * in, and the right one opens MainActivity with the account's uid and phone.
 */
package com.mibelio.ntt.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.login.SmsCodePost;
import com.mibelio.ntt.model.login.SmsCodeRet;
import com.mibelio.ntt.model.login.SmsLoginInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest {

    /** An account whose password was set through the app's own password call. */
    private static long accountWithPassword(String phone, String password) {
        long uid = AppHarness.account(phone);
        // The SMS request is made only after the guest token is in place.
        AppHarness.awaitGuestToken();
        SmsCodePost post = new SmsCodePost();
        post.setCallingCode("+86");
        post.setPhoneNumber(phone);
        AppHarness.<SmsCodeRet>await(o -> BenewApi.getInstance().getSmsCode(post, o));
        SmsLoginInfo info = new SmsLoginInfo();
        info.setCallingCode("+86");
        info.setPhoneNumber(phone);
        // The code the backend issued for this phone is sent as the token for setting the
        // password.
        info.setToken(AppHarness.backend().smsCode(phone));
        info.setPassword(password);
        AppHarness.<SmsCodeRet>await(o -> BenewApi.getInstance().patchPasswordLogin(info, o));
        return uid;
    }

    @Test
    public void signsInWithPhoneAndPassword() {
        long uid = accountWithPassword(AppHarness.PHONE, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screen.tap(login, R.id.ll_user_agreement);
        Screen.tap(login, R.id.tv_password_login);
        PasswordLoginActivity page = Robolectric.buildActivity(PasswordLoginActivity.class, Screen.nextStarted(login)).setup().get();
        EditText phone = page.findViewById(R.id.phone_login_phone_number_txt);
        EditText password = page.findViewById(R.id.phone_login_password_txt);

        phone.setText("1380013800");
        password.setText("abc123");
        Screen.tap(page, R.id.phone_login_ok);
        assertEquals("请输入11手机号码", Screen.toast());
        phone.setText(AppHarness.PHONE);
        // The phone now has eleven digits, so this refusal comes from the Chinese characters in
        // the password.
        password.setText("密码123");
        Screen.tap(page, R.id.phone_login_ok);
        assertEquals("请输入有效的密码", Screen.toast());
        password.setText("abc124");
        Screen.tap(page, R.id.phone_login_ok);
        // A wrong password gives no fixed toast to check. The test therefore waits for the button
        // to be enabled again as the sign that the request has returned, then checks that the
        // current user id is still 0.
        Screen.until(() -> page.findViewById(R.id.phone_login_ok).isEnabled());
        assertEquals(0, AccountManager.getInstance().getCurrentUserId());

        password.setText("abc123");
        Screen.tap(page, R.id.phone_login_ok);
        Intent main = Screen.nextStarted(page);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(uid, AccountManager.getInstance().getCurrentUserId());
        assertEquals(AppHarness.PHONE, AccountManager.getInstance().getAnnouncer().getPhoneNumber());
    }
}
