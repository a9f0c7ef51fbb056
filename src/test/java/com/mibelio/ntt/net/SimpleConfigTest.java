package com.mibelio.ntt.net;

import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class SimpleConfigTest {

    @After
    public void leaveDevices() {
        Screen.leaveDevices(9155);
    }

    @Test
    public void aChineseWifiPasswordReachesTheDeviceAsItsUtf8Bytes() throws Exception {
        DeviceStandIn device = DeviceStandIn.start(AppHarness.backend(), 9155, "device", "牛听听");
        device.pointApp();
        device.listenForMulticastSetup("密码ab", "1001");
        SimpleConfig config = new SimpleConfig();
        config.calData("密码ab", "1001");
        try {
            Screen.until(() -> {
                config.sendDataArray(); // as the set-up screen's timer does
                return device.heardMulticastSetup();
            });
        } finally {
            // Closing in finally releases the sender even when the wait gives up.
            config.close();
        }
    }
}
