/*
 * Opens DeviceLocationHome as a signed-in user and creates an RnBaiduMapView through UIManager
 * with a centre point and a time five minutes ago. It attaches the view to the root and runs the
 * main looper for two seconds. The test then checks the map's single marker, its centre and zoom,
 * the visible info window with its relative time, and that the container is laid out at its
 * requested width.
 */
package com.mibelio.ntt.rn.components.MapView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReadableMap;
import com.mibelio.ntt.R;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapViewManagerTest {

    private ActivityController<ReactMainActivity> page;

    @After
    public void tearDown() {
        AppHarness.closeScreens();
    }

    @Test
    public void aPageShowsWhereTheDeviceWasAndWhen() {
        AppHarness.signIn("13800138041");
        AppHarness.createBaby("小明");
        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("DeviceLocationHome", new Bundle()));
        page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup();
        CatalystInstance js = ((ReactApplication) page.get().getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
        // The root tag comes from runApplication's second argument.
        int rootTag = (int) ((ReadableMap) js.getJSCalls().get(0).args.get(1)).getDouble("rootTag");

        Map<String, Object> where = new HashMap<>();
        where.put("latitude", 31.2304);
        where.put("longitude", 121.4737);
        where.put("time", System.currentTimeMillis() - 5 * 60_000);
        // The React tag 41 becomes the container's view id, which is why findViewById(41) finds it
        // below.
        js.callNativeMethod("UIManager", "createView", 41, "RnBaiduMapView", rootTag, Collections.singletonMap("centerLatLng", where));
        js.callNativeMethod("UIManager", "setChildren", rootTag, Collections.singletonList(41));
        // Two seconds of main-looper time let queued and delayed view work run before anything is
        // inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ViewGroup container = page.get().findViewById(41);
        // The container holds the MapView at child 0 and the info window at child 1.
        BaiduMap map = ((MapView) container.getChildAt(0)).getMap();
        Marker marker = (Marker) map.getOverlays().get(0);
        assertEquals(1, map.getOverlays().size());
        // Coordinates are compared with a 1e-9 tolerance because they are doubles.
        assertEquals(31.2304, marker.getPosition().latitude, 1e-9);
        assertEquals(121.4737, map.getMapStatus().target.longitude, 1e-9);
        // The map zooms to 17 when it centres on the point.
        assertEquals(17f, map.getMapStatus().zoom, 0);
        assertEquals(View.VISIBLE, container.getChildAt(1).getVisibility()); // the info window
        assertEquals("5分钟前", ((TextView) container.findViewById(R.id.tv_info)).getText().toString());
        assertEquals(container.getLayoutParams().width, container.getWidth()); // laid out as the manager asks
    }
}
