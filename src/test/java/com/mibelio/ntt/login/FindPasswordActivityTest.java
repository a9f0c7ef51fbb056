/*
 * Follows the reset-password path from the password sign-in screen, whose reset link starts
 * FindPasswordActivity. With the phone's SMS code filled in, the test submits three times: first a
 * letters-only password, then two passwords that differ, then a matching pair of letters and
 * digits. It checks the toast after each submit. The last submit must finish the page, mark the
 * user as having a password on the backend and leave no SMS code stored for the phone.
 */
package com.mibelio.ntt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        BackendStandIn backend = AppHarness.backend();
        long uid = AppHarness.account(AppHarness.PHONE);
        PasswordLoginActivity passwordLogin = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        Screen.tap(passwordLogin, R.id.phone_login_reset_password);
        Intent next = Screen.nextStarted(passwordLogin);
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();

        ((EditText) find.findViewById(R.id.find_password_phone_number_txt)).setText(AppHarness.PHONE);
        Screen.tap(find, R.id.find_password_verification_btn);
        Screen.until(() -> backend.smsCode(AppHarness.PHONE) != null);
        ((EditText) find.findViewById(R.id.find_password_verification_code_txt)).setText(backend.smsCode(AppHarness.PHONE));
        ((EditText) find.findViewById(R.id.find_password_txt)).setText("abcdef");
        ((EditText) find.findViewById(R.id.find_password_again_txt)).setText("abcdef");
        Screen.tap(find, R.id.find_password_ok);
        // abcdef is letters only, so it is refused as too simple before the two fields are
        // compared.
        assertEquals("密码过于简单，请使用字母和数字组合密码", Screen.toast());
        ((EditText) find.findViewById(R.id.find_password_txt)).setText("abc123");
        Screen.tap(find, R.id.find_password_ok);
        // abc123 passes the strength check, but the second field still holds abcdef, so the
        // mismatch toast follows.
        assertEquals("两次输入的密码不一致", Screen.toast());
        ((EditText) find.findViewById(R.id.find_password_again_txt)).setText("abc123");
        Screen.tap(find, R.id.find_password_ok);

        // The reset request is asynchronous; the page finishes only after the backend has
        // answered.
        Screen.until(find::isFinishing);
        assertEquals("重置密码成功,请重新登录", Screen.toast());
        assertTrue(backend.state().user(uid).get("hasPassword").getAsBoolean());
        // Null means the backend no longer holds the code once the reset has used it.
        assertNull(backend.smsCode(AppHarness.PHONE));
    }
}
