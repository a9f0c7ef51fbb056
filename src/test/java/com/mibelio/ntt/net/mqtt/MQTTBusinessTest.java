/*
 * Checks a device command sent through the MQTT broker and the answer that comes back to the React
 * Native page. The phone is put on mobile data, a device is bound and the DeviceModeHome route is
 * opened. The page's native call sendChildlock is repeated until the device logs a childLock
 * subcommand that came over mqtt. The device's play info must then hold the child lock, and a
 * changeDevicePlayInfoNotify call with childLock "true" must reach JavaScript.
 */
package com.mibelio.ntt.net.mqtt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonObject;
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
public class MQTTBusinessTest {

    /**
     * Kept in a field so tearDown can stop the device even when the test fails.
     */
    private DeviceStandIn device;


    @After
    public void tearDown() {
        if (device != null) device.stop();
    }

    /**
     * True when the device received a command over mqtt with this subCmd. Commands without a
     * subCmd are passed over.
     */
    private static boolean sent(DeviceStandIn device, String subCmd) {
        for (JsonObject c : device.received()) {
            if ("mqtt".equals(c.get("via").getAsString()) && c.has("subCmd") && subCmd.equals(c.get("subCmd").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void aCommandReachesTheDeviceAndItsAnswerReachesThePage() {
        // On mobile data the device is not on the phone's LAN: commands go through the broker.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        AppHarness.signIn("13800138021");
        device = AppHarness.bindDevice(9201, "nttr1");
        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("DeviceModeHome", new Bundle()));
        // The route is given to the activity as encoded extras.
        ReactMainActivity page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup().get();
        // The JS instance lets the test call native modules the way the page does and read the
        // calls made into JavaScript.
        CatalystInstance js = ((ReactApplication) page.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();

        // A tap while the app is still connecting to the broker is lost, as on a phone: tap again.
        long[] nextTap = {0};
        AppHarness.idleUntil(() -> {
            // Taps at most once every 2000 ms, giving the broker connection time to come up
            // between tries.
            if (System.currentTimeMillis() > nextTap[0]) {
                js.callNativeMethod("NTTNative", "sendChildlock", true);
                nextTap[0] = System.currentTimeMillis() + 2000;
            }
            return sent(device, "childLock");
        });
        assertTrue(device.state().playInfo().get("childLock").getAsBoolean());

        // The device answers with its play info, which the page hears about.
        AppHarness.idleUntil(() -> {
            // getJSCalls lists calls made into JavaScript. A match needs the event name first and
            // a map whose childLock is the string "true".
            for (CatalystInstance.JSCall call : js.getJSCalls()) {
                if (call.args.size() == 2 && "changeDevicePlayInfoNotify".equals(call.args.get(0))
                        && "true".equals(((ReadableMap) call.args.get(1)).getString("childLock"))) return true;
            }
            return false;
        });
    }
}
