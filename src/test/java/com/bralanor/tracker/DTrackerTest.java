/*
 * Exercises the tracker library without its app: a tracked page's click is stored with codes built
 * from the page and view names, stored events are uploaded in one batch once the trigger count is
 * reached, and the singleton refuses use before init. Each test clears the singleton, the token
 * and the trigger count first. Stored events are read back by polling the tracker's SQLite table,
 * because storing does not complete before the calls return.
 */
package com.bralanor.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.bralanor.tracker.constans.DConsts;
import com.bralanor.tracker.helper.SQLiteHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

// The tracker is a library: its tests run without the app, which hands the tracker its own token.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class DTrackerTest {

    /** A page of the app as the tracker sees it: one button with an id. */
    public static class ShopActivity extends BaseAutoTrackerActivity {
        /**
         * Builds the page in code so that the click test needs no layout resource; the button gets
         * a framework id so its id name is known.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            Button buy = new Button(this);
            buy.setId(android.R.id.button1);
            buy.setText("Buy");
            root.addView(buy, new FrameLayout.LayoutParams(200, 100));
            setContentView(root);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private MockWebServer collector;

    /** The tracker is a process-wide singleton: each test starts without one. */
    @Before
    public void noTrackerYet() throws Exception {
        // The singleton field is reset through reflection, because otherwise a tracker made by an
        // earlier test would be reused with its URL and settings.
        Field instance = DTracker.class.getDeclaredField("mDTracker");
        instance.setAccessible(true);
        instance.set(null, null);
        DTracker.setAccessToken(null);
        // Restores a trigger count of 20 because one test lowers it to 3, which would make uploads
        // start early in later tests.
        DTracker.setAppearCount(20);
    }

    @After
    public void stopCollector() throws Exception {
        // Only the upload test starts a collector, so the field is null in the others.
        if (collector != null) collector.shutdown();
    }

    /** The stored events' contents, waiting until there are at least {@code count}. */
    private List<JSONObject> storedEvents(int count) throws Exception {
        // Polls for up to 10 seconds, every 50 ms, re-reading at most 100 APP_OP rows each time;
        // on timeout it returns what it has, even if that is fewer than count, and the caller's
        // assertions report the shortfall.
        SQLiteHelper db = new SQLiteHelper(context, 2);
        List<JSONObject> events = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10_000; events.size() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            events.clear();
            for (Map<String, Object> row : db.getDataByType(DConsts.APP_OP, 100)) {
                events.add(new JSONObject((String) row.get("content")));
            }
        }
        db.close();
        return events;
    }

    @Test
    public void aClickOnAViewOfATrackedPageIsStoredWithTheViewsCodes() throws Exception {
        // Points uploads at port 1, where nothing listens, since this test only reads what is
        // stored.
        DTracker.init(context, "1.0", "http://127.0.0.1:1/unused");
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // Lets the work queued on the main looper during setup run before the button is measured
        // and touched.
        shadowOf(Looper.getMainLooper()).idle();
        View buy = activity.findViewById(android.R.id.button1);
        int[] at = new int[2];
        buy.getLocationInWindow(at);
        // Taps the centre of the button: with the 200 by 100 size this is 100 px right of and 50
        // px below its window position.
        float x = at[0] + buy.getWidth() / 2f, y = at[1] + buy.getHeight() / 2f;
        View decor = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A down and an up event go through the decor view, so the tap takes the window's own
        // touch path instead of a direct performClick.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        JSONObject click = null;
        // Waits for two stored events and keeps the last one typed as a click, because other event
        // types are stored alongside it.
        for (JSONObject event : storedEvents(2)) {
            if ("click".equals(event.getString("type"))) click = event;
        }
        assertNotNull("no click event stored", click);
        // The module code joins the page's simple class name and the button's id name with a
        // colon.
        assertEquals("ShopActivity:button1", click.getString("m_code"));
        assertEquals("button1", click.getString("btn_code"));
        assertEquals("ShopActivity", click.getString("p_code"));
    }

    @Test
    public void storedEventsReachTheCollectorAsOneBatchOnceTheTriggerCountIsReached() throws Exception {
        // One queued response means the collector answers a single request, which is all the test
        // expects.
        collector = new MockWebServer();
        collector.enqueue(new MockResponse().setBody("{}"));
        collector.start();
        DTracker.init(context, "1.0", collector.url("/collect").toString());
        DTracker.setAccessToken("token-1");
        // With a trigger count of 3, the first two clicks stay stored and the third starts the
        // upload.
        DTracker.setAppearCount(3);
        DTracker.instance().setUploadEnable(true);

        DTracker.instance().trackClick("shop", "b0", new HashMap<>());
        DTracker.instance().trackClick("shop", "b1", new HashMap<>());
        // Both events are confirmed stored before the request count is checked, so a zero count
        // means nothing was sent and not merely that storing had not happened yet.
        assertEquals(2, storedEvents(2).size());
        assertEquals("nothing is sent below the trigger count", 0, collector.getRequestCount());
        DTracker.instance().trackClick("shop", "b2", new HashMap<>());

        // Waits up to 10 seconds for the upload, which happens off the test thread.
        RecordedRequest batch = collector.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no batch reached the collector", batch);
        // The token set after init is sent as a bearer token.
        assertEquals("Bearer token-1", batch.getHeader("Authorization"));
        JSONArray events = new JSONArray(batch.getBody().readUtf8());
        HashSet<String> buttons = new HashSet<>();
        for (int i = 0; i < events.length(); i++) {
            buttons.add(events.getJSONObject(i).getString("btn_code"));
        }
        // Compared as sets because the order of the events inside the batch is not fixed by the
        // test.
        assertEquals(new HashSet<>(Arrays.asList("b0", "b1", "b2")), buttons);
    }

    @Test
    public void instanceBeforeInitFails() {
        // Calling instance before init throws an Error rather than returning null, and its message
        // asks the caller to initialise the collector first.
        Error error = assertThrows(Error.class, DTracker::instance);
        assertTrue(error.getMessage().contains("请先初始化采集器"));
    }
}
