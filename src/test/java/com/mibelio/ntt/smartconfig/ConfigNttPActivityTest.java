/*
 * Runs the BLE Wi-Fi set-up for an nttp2 device. startOverBle puts the phone on a Wi-Fi network
 * and grants the Bluetooth permissions and LE feature. It then goes from the device list through
 * the Wi-Fi page to ConfigNttPActivity and taps start. A new device leads to the invite page with
 * the baby bound. A device the family already owns leads to MainActivity. In both cases the device
 * ends up on the chosen SSID.
 */
package com.mibelio.ntt.smartconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;


import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class ConfigNttPActivityTest {

    @After
    public void leaveDevices() {
        // Device 9102 is the one both tests use.
        Screen.leaveDevices(9102);
    }

    @Test
    public void wifiGoesToTheDeviceOverBle() {
        // The progress text's animation at each replay of the tones moves the clock on a second at once, unless
        // frames come only as the clock moves: else the replays run out before the app's real-time poll of the server.
        ShadowChoreographer.setPaused(true);
        Screen.signIn(AppHarness.PHONE);
        long babyId = AppHarness.createBaby("小明").getUid();
        // Model nttp2 makes pickDevice lead straight to the Wi-Fi page; there is no power page as
        // in the sound-wave flow.
        DeviceStandIn device = DeviceStandIn.start(AppHarness.backend(), 9102, "nttp2", "niutingting-9102");
        ActivityController<ConfigNttPActivity> page = startOverBle("HomeWifi");
        assertEquals(ConfigInviteActivity.class.getName(), Screen.nextStarted(page.get()).getComponent().getClassName());
        assertEquals("9102", AppHarness.backend().state().baby(babyId).get("deviceId").getAsString());
        // The first message the device received must be the bind request, sent over BLE.
        JsonObject bind = device.received().get(0);
        assertEquals("ble", bind.get("via").getAsString());
        assertEquals("bindRequest", bind.get("cmd").getAsString());
        assertEquals("HomeWifi", device.state().ssid());
        page.pause().stop().destroy();
    }

    @Test
    public void theFamilysOwnDeviceGoesOntoAnotherWifiOverBleAndTheHomeOpens() {
        // Frames are paused for the same reason as in the test above.
        ShadowChoreographer.setPaused(true);
        Screen.signIn(AppHarness.PHONE);
        // The device is already bound to the signed-in family, so set-up only moves it to a new
        // network.
        DeviceStandIn device = AppHarness.bindDevice(9102, "nttp2", "niutingting-9102");
        ActivityController<ConfigNttPActivity> page = startOverBle("OfficeWifi");
        // An already-bound device skips the invite page and goes back home.
        assertEquals(MainActivity.class.getName(), Screen.nextStarted(page.get()).getComponent().getClassName());
        assertEquals("OfficeWifi", device.state().ssid());
        page.pause().stop().destroy();
    }

    /** With the phone on that Wi-Fi and Bluetooth on, the user picks the device, types the password and starts the BLE set-up. */
    private static ActivityController<ConfigNttPActivity> startOverBle(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        ConfigQRCodeActivityTest.phoneOnWifi(ssid);
        // Both runtime Bluetooth permissions are granted up front so no permission prompt stops
        // the flow.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        // The feature flag and the enabled adapter are both set before any page opens, so the BLE
        // page finds Bluetooth ready.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();

        ConfigInputWifiActivity wifi = Robolectric.buildActivity(ConfigInputWifiActivity.class, ConfigQRCodeActivityTest.pickDevice()).setup().get();
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("pass1234");
        Screen.tap(wifi, R.id.wifi_connect_btn);
        ActivityController<ConfigNttPActivity> page = Robolectric.buildActivity(ConfigNttPActivity.class, Screen.nextStarted(wifi)).setup();
        assertEquals("开始配网", ((TextView) page.get().findViewById(R.id.config_start_btn)).getText().toString()); // nttp2 sets no word of its own
        // The caller gets the controller back so it can check the next page and close the
        // lifecycle itself.
        Screen.tap(page.get(), R.id.config_start_btn);
        return page;
    }
}
