/*
 * Checks the app's own update screen. With release 3.2.0 published for android, the screen must
 * show the installed version, the release note and an update button. Tapping the button must open
 * the release's apk through an ACTION_VIEW intent.
 */
package com.mibelio.ntt.my.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeSoftwareActivityTest {

    @Test
    public void aNewerAppIsOfferedAndItsDownloadOpened() {
        AppHarness.signIn("13800001101");
        AppHarness.backend().state().publishRelease("android", "3.2.0", "新增护眼模式", new byte[]{1, 2, 3});
        UpgradeSoftwareActivity upgrade = MyScreens.open(UpgradeSoftwareActivity.class);
        TextView button = upgrade.findViewById(R.id.software_upgrade_status);
        AppHarness.idleUntil(() -> "立即更新".contentEquals(button.getText()));
        // V3.1.7 is the running app's version, older than the 3.2.0 release, so the button offers
        // the update.
        assertEquals("版本号: V3.1.7", ((TextView) upgrade.findViewById(R.id.upgrade_software_version)).getText().toString());
        assertEquals("新增护眼模式", ((TextView) upgrade.findViewById(R.id.software_upgrade_info_2)).getText().toString());

        AppHarness.tap(button);
        Intent download = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The apk address is the backend's file URL plus a path built from the platform and the
        // version.
        assertEquals(AppHarness.backend().fileUrl() + "/standin/release/android-3.2.0.apk", download.getDataString());
    }
}
