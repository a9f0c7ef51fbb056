package com.mibelio.ntt.my.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeSoftwareActivityTest {

    @Test
    public void aNewerAppIsOfferedAndItsDownloadOpened() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.1.7";
        AppHarness.signIn("13800001101");
        AppHarness.backend().state().put("OBJECT", "/appstore-app/ntt/app/last/version/ANDROID", null, null,
                JsonParser.parseString("{version:'3.2.0',info:'新增护眼模式',url:'http://127.0.0.1/ntt-3.2.0.apk'}"));
        UpgradeSoftwareActivity upgrade = MyScreens.open(UpgradeSoftwareActivity.class);
        TextView button = upgrade.findViewById(R.id.software_upgrade_status);
        AppHarness.idleUntil(() -> "立即更新".contentEquals(button.getText()));
        assertEquals("版本号: V3.1.7", ((TextView) upgrade.findViewById(R.id.upgrade_software_version)).getText().toString());
        assertEquals("新增护眼模式", ((TextView) upgrade.findViewById(R.id.software_upgrade_info_2)).getText().toString());

        AppHarness.tap(button);
        Intent download = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/ntt-3.2.0.apk", download.getDataString());
    }
}
