package com.mibelio.ntt.net.udp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.CatalystInstance;
import com.google.gson.JsonObject;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class LANBusinessTest {

    private DeviceStandIn device;


    @After
    public void tearDown() {
        if (device != null) device.stop();
    }

    @Test
    public void onWifiTheDeviceIsFoundOnTheLanAndCommandedThere() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHarness.signIn("13800138031");
        device = AppHarness.bindDevice(9301, "nttr1");
        // The phone is on Wi-Fi: its discovery broadcast (pointed at loopback) finds the device.
        AppHarness.idleUntil(() -> NetHelper.getInstance().isSendLAN());
        assertEquals(DeviceInfoManager.DEVICE_STATUS_ONLINE, DeviceInfoManager.getInstance().getDeviceStatus());

        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("DeviceModeHome", new Bundle()));
        ReactMainActivity page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup().get();
        CatalystInstance js = ((ReactApplication) page.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
        js.callNativeMethod("NTTNative", "sendChildlock", true);
        AppHarness.idleUntil(() -> {
            for (JsonObject c : device.received()) {
                if ("lan".equals(c.get("via").getAsString()) && c.has("subCmd") && "childLock".equals(c.get("subCmd").getAsString())) return true;
            }
            return false;
        });
        assertTrue(device.state().playInfo().get("childLock").getAsBoolean());
    }
}
