/*
 * Checks the about screen. It must show the version text, and its revoke row opens a list. Tapping
 * the microphone row in that list must start the system's app details settings for this package.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingAboutActivityTest {

    @Test
    public void aboutShowsTheVersionAndPrivacyRevokeLeadsToTheAppsSystemSettings() {
        Application app = RuntimeEnvironment.getApplication();
        SettingAboutActivity about = MyScreens.open(SettingAboutActivity.class);
        assertEquals("3.1.7（3）", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        AppHarness.tap(about.findViewById(R.id.about_revoke_layout));
        Activity revoke = AppHarness.open(shadowOf(about).getNextStartedActivity());
        // The list shows as many rows as the screen holds: the microphone row is the fourth.
        AppHarness.idleUntil(() -> MyScreens.shows(revoke, "允许牛听听使用麦克风功能"));
        // find returns only the text view, so the tap goes to its parent, which is the row itself.
        AppHarness.tap((View) MyScreens.find(revoke.getWindow().getDecorView(), "允许牛听听使用麦克风功能").getParent());
        Intent settings = shadowOf(revoke).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data must be package: followed by the app's own package name, which opens the system
        // settings on this app.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
