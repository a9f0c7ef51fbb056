/*
 * Robolectric tests for the movement trace screen of a bound, online device. Each opens the
 * screen, waits for its first load to report no trace data and for the switch to show off, then
 * switches the trace on through the confirmation dialog. The first test sets three device
 * locations, reopens the screen and expects a polyline through them in order. The second closes
 * all screens and checks that no guard config request was sent. After each test, device 9107 is
 * left.
 */
package com.mibelio.ntt.amap.baiduMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class BaiduMovementTraceActivityTest {

    @Test
    public void theTraceOfTheDayIsALineThroughWhereTheDeviceWent() {
        Screen.signIn(AppHarness.PHONE);
        DeviceStandIn device = AppHarness.bindDevice(9107, "nttm1o");
        MyScreens.online(device); // the switch is refused while the device is offline
        Activity trace = MyScreens.open(BaiduMovementTraceActivity.class);
        // The first load finds no points and ends with this toast.
        Screen.until(() -> "轨迹数据查询失败！".equals(Screen.toast())); // nowhere yet today
        Screen.until(() -> MyScreens.shows(trace, "轨迹已关闭"));

        Screen.tap(trace, R.id.btn_location);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick(); // 开启轨迹
        Screen.until(() -> MyScreens.shows(trace, "轨迹已开启"));
        device.state().setLocation(22.5431, 113.9501, "科技园");
        device.state().setLocation(22.5436, 113.9507, "学府路");
        device.state().setLocation(22.5441, 113.9502, "学校");

        // A fresh screen loads the locations set after switching on.
        Activity again = MyScreens.open(BaiduMovementTraceActivity.class);
        Screen.until(() -> MyScreens.shows(again, "轨迹已开启"));
        // A one-slot array, since the lambda below can only assign into an effectively final
        // holder.
        Polyline[] line = new Polyline[1];
        Screen.until(() -> {
            // Keeps the last polyline among the map's overlays.
            for (Overlay o : ((MapView) again.findViewById(R.id.trace_amap_view)).getMap().getOverlays()) {
                if (o instanceof Polyline) line[0] = (Polyline) o;
            }
            return line[0] != null;
        });
        List<LatLng> points = line[0].getPoints();
        // Three points, in the order the locations were set.
        assertEquals(3, points.size());
        assertEquals(113.9501, points.get(0).longitude, 1e-6);
        assertEquals(113.9507, points.get(1).longitude, 1e-6);
        assertEquals(22.5441, points.get(2).latitude, 1e-6);
    }

    @Test
    public void switchingTheTraceOnLeavesTheSchoolGuardAsItWas() {
        Screen.signIn(AppHarness.PHONE);
        DeviceStandIn device = AppHarness.bindDevice(9107, "nttm1o");
        MyScreens.online(device);
        Activity trace = MyScreens.open(BaiduMovementTraceActivity.class);
        Screen.until(() -> "轨迹数据查询失败！".equals(Screen.toast())); // its first load has ended
        Screen.until(() -> MyScreens.shows(trace, "轨迹已关闭"));

        Screen.tap(trace, R.id.btn_location);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick(); // 开启轨迹
        Screen.until(() -> MyScreens.shows(trace, "轨迹已开启"));
        AppHarness.closeScreens(); // once the calls the switch made are answered
        // Switching the trace on sends nothing to the guard config path.
        assertNull(MyScreens.sent("/ucenters-app/babyGuard/config"));
    }

    @After
    public void leave() {
        // Releases device 9107 bound by each test.
        Screen.leaveDevices(9107);
    }
}
