package com.mibelio.ntt.smartconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;
import com.mibelio.ntt.util.UtSharePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class ConfigNttPActivityTest {

    @After
    public void leaveDevices() {
        Screen.leaveDevices(9102);
    }

    @Test
    public void wifiGoesToTheDeviceOverBle() {
        long uid = Screen.signIn(AppHarness.PHONE);
        AppHarness.createBaby("小明");
        DeviceStandIn device = DeviceStandIn.start(AppHarness.backend(), 9102, "nttp2", "niutingting-9102");
        Application app = RuntimeEnvironment.getApplication();
        ConfigQRCodeActivityTest.phoneOnWifi("HomeWifi");
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        UtSharePreferences.getInstance("ntt_sp_file_config").put("deviceModel", "nttp2"); // as the device list's tap does

        ConfigInputWifiActivity wifi = Robolectric.buildActivity(ConfigInputWifiActivity.class).setup().get();
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("pass1234");
        Screen.tap(wifi, R.id.wifi_connect_btn);
        ActivityController<ConfigNttPActivity> page = Robolectric.buildActivity(ConfigNttPActivity.class, Screen.nextStarted(wifi)).setup();
        Screen.tap(page.get(), R.id.config_start_btn);
        Screen.until(() -> !device.received().isEmpty());

        JsonObject bind = device.received().get(0);
        assertEquals("ble", bind.get("via").getAsString());
        assertEquals("bindRequest", bind.get("cmd").getAsString());
        assertEquals("HomeWifi", bind.getAsJsonObject("data").get("s").getAsString());
        assertEquals("pass1234", bind.getAsJsonObject("data").get("p").getAsString());
        assertEquals(String.valueOf(uid), bind.getAsJsonObject("data").get("u").getAsString());
        page.pause().stop().destroy();
    }
}
