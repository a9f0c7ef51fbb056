/*
 * Checks that walkie-talkie settings saved on the 设置 screen, reached from the contacts tab, are
 * shown again when that screen is reopened. The test edits the two seconds fields, flips the 手动接听
 * switch and taps 保存. After the screen finishes, it opens 设置 again and looks for the new values.
 */
package com.hyphenate.easecallkit.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Switch;

import com.hyphenate.easeim.HxMainActivity;
import com.hyphenate.easeim.ImScreens;
import com.hyphenate.easeim.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalkieTalkieSettingActivityTest {
    @Test
    public void savedSettingIsReadBack() {
        HxMainActivity home = ImScreens.home(9405);
        AppHarness.tap(home.findViewById(R.id.tab_contact));
        ImScreens.tap(home, "设置");
        Activity setting = ImScreens.next(home);
        ImScreens.shown(setting, "10").setText("15"); // seconds until it connects by itself
        ImScreens.shown(setting, "0").setText("60"); // and until it breaks off
        // ImScreens.shown returns the labelled view itself, here the switch, so this tap toggles
        // it. The check at the end expects it checked.
        AppHarness.tap(ImScreens.shown(setting, "手动接听"));
        ImScreens.tap(setting, "保存");
        // The second visit only proves a read-back once the first screen has finished after 保存.
        Screen.until(setting::isFinishing);

        ImScreens.tap(home, "设置");
        Activity again = ImScreens.next(home);
        // shown waits for the text, so finding 15 and 60 is the check itself.
        ImScreens.shown(again, "15");
        ImScreens.shown(again, "60");
        assertTrue(((Switch) ImScreens.shown(again, "手动接听")).isChecked());
    }

    @After
    public void leave() {
        // Runs after the test whether it passed or failed, because it is marked @After.
        Screen.leaveDevices(9405);
    }
}
