/*
 * Checks the device firmware upgrade. Release 1.1.0 is published for the device while the online
 * device runs 1.0.0, so the screen offers the new version. Tapping the offer must send an upgrade
 * command and move the device to 1.1.0. The screen and the cached baby must then report that
 * version as current.
 */
package com.mibelio.ntt.my.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class UpgradeFirmwareActivityTest {

    @After
    public void leave() {
        Screen.leaveDevices(10001);
    }

    @Test
    public void aNewerFirmwareIsOfferedAndTheDeviceUpgradedToIt() {
        AppHarness.signIn("13800001001");
        DeviceStandIn device = AppHarness.bindDevice(10001, "nttr1");
        device.state().setBattery(80, false);
        MyScreens.online(device);
        AppHarness.backend().state().publishRelease("device", "1.1.0", "修复已知问题", new byte[]{1, 2, 3});
        UpgradeFirmwareActivity upgrade = MyScreens.open(UpgradeFirmwareActivity.class);
        TextView button = upgrade.findViewById(R.id.device_upgrade_status);
        // The offer text depends on the release check finishing, so it is polled rather than read
        // once.
        AppHarness.idleUntil(() -> "立即更新(V1.1.0)".contentEquals(button.getText()));
        // 1.0.0 is the version the device reports before the upgrade.
        assertEquals("当前版本号：1.0.0", ((TextView) upgrade.findViewById(R.id.upgrade_device_version)).getText().toString());

        AppHarness.tap(button);
        AppHarness.idleUntil(() -> "1.1.0".equals(device.state().version()));
        assertTrue(device.received().stream().anyMatch(c -> "upgrade".equals(c.get("cmd").getAsString())));
        // The screen asks the device how the upgrade goes until it reports the new version.
        AppHarness.idleUntil(() -> "当前是最新版本".contentEquals(button.getText()));
        // The cached baby's software version follows the device's new report.
        assertEquals("1.1.0", AccountManager.getInstance().getCurrentBaby().getSwVer());
    }
}
