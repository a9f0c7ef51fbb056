/*
 * Calls the NoviceGuideManager native module over the React bridge of a real task-list page
 * (MissionScoreAllTask) and checks the guide overlays it draws. setUp opens a plain activity
 * first, then the React page, and takes the CatalystInstance from the page's current React
 * context. Each test calls native methods on that instance by module and method name.
 * guideOnScreen treats the topmost decor child as the current guide step, and tapAt sends a
 * down/up pair at dp coordinates. One test walks a two-step guide tap by tap; the other checks
 * that a prepared guide holds the back key until interruptGuide is called.
 */
package com.mibelio.ntt.manager.guide.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.mibelio.ntt.rn.ReactMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RCTNoviceGuideManagerModuleTest {

    private ReactMainActivity page;
    private CatalystInstance js;

    @Before
    public void setUp() {
        // A plain activity is started first as the screen the React page is opened from.
        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("MissionScoreAllTask", new Bundle()));
        page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup().get();
        // The React context must be ready once the page is set up; if getCurrentReactContext
        // returned null, this chain would throw inside setUp.
        js = ((ReactApplication) page.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }

    /** The guide page over the screen, or null. */
    private View guideOnScreen() {
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        // Only the last decor child is examined, and it counts as a guide step only if its simple
        // class name is GuideLayout.
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last.getClass().getSimpleName().equals("GuideLayout") ? last : null;
    }

    private void tapAt(View view, float xDp, float yDp) {
        // Converts dp to pixels with the display density. For example, at density 2 a tap at (60,
        // 70) dp lands at (120, 140) px.
        float d = page.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xDp * d, yDp * d, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xDp * d, yDp * d, 0));
        // One second of looper time lets the guide react to the tap, for example by replacing the
        // step view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theGuideLeadsThroughItsStepsOneTapAtATime() {
        // The first step highlights a 120x60 rectangle at (20, 40), so (60, 70) falls inside it
        // and (200, 500) outside. The second step is an 80x80 oval at (20, 300) hit at (60, 340),
        // near its centre. The second step is named last so the callback can be matched to it.
        String steps = "[{\"frame\":{\"x\":20,\"y\":40,\"width\":120,\"height\":60},\"clickPosition\":\"highLight\",\"closePosition\":\"top\"},"
                + "{\"frame\":{\"x\":20,\"y\":300,\"width\":80,\"height\":80},\"isOval\":true,\"clickPosition\":\"highLight\",\"name\":\"last\"}]";
        List<Object[]> done = new ArrayList<>();
        // The callback adds each argument array it receives to done; the test expects nothing
        // there until the final step is tapped.
        js.callNativeMethod("NoviceGuideManager", "showGuideViewWith", "", steps, (Callback) done::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View first = guideOnScreen();
        assertNotNull(first);

        tapAt(first, 200, 500); // outside the highlight: the step stays
        assertEquals(first, guideOnScreen());
        tapAt(first, 60, 70);
        View second = guideOnScreen();
        assertNotNull(second);
        // The second step is a new view, not the first one redrawn.
        assertTrue(second != first);
        assertTrue(done.isEmpty());

        tapAt(second, 60, 340);
        assertNull(guideOnScreen());
        // The callback's first argument is a JSON string describing the finished step; its name
        // field identifies the last step.
        assertEquals("last", JSONObject.parseObject((String) done.get(0)[0]).getString("name"));
    }

    @Test
    public void aGuideUnderWayHoldsTheBackKeyUntilItIsInterrupted() {
        // A one-slot holder lets the callback lambda hand its arguments back to the test.
        Object[][] showing = new Object[1][];
        js.callNativeMethod("NoviceGuideManager", "prepareGuide", 120, 50);
        // The holder is read right after this call, so the test relies on isShowingGuide answering
        // before callNativeMethod returns.
        js.callNativeMethod("NTTNative", "isShowingGuide", (Callback) args -> showing[0] = args);
        assertEquals(true, showing[0][0]);

        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // While a guide is under way, back shows a dialog instead of finishing the page.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());

        js.callNativeMethod("NoviceGuideManager", "interruptGuide");
        js.callNativeMethod("NTTNative", "isShowingGuide", (Callback) args -> showing[0] = args);
        assertEquals(false, showing[0][0]);
        // Once the guide is interrupted, the same back press finishes the page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
