/*
 * Robolectric tests for setting a guard address of a bound device. phoneAt grants location
 * permissions, enables GPS, reports a location at the given coordinates and fills the place book
 * with three places; the search tests reuse it. The first test opens the screen through a jump
 * code with type SCHOOL, picks the first search result, saves and reads the back end's stored
 * fence. The second answers the fence fetch with no data, opens the screen directly with only a
 * title, and saves the address found from the phone's location. Each test ends by leaving device
 * 9106.
 */
package com.mibelio.ntt.amap.baiduMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaiduSetGuardAddressActivityTest {

    @After
    public void leaveDevices() {
        Screen.leaveDevices(9106);
    }

    /** The phone is here, with location on and allowed; the map knows these places. */
    static void phoneAt(double latitude, double longitude) {
        // Also used by BaiduSearchAroundActivityTest, so its setup must suit both.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The current time makes the reported location a recent one.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // Cleared first so places from earlier tests do not pile up.
        PlaceBook.clear();
        PlaceBook.add(new PoiInfo("科技园", "深圳市南山区科技园中区", "深圳市", new LatLng(22.5431, 113.9501)));
        PlaceBook.add(new PoiInfo("南山实验小学", "深圳市南山区南海大道", "深圳市", new LatLng(22.5470, 113.9560)));
        PlaceBook.add(new PoiInfo("大冲小学", "深圳市南山区大冲路", "深圳市", new LatLng(22.5500, 113.9600)));
    }

    @Test
    public void schoolPickedNearbyIsSavedAsTheGuardAddress() {
        Screen.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9106, "nttm1o");
        phoneAt(22.5431, 113.9501);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpModel jump = new JumpModel();
        // Params give the screen a school guard with its title.
        jump.setCode("OLEDLocationAddressSetting");
        Map<String, Object> params = new HashMap<>();
        params.put("type", "SCHOOL");
        params.put("title", "学校地址");
        jump.setParams(params);
        DJumpManager.getInstance().jumpTo(home, jump);
        // Built from the intent the jump started.
        BaiduSetGuardAddressActivity guard = Robolectric.buildActivity(BaiduSetGuardAddressActivity.class, Screen.nextStarted(home)).setup().get();
        TextView address = guard.findViewById(R.id.baby_location);
        // The address of the place at the phone's location shows once it is found.
        Screen.until(() -> "深圳市南山区科技园中区".equals(address.getText().toString()));

        Screen.tap(guard, R.id.tv_search_address);
        // Started for a result, which is handed back to the screen below.
        Intent toSearch = shadowOf(guard).getNextStartedActivityForResult().intent;
        BaiduSearchAroundActivity search = Robolectric.buildActivity(BaiduSearchAroundActivity.class, toSearch).setup().get();
        RecyclerView list = search.findViewById(R.id.recycle_view);
        Screen.until(() -> list.getChildCount() == 2);
        assertEquals("南山实验小学", ((TextView) list.getChildAt(0).findViewById(R.id.tips_name)).getText().toString());
        list.getChildAt(0).performClick();
        // Returns the search screen's result to the guard screen as it would on finishing.
        shadowOf(guard).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The address switches to the chosen school's.
        Screen.until(() -> "深圳市南山区南海大道".equals(address.getText().toString()));

        Screen.tap(guard, R.id.actionBarRightText);
        Screen.until(guard::isFinishing);
        // The stored key names the object path, the baby id and device 9106.
        JsonObject saved = AppHarness.backend().state().storedSettings().get("OBJECT /ucenters-app/babyGuard/fence/save baby="
                + AccountManager.getInstance().getBabyId() + " device=9106").getAsJsonObject();
        assertEquals("SCHOOL", saved.get("guardType").getAsString());
        assertEquals("深圳市南山区南海大道", saved.get("address").getAsString());
        assertEquals(22.5470, saved.getAsJsonObject("coordinate").get("latitude").getAsDouble(), 1e-6);
        // The test never sets a radius, so 400 is what the save sends.
        assertEquals(400, saved.get("radius").getAsInt());
    }

    @Test
    public void addressChosenBeforeAnyGuardWasSavedIsSaved() {
        Screen.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9106, "nttm1o");
        // No home guard was saved yet: the back end answers its fetch with no data.
        AppHarness.backend().state().put("OBJECT", "/ucenters-app/babyGuard/fence/get", AccountManager.getInstance().getBabyId(), 9106, JsonNull.INSTANCE);
        phoneAt(22.5431, 113.9501);
        // No type extra is given, yet the saved guard type must be FAMILY.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BaiduSetGuardAddressActivity.class).putExtra("title", "家庭地址");
        BaiduSetGuardAddressActivity guard = Robolectric.buildActivity(BaiduSetGuardAddressActivity.class, open).setup().get();
        TextView address = guard.findViewById(R.id.baby_location);
        Screen.until(() -> "深圳市南山区科技园中区".equals(address.getText().toString()));

        Screen.tap(guard, R.id.actionBarRightText);
        Screen.until(guard::isFinishing);
        JsonObject saved = AppHarness.backend().state().storedSettings().get("OBJECT /ucenters-app/babyGuard/fence/save baby="
                + AccountManager.getInstance().getBabyId() + " device=9106").getAsJsonObject();
        assertEquals("FAMILY", saved.get("guardType").getAsString());
        assertEquals("深圳市南山区科技园中区", saved.get("address").getAsString());
        // The longitude is the one phoneAt reported for the phone.
        assertEquals(113.9501, saved.getAsJsonObject("coordinate").get("longitude").getAsDouble(), 1e-6);
        assertEquals(400, saved.get("radius").getAsInt());
    }
}
