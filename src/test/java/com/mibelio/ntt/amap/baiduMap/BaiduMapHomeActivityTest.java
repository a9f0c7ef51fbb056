/*
 * Robolectric tests for the map home screen, opened through the LocationHome jump code after
 * location permissions are granted. They bind a device, set it online, open the screen and check
 * what the device's state becomes on screen. The first test checks the address text, an
 * updateNewLocations command the device receives and a map marker at the device's coordinates; the
 * second stops the device and waits for the status to turn offline. After each test the screens
 * are closed and the device bound as 9105 is left.
 */
package com.mibelio.ntt.amap.baiduMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.google.gson.JsonObject;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapHomeActivityTest {

    /**
     * Holds the controller of the opened screen, set by openMapHome.
     */
    private ActivityController<BaiduMapHomeActivity> page;

    @Test
    public void mapShowsWhereTheDeviceSaysItIs() {
        Screen.signIn(AppHarness.PHONE);
        // Binds device 9105, the same one leaveDevices releases after the test.
        DeviceStandIn device = AppHarness.bindDevice(9105, "nttm1o");
        device.state().setLocation(22.5431, 113.9501, "深圳市南山区科技园");
        MyScreens.online(device); // the page asks the device once, on opening: the app must be linked to it by then
        BaiduMapHomeActivity map = openMapHome();
        TextView address = map.findViewById(R.id.baby_location);
        // until polls, because the address arrives after the device answers.
        Screen.until(() -> address.getText().toString().contains("科技园"));
        Screen.until(() -> {
            // Passes once any command the device received has cmd updateNewLocations.
            for (JsonObject c : device.received()) if ("updateNewLocations".equals(c.get("cmd").getAsString())) return true;
            return false;
        });
        Marker marker = null;
        // Keeps the last marker among the map's overlays.
        for (Overlay o : ((MapView) map.findViewById(R.id.amap_view)).getMap().getOverlays()) if (o instanceof Marker) marker = (Marker) o;
        // Coordinates match to within 1e-6 degrees.
        assertEquals(22.5431, marker.getPosition().latitude, 1e-6);
        assertEquals(113.9501, marker.getPosition().longitude, 1e-6);
    }

    @Test
    public void deviceGoingOfflineShowsOffline() {
        Screen.signIn(AppHarness.PHONE);
        DeviceStandIn device = AppHarness.bindDevice(9105, "nttm1o");
        MyScreens.online(device);
        TextView network = openMapHome().findViewById(R.id.baby_network_status);
        assertEquals("已联网", network.getText().toString());
        // Stopping the device must turn the status text to offline with no further action from the
        // test.
        device.stop();
        Screen.until(() -> "未联网".equals(network.getText().toString()));
    }

    /** Opens the map home through the app's jump code "LocationHome". */
    private BaiduMapHomeActivity openMapHome() {
        // Granted before the jump, so the screen opens with location allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpModel jump = new JumpModel();
        jump.setCode("LocationHome");
        DJumpManager.getInstance().jumpTo(home, jump);
        // Builds the screen from the intent the jump started, with setup running it through
        // resume.
        page = Robolectric.buildActivity(BaiduMapHomeActivity.class, Screen.nextStarted(home)).setup();
        return page.get();
    }

    @After
    public void signOutOfTheDevice() {
        // Screens close before the device is left.
        AppHarness.closeScreens();
        Screen.leaveDevices(9105);
    }
}
