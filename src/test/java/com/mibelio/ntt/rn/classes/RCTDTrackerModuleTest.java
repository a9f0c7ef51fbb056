/*
 * Opens a page on the MissionScoreAllTask route and sends three DTracker calls for MissionScore
 * and one for EmptyHomeController, all with the same trace attribute. It then reads the tracker's
 * SQLite rows of type APP_OP, parses each content JSON and indexes the page's events by type. The
 * test polls until three MissionScore events are stored, then checks how the call arguments map to
 * the stored fields.
 */
package com.mibelio.ntt.rn.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bralanor.tracker.constans.DConsts;
import com.bralanor.tracker.helper.SQLiteHelper;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.CatalystInstance;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RCTDTrackerModuleTest {

    private ActivityController<ReactMainActivity> page;

    @After
    public void tearDown() {
        // Screens are closed after each test, so a later test starts without this page open.
        AppHarness.closeScreens();
    }

    /** The tracker's stored events of this page, by type. */
    private static Map<String, JSONObject> storedEvents(String pageCode) throws Exception {
        SQLiteHelper db = new SQLiteHelper(RuntimeEnvironment.getApplication(), 2);
        Map<String, JSONObject> events = new HashMap<>();
        // At most 100 APP_OP rows are read. Rows of one type for the page overwrite each other in
        // the map, so one event per type remains.
        for (Map<String, Object> row : db.getDataByType(DConsts.APP_OP, 100)) {
            JSONObject event = new JSONObject((String) row.get("content"));
            if (pageCode.equals(event.getString("p_code"))) events.put(event.getString("type"), event);
        }
        // The helper is closed on every call because the poll below opens a new one each time.
        db.close();
        return events;
    }

    @Test
    public void aPagesTrackingCallsAreStoredAsTheTrackersEvents() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("MissionScoreAllTask", new Bundle()));
        page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup();
        CatalystInstance js = ((ReactApplication) page.get().getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();

        Map<String, Object> attr = new HashMap<>();
        attr.put("traceId", "trace-7");
        js.callNativeMethod("DTracker", "trackLoad", "MainHome", "MissionScore", attr);
        // From the checks below, the fourth argument is stored as m_code and the fifth as
        // btn_code.
        js.callNativeMethod("DTracker", "trackClick", "MainHome", "MissionScore", "taskList", "start", attr);
        // The 3000 is stored as the unload event's duration.
        js.callNativeMethod("DTracker", "trackUnload", "MainHome", "MissionScore", 3000, attr);
        js.callNativeMethod("DTracker", "trackLoad", "MainHome", "EmptyHomeController", attr); // never tracked

        // Java cannot create an array of a generic type, so a raw one-element Map array carries
        // the result out of the lambda.
        Map<String, JSONObject>[] events = new Map[1];
        AppHarness.idleUntil(() -> {
            try {
                return (events[0] = storedEvents("MissionScore")).size() == 3; // tabUnShow events are not kept
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so they are rethrown as
                // AssertionError to fail the test.
                throw new AssertionError(e);
            }
        });
        // The first page argument is stored as pre_page, and attribute entries such as traceId are
        // copied into the event.
        assertEquals("MainHome", events[0].get("load").getString("pre_page"));
        assertEquals("trace-7", events[0].get("load").getString("traceId"));
        assertEquals("start", events[0].get("click").getString("btn_code"));
        assertEquals("taskList", events[0].get("click").getString("m_code"));
        assertEquals(3000, events[0].get("unload").getInt("duration"));
        // Checked only after the MissionScore events arrived, so the EmptyHomeController call has
        // had the same time to be stored.
        assertFalse(storedEvents("EmptyHomeController").containsKey("load"));
    }
}
