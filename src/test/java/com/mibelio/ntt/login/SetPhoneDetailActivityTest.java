/*
 * Checks changing the signed-in user's bound phone. submit types a phone and requests a code. It
 * waits until the backend holds a code different from the one held before, so a code from an
 * earlier request is never typed, and then submits it. Changing to a phone that already belongs to
 * another account must leave the page open and the stored phone unchanged. Changing to a free
 * phone must finish the page with RESULT_OK and a toast, and the new number must be stored.
 */
package com.mibelio.ntt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SetPhoneDetailActivityTest {

    private static void submit(SetPhoneDetailActivity page, BackendStandIn backend, String phone) {
        ((EditText) page.findViewById(R.id.phone_login_phone_number_txt)).setText(phone);
        // before is null when no code was issued for this phone yet; !equals(null) is then true,
        // so the wait only needs some code to appear.
        String before = backend.smsCode(phone);
        Screen.tap(page, R.id.phone_login_verification_btn);
        Screen.until(() -> backend.smsCode(phone) != null && !backend.smsCode(phone).equals(before));
        ((EditText) page.findViewById(R.id.phone_login_verification_code_txt)).setText(backend.smsCode(phone));
        Screen.tap(page, R.id.phone_login_ok);
    }

    @Test
    public void boundPhoneIsChangedWithTheNewPhonesCodeButNotToAnotherAccountsPhone() {
        BackendStandIn backend = AppHarness.backend();
        AppHarness.account("13800004444");
        long uid = Screen.signIn("13800005555");
        Activity userInfo = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is started for a result from a plain activity; that intent builds the page, so
        // getResultCode can be read when it finishes.
        SetPhoneDetailActivity.start(userInfo, 7, "13800005555", "+86", false);
        SetPhoneDetailActivity page = Robolectric.buildActivity(SetPhoneDetailActivity.class,
                shadowOf(userInfo).getNextStartedActivityForResult().intent).setup().get();

        submit(page, backend, "13800004444");
        // A refused change enables the button again without finishing the page; waiting for the
        // button marks that the request has returned.
        Screen.until(() -> page.findViewById(R.id.phone_login_ok).isEnabled());
        assertFalse(page.isFinishing());
        assertEquals("13800005555", backend.state().user(uid).get("phoneNumber").getAsString());

        submit(page, backend, "13800003333");
        Screen.until(page::isFinishing);
        assertEquals("更换手机号成功", Screen.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("13800003333", backend.state().user(uid).get("phoneNumber").getAsString());
    }
}
