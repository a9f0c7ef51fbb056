package com.mibelio.ntt.net.udp;

import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class ZzScratchTest {
    @Test
    public void t() throws Exception {
        AppHarness.signIn("13800000801");
        System.out.println("DBG1 lan=" + NetHelper.getInstance().isSendLAN());
        DeviceStandIn device = AppHarness.bindDevice(9801, "nttr1");
        System.out.println("DBG2 lan=" + NetHelper.getInstance().isSendLAN());
        com.mibelio.ntt.my.MyScreens.online(device);
        System.out.println("DBG2b lan=" + NetHelper.getInstance().isSendLAN());
        NetHelper.getInstance().sendPlayCtrlChildLock(true);
        Thread.sleep(3000);
        AppHarness.idleUntil(() -> true);
        System.out.println("DBG3 lan=" + NetHelper.getInstance().isSendLAN() + " " + device.received());
    }
}
