package com.mibelio.ntt.smartconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;
import com.mibelio.ntt.util.UtSharePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import standin.backend.BackendStandIn;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class ConfigQRCodeActivityTest {

    @After
    public void leaveDevices() {
        Screen.leaveDevices(9101);
    }

    /** The phone is on this Wi-Fi, with location on and allowed, as the Wi-Fi page needs. */
    static void phoneOnWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(-40);
        shadowOf(wifi).setConnectionInfo(info);
    }

    static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void wifiGoesToTheDeviceByQrCodeAndTheDeviceIsBound() throws Exception {
        BackendStandIn backend = AppHarness.backend();
        long uid = Screen.signIn(AppHarness.PHONE);
        long babyId = AppHarness.createBaby("小明").getUid();
        DeviceStandIn device = DeviceStandIn.start(backend, 9101, "nttr1", "牛听听R1");
        backend.state().put("OBJECT", "/v6/user/" + uid + "/device/codes", babyId, null,
                JsonParser.parseString("{\"deviceCodes\":[{\"code\":\"nttr1\",\"name\":\"牛听听R1\"}]}"));
        phoneOnWifi("HomeWifi");

        ConfigDeviceSelectActivity select = Robolectric.buildActivity(ConfigDeviceSelectActivity.class).setup().get();
        RecyclerView grid = select.findViewById(R.id.cm_recycle_view);
        Screen.until(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        ConfigInputWifiActivity wifi = Robolectric.buildActivity(ConfigInputWifiActivity.class, Screen.nextStarted(select)).setup().get();
        assertEquals("HomeWifi", ((EditText) wifi.findViewById(R.id.wifi_ssid)).getText().toString());
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("pass 1234");
        Screen.tap(wifi, R.id.wifi_connect_btn);
        assertEquals("输入的密码有空格,请检查重新输入", Screen.toast());
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("pass1234");
        Screen.tap(wifi, R.id.wifi_connect_btn);

        ConfigQRCodeActivity qr = Robolectric.buildActivity(ConfigQRCodeActivity.class, Screen.nextStarted(wifi)).setup().get();
        JsonObject shown = JsonParser.parseString(qrText(qr.findViewById(R.id.qr_code_view))).getAsJsonObject();
        assertEquals("HomeWifi", shown.get("s").getAsString());
        assertEquals("pass1234", shown.get("p").getAsString());
        assertEquals(String.valueOf(uid), shown.get("u").getAsString());

        Screen.until(() -> qr.findViewById(R.id.config_qr_pager_ok) != null);
        Screen.tap(qr, R.id.config_qr_pager_ok);
        // The device read the code, joined the Wi-Fi and reported to the server, which records it.
        String now = java.time.Instant.now().toString();
        backend.state().put("OBJECT", "/v6/user/" + uid + "/bind/history/latest", babyId, null, JsonParser.parseString(
                "{\"uid\":7,\"deviceId\":" + device.deviceId() + ",\"created\":\"" + now + "\",\"now\":\"" + now + "\"}"));
        Intent invite = Screen.nextStarted(qr);
        assertEquals(ConfigInviteActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("9101", backend.state().baby(babyId).get("deviceId").getAsString());

        ConfigInviteActivity done = Robolectric.buildActivity(ConfigInviteActivity.class, invite).setup().get();
        Screen.tap(done, R.id.invite_friends_txt);
        Intent family = Screen.nextStarted(done);
        assertEquals(ReactMainActivity.class.getName(), family.getComponent().getClassName());
        assertEquals("AccountFamilyInvite", family.getStringExtra("routeName"));
    }

    /** The phone's hotspot is on (the AP mode of the nttr1 set-up). */
    @Implements(WifiManager.class)
    public static class HotspotOn extends ShadowWifiManager {
        @Implementation
        protected boolean isWifiApEnabled() {
            return true;
        }
    }

    @Test
    @Config(shadows = HotspotOn.class)
    public void hotspotGoesToTheDeviceByQrCode() throws Exception {
        long uid = Screen.signIn(AppHarness.PHONE);
        phoneOnWifi("HomeWifi");
        UtSharePreferences.getInstance("ntt_sp_file_config").put("deviceModel", "nttr1"); // as the device list's tap does
        ConfigInputWifiActivity wifi = Robolectric.buildActivity(ConfigInputWifiActivity.class).setup().get();
        Dialog hotspot = ShadowDialog.getLatestDialog();
        ((EditText) hotspot.findViewById(R.id.input_ssid)).setText("MyPhone");
        hotspot.findViewById(R.id.negative_button).performClick();
        assertEquals("请输入热点密码", Screen.toast());
        ((EditText) hotspot.findViewById(R.id.input_password)).setText("hot12345");
        hotspot.findViewById(R.id.negative_button).performClick();

        ConfigQRCodeActivity qr = Robolectric.buildActivity(ConfigQRCodeActivity.class, Screen.nextStarted(wifi)).setup().get();
        JsonObject shown = JsonParser.parseString(qrText(qr.findViewById(R.id.qr_code_view))).getAsJsonObject();
        assertEquals("MyPhone", shown.get("s").getAsString());
        assertEquals("hot12345", shown.get("p").getAsString());
        assertEquals(String.valueOf(uid), shown.get("u").getAsString());
    }
}
