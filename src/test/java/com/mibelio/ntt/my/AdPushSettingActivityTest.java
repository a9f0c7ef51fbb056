/*
 * Signs in and switches the ad push setting on. It then checks that the back end stores advertPush
 * true for the user, that the app shows its success toast, and that a reopened screen shows the
 * switch on.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertEquals;

import android.widget.CompoundButton;

import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPushSettingActivityTest {

    @Test
    public void adPushSwitchedOnIsSentAndKeptForTheUser() {
        long uid = AppHarness.signIn("13800001401");
        AdPushSettingActivity adPush = MyScreens.open(AdPushSettingActivity.class);
        CompoundButton adSwitch = adPush.findViewById(R.id.sBtn_ad_push);
        // A newly signed-in user starts with the switch off.
        assertEquals(false, adSwitch.isChecked());

        AppHarness.tap(adSwitch);
        AppHarness.idleUntil(() -> AppHarness.backend().state().user(uid).has("advertPush"));
        assertEquals(true, AppHarness.backend().state().user(uid).get("advertPush").getAsBoolean());
        // Waiting for the toast lets the save finish before the screen is reopened.
        AppHarness.idleUntil(() -> "修改成功！".equals(Screen.toast())); // the app's answer, after the back end's
        // A fresh screen instance, so the checked state has to come from the kept setting, not
        // from the old view.
        CompoundButton reopened = MyScreens.open(AdPushSettingActivity.class).findViewById(R.id.sBtn_ad_push);
        assertEquals(true, reopened.isChecked());
    }
}
