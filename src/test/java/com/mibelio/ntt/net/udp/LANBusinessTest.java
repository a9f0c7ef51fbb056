/*
 * Robolectric tests of the app's LAN path to a bound device. Each test first makes the active
 * network a connected Wi-Fi one, signs in, binds a DeviceStandIn and waits until NetHelper reports
 * that it sends over the LAN. The first test calls a native method through the React Native bridge
 * of a running ReactMainActivity, then waits for the device to log a childLock command that came
 * via the LAN. The second sends a UDP datagram with no "from" field to the app's listening port,
 * then checks that a later getWifiSignal round trip still updates the stored SSID. The device
 * field is shared between the helper and tearDown.
 */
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

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class LANBusinessTest {

    /**
     * Set by onWifiWithTheDevice and read by tearDown, so it stays null when a test fails before
     * binding.
     */
    private DeviceStandIn device;


    @After
    public void tearDown() {
        // Guarded because a test that fails before bindDevice leaves device null.
        if (device != null) device.stop();
    }

    /** Signs in on Wi-Fi with a bound device, which the phone's discovery broadcast (pointed at loopback) finds. */
    private void onWifiWithTheDevice(String phone, long deviceId) {
        // The active network is made a connected TYPE_WIFI network before sign-in, so anything the
        // app reads during sign-in and binding already sees Wi-Fi.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHarness.signIn(phone);
        device = AppHarness.bindDevice(deviceId, "nttr1");
        // Runs the looper until NetHelper's isSendLAN turns true, so the commands sent later in
        // each test take the LAN path.
        AppHarness.idleUntil(() -> NetHelper.getInstance().isSendLAN());
    }

    @Test
    public void onWifiTheDeviceIsFoundOnTheLanAndCommandedThere() {
        onWifiWithTheDevice("13800138031", 9301);
        // Asserted with no further idling, so the device must already be online by the time the
        // LAN flag is set.
        assertEquals(DeviceInfoManager.DEVICE_STATUS_ONLINE, DeviceInfoManager.getInstance().getDeviceStatus());

        Robolectric.buildActivity(Activity.class).setup();
        // The route bundle names the React screen DeviceModeHome with empty props, built by
        // ReactMainActivity's own encoder.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("DeviceModeHome", new Bundle()));
        ReactMainActivity page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup().get();
        // Reaches the CatalystInstance of the current React context, so the test can call a native
        // module as JavaScript would.
        CatalystInstance js = ((ReactApplication) page.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
        // Calls sendChildlock on the NTTNative module with true, the same call a JavaScript page
        // would make.
        js.callNativeMethod("NTTNative", "sendChildlock", true);
        // Passes only once the device has logged a command whose via is lan and whose subCmd is
        // childLock; a command sent any other way does not count.
        AppHarness.idleUntil(() -> {
            for (JsonObject c : device.received()) {
                if ("lan".equals(c.get("via").getAsString()) && c.has("subCmd") && "childLock".equals(c.get("subCmd").getAsString())) return true;
            }
            return false;
        });
        // The device's own play info must show the lock, so the command was applied and not just
        // received.
        assertTrue(device.state().playInfo().get("childLock").getAsBoolean());
    }

    @Test
    public void aLanMessageWithoutASenderLeavesTheAppListening() throws Exception {
        onWifiWithTheDevice("13800138033", 9302);
        // A first getWifiSignal round trip fills in the SSID, and the command the device logs
        // carries the port the app listens on.
        NetHelper.getInstance().sendGetWifiSignalCmd();
        AppHarness.idleUntil(() -> device.state().ssid().equals(DeviceInfoManager.getInstance().getSsid()));
        // The command names the port the app listens at.
        int port = device.received().stream().filter(c -> c.has("port")).findFirst().get().get("port").getAsInt();

        // A JSON message on the LAN that names no sender ("from") is passed over.
        byte[] noSender = "{\"cmd\":\"getWifiSignal\",\"data\":{\"ssid\":\"other\"}}".getBytes(StandardCharsets.UTF_8);
        // Bound to an ephemeral loopback port; try-with-resources closes the socket after its
        // single send.
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            socket.send(new DatagramPacket(noSender, noSender.length, InetAddress.getLoopbackAddress(), port));
        }
        // Clearing the SSID means the next wait passes only once a fresh reply is handled, which
        // shows the app still listens after the message with no sender.
        DeviceInfoManager.getInstance().setSsid(null);
        NetHelper.getInstance().sendGetWifiSignalCmd();
        AppHarness.idleUntil(() -> device.state().ssid().equals(DeviceInfoManager.getInstance().getSsid()));
    }
}
