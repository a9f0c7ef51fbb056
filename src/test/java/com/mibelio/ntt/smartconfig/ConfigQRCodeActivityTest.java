/*
 * Tests the QR-code Wi-Fi set-up of nttr1 devices and shares its steps with the other set-up
 * tests. phoneOnWifi, pickDevice and showQrCodeTo are public or package helpers that those tests
 * call. Each test signs in, binds or starts DeviceStandIn devices 9101 or 9102, and walks list →
 * Wi-Fi page → QR page. The test then shows the page's bitmap to the device. The page that follows
 * (invite, home, join-request or bind dialog) shows how the backend classed the device for the
 * signed-in family. A shadow forcing the phone's hotspot on covers the AP mode.
 */
package com.mibelio.ntt.smartconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        // Releases both device numbers the tests here may start.
        Screen.leaveDevices(9101, 9102);
    }

    /** The phone is on this Wi-Fi, with location on and allowed, as the Wi-Fi page needs. */
    public static void phoneOnWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        // The Wi-Fi page needs location allowed and switched on before it reads the network name.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // High-accuracy mode counts as location on for the app's check.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(-40);
        // The app reads the SSID from this connection info, which is why the Wi-Fi page's SSID
        // field shows it.
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Opens the device list and taps the kind the server offers first (that of the one device on). */
    static Intent pickDevice() {
        ConfigDeviceSelectActivity select = Robolectric.buildActivity(ConfigDeviceSelectActivity.class).setup().get();
        RecyclerView grid = select.findViewById(R.id.cm_recycle_view);
        // Waits until the adapter is set and exactly two items are laid out, so the click below
        // hits a loaded item.
        Screen.until(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        // The first item is the kind the server lists first, so the model depends on which device
        // the test started.
        grid.getChildAt(0).performClick();
        // The returned intent is used to build the next page directly.
        return Screen.nextStarted(select);
    }

    /** The child holds the phone's QR code up to the device, once the guide is read. */
    public static void showQrCodeTo(DeviceStandIn device, ConfigQRCodeActivity qr) {
        // The guide's OK button only exists once the guide is shown; tapping it closes the guide.
        Screen.until(() -> qr.findViewById(R.id.config_qr_pager_ok) != null);
        Screen.tap(qr, R.id.config_qr_pager_ok);
        // The QR image must be a BitmapDrawable; its bitmap is what the device decodes.
        device.seeQrCode(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code_view)).getDrawable()).getBitmap());
    }

    @Test
    public void wifiGoesToTheDeviceByQrCodeAndTheDeviceIsBound() {
        BackendStandIn backend = AppHarness.backend();
        Screen.signIn(AppHarness.PHONE);
        long babyId = AppHarness.createBaby("小明").getUid();
        DeviceStandIn device = DeviceStandIn.start(backend, 9101, "nttr1", "牛听听R1");
        phoneOnWifi("HomeWifi");

        ConfigInputWifiActivity wifi = Robolectric.buildActivity(ConfigInputWifiActivity.class, pickDevice()).setup().get();
        // Pre-filled from the connection info that phoneOnWifi set.
        assertEquals("HomeWifi", ((EditText) wifi.findViewById(R.id.wifi_ssid)).getText().toString());
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("pass 1234");
        Screen.tap(wifi, R.id.wifi_connect_btn);
        // A password with a space only raises a toast, so the same page is reused for the
        // corrected entry.
        assertEquals("输入的密码有空格,请检查重新输入", Screen.toast());
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("pass1234");
        Screen.tap(wifi, R.id.wifi_connect_btn);

        ConfigQRCodeActivity qr = Robolectric.buildActivity(ConfigQRCodeActivity.class, Screen.nextStarted(wifi)).setup().get();
        showQrCodeTo(device, qr);
        Intent invite = Screen.nextStarted(qr);
        assertEquals(ConfigInviteActivity.class.getName(), invite.getComponent().getClassName());
        // The first argument to start (9101) becomes the deviceId bound to the new baby.
        assertEquals("9101", backend.state().baby(babyId).get("deviceId").getAsString());
        assertEquals("HomeWifi", device.state().ssid());

        ConfigInviteActivity done = Robolectric.buildActivity(ConfigInviteActivity.class, invite).setup().get();
        Screen.tap(done, R.id.invite_friends_txt);
        Intent family = Screen.nextStarted(done);
        assertEquals(ReactMainActivity.class.getName(), family.getComponent().getClassName());
        // The invite-friends link opens the React page by its routeName extra.
        assertEquals("AccountFamilyInvite", family.getStringExtra("routeName"));
    }

    @Test
    public void theFamilysOwnDeviceSetUpOnAnotherWifiLeadsBackHome() {
        Screen.signIn(AppHarness.PHONE);
        // Binds 9101 to the signed-in family first, so the set-up below only moves it to another
        // network.
        DeviceStandIn device = AppHarness.bindDevice(9101, "nttr1");
        ConfigQRCodeActivity qr = setUpByQrCode(device, "OfficeWifi");
        assertEquals(MainActivity.class.getName(), Screen.nextStarted(qr).getComponent().getClassName()); // not the page to apply to join
        assertEquals("OfficeWifi", device.state().ssid());
    }

    @Test
    public void aSecondDeviceSetUpByQrCodeIsBoundToTheNewBaby() {
        Screen.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9101, "nttr1");
        // A second device of the same model, set up while the first stays bound.
        DeviceStandIn second = DeviceStandIn.start(AppHarness.backend(), 9102, "nttr1", "牛听听R1");
        setUpByQrCode(second, "HomeWifi");
        // Binding to a new baby ends with a success dialog rather than a page change, so the test
        // waits for its text.
        Screen.until(() -> ShadowDialog.getLatestDialog() != null
                && MyScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "绑定成功，开始使用吧~") != null);
        JsonObject baby = AppHarness.backend().state().babyOfDevice(9102);
        // Different uids prove the second device went to a new baby and not to the first device's
        // baby.
        assertNotEquals(AppHarness.backend().state().babyOfDevice(9101).get("uid"), baby.get("uid")); // the new baby
    }

    @Test
    public void anotherFamilysDeviceLeadsToApplyingToJoinThatFamily() {
        Screen.signIn("13800138051");
        // Bound while the other account is signed in, so the device belongs to that family.
        DeviceStandIn device = AppHarness.bindDevice(9101, "nttr1");
        long theirBaby = AppHarness.backend().state().babyOfDevice(9101).get("uid").getAsLong();
        // Switching accounts makes the device foreign to the family now signed in.
        Screen.signIn(AppHarness.PHONE);
        AppHarness.createBaby("小明");
        ConfigQRCodeActivity qr = setUpByQrCode(device, "HomeWifi");
        Intent apply = Screen.nextStarted(qr);
        assertEquals(ReactMainActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("AccountFamilyApply", apply.getStringExtra("routeName"));
        // The device id reaches the React page as a long inside the routeParams bundle.
        assertEquals(9101, apply.getBundleExtra("routeParams").getLong("deviceId"));
        // The device stays with its own baby; applying to join does not move it.
        assertEquals(theirBaby, AppHarness.backend().state().babyOfDevice(9101).get("uid").getAsLong());
    }

    @Test
    public void theDeviceIsStillFoundWhenThePhoneWasLockedOnTheQrCode() {
        Screen.signIn(AppHarness.PHONE);
        long babyId = AppHarness.createBaby("小明").getUid();
        DeviceStandIn device = DeviceStandIn.start(AppHarness.backend(), 9101, "nttr1", "牛听听R1");
        ActivityController<ConfigQRCodeActivity> page = openQrCodePage("HomeWifi");
        ConfigQRCodeActivity qr = page.get();
        Screen.until(() -> qr.findViewById(R.id.config_qr_pager_ok) != null);
        Screen.tap(qr, R.id.config_qr_pager_ok);
        // Waiting until the guide is gone puts the page in its waiting-for-the-device state before
        // the lifecycle changes.
        Screen.until(() -> qr.findViewById(R.id.config_qr_pager_ok) == null); // the guide is closed: the page waits for the device

        // Moves the page back through pause, stop, restart and resume, as a phone lock and unlock
        // would.
        page.pause().stop().restart().resume(); // the phone locks and is unlocked again
        // The QR code is shown only after resuming, so the page must still find the device once it
        // comes back.
        device.seeQrCode(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code_view)).getDrawable()).getBitmap());
        assertEquals(ConfigInviteActivity.class.getName(), Screen.nextStarted(qr).getComponent().getClassName());
        assertEquals("9101", AppHarness.backend().state().baby(babyId).get("deviceId").getAsString());
    }

    /** With the phone on that Wi-Fi, the user picks the device, types the password and holds the QR code up to the device. */
    private static ConfigQRCodeActivity setUpByQrCode(DeviceStandIn device, String ssid) {
        // Both helpers build the same Wi-Fi page and QR page; this one also shows the code to the
        // device.
        ConfigQRCodeActivity qr = openQrCodePage(ssid).get();
        showQrCodeTo(device, qr);
        return qr;
    }

    /** With the phone on that Wi-Fi, enters its password and opens the QR code page that follows. */
    private static ActivityController<ConfigQRCodeActivity> openQrCodePage(String ssid) {
        phoneOnWifi(ssid);
        ConfigInputWifiActivity wifi = Robolectric.buildActivity(ConfigInputWifiActivity.class, pickDevice()).setup().get();
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("pass1234");
        Screen.tap(wifi, R.id.wifi_connect_btn);
        // Returns the controller, not the activity, so a test can drive its lifecycle.
        return Robolectric.buildActivity(ConfigQRCodeActivity.class, Screen.nextStarted(wifi)).setup();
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
    public void hotspotGoesToTheDeviceByQrCode() {
        Screen.signIn(AppHarness.PHONE);
        long babyId = AppHarness.createBaby("小明").getUid();
        DeviceStandIn device = DeviceStandIn.start(AppHarness.backend(), 9101, "nttr1", "牛听听R1");
        phoneOnWifi("HomeWifi");
        ConfigInputWifiActivity wifi = Robolectric.buildActivity(ConfigInputWifiActivity.class, pickDevice()).setup().get();
        Dialog hotspot = ShadowDialog.getLatestDialog();
        ((EditText) hotspot.findViewById(R.id.input_ssid)).setText("MyPhone");
        // An SSID without a password only raises a toast and keeps the dialog open, so the same
        // dialog is filled in again.
        hotspot.findViewById(R.id.negative_button).performClick();
        assertEquals("请输入热点密码", Screen.toast());
        ((EditText) hotspot.findViewById(R.id.input_password)).setText("hot12345");
        hotspot.findViewById(R.id.negative_button).performClick();

        ConfigQRCodeActivity qr = Robolectric.buildActivity(ConfigQRCodeActivity.class, Screen.nextStarted(wifi)).setup().get();
        showQrCodeTo(device, qr);
        assertEquals(ConfigInviteActivity.class.getName(), Screen.nextStarted(qr).getComponent().getClassName());
        assertEquals("9101", AppHarness.backend().state().baby(babyId).get("deviceId").getAsString());
        // The device gets the hotspot's SSID, not the Wi-Fi the phone reports.
        assertEquals("MyPhone", device.state().ssid()); // the phone's hotspot
    }
}
