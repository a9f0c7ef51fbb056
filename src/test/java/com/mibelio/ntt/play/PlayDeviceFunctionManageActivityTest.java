/*
 * Robolectric tests of PlayDeviceFunctionManageActivity, where the quick functions of a device are
 * chosen and put in order. editFunctions serves fixed babyEntrances and allEntrances on the
 * settings route, opens the screen and taps the action bar text to enter edit mode; a second tap
 * on the same text saves. savedIds reads back the entranceIds the screen stored through the update
 * route. The After method clears the served answer so later tests see the back end's own state.
 */
package com.mibelio.ntt.play;

import static com.mibelio.ntt.play.PlayScreens.tap;
import static com.mibelio.ntt.play.PlayScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayDeviceFunctionManageActivityTest {

    /**
     * Builds one function entry: uid 3 gives name 功能3 and code f3, so a test can tap a function by
     * its name.
     */
    private static JsonObject function(int uid) {
        JsonObject f = new JsonObject();
        f.addProperty("uid", uid);
        f.addProperty("name", "功能" + uid);
        f.addProperty("code", "f" + uid);
        return f;
    }

    private static final String SETTING_ROUTE = "GET /ucenters-app/deviceControlEntrance/getBabySetting";

    @After
    public void answerSettingFromState() {
        AppHarness.backend().answer(SETTING_ROUTE, null);
    }

    /** Signs in, serves these functions as the baby's setting and opens the screen in edit mode. */
    private static Activity editFunctions(JsonArray quick, JsonArray all) {
        AppHarness.signIn(AppHarness.PHONE);
        JsonObject setting = new JsonObject();
        setting.add("babyEntrances", quick);
        setting.add("allEntrances", all);
        AppHarness.backend().answer(SETTING_ROUTE, setting);
        Activity manage = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), PlayDeviceFunctionManageActivity.class));
        tap(manage.findViewById(R.id.actionBarRightText));
        return manage;
    }

    /** The quick function ids the screen saved, or null. */
    private static JsonElement savedIds() {
        JsonElement saved = null;
        for (Map.Entry<String, JsonElement> e : AppHarness.backend().state().storedSettings().entrySet()) {
            // Keeps the last stored setting whose key holds the update path, so if several saves
            // exist the one met last is returned.
            if (e.getKey().contains("/deviceControlEntrance/updateBabySetting")) saved = e.getValue();
        }
        // Null when the screen saved nothing.
        return saved == null ? null : saved.getAsJsonObject().get("entranceIds");
    }

    @Test
    public void quickFunctionsAreChosenUpToSevenAndSaved() {
        JsonArray quick = new JsonArray();
        JsonArray all = new JsonArray();
        // Six of the eight functions start as quick ones, and all eight are offered.
        for (int uid = 1; uid <= 8; uid++) {
            if (uid <= 6) quick.add(function(uid));
            all.add(function(uid));
        }
        Activity manage = editFunctions(quick, all);
        // Tapping 功能7 adds a seventh quick function; tapping 功能8 after it leaves the count at
        // seven.
        PlayScreens.tapText(manage, "功能7");
        PlayScreens.tapText(manage, "功能8");
        assertEquals(7, ((RecyclerView) manage.findViewById(R.id.quick_recycler_view)).getAdapter().getItemCount());
        tap(manage.findViewById(R.id.actionBarRightText));
        until(manage::isFinishing);
        // The screen finishes with isSuccess true and saves ids 1 to 7 in order, without 8.
        assertTrue(shadowOf(manage).getResultIntent().getBooleanExtra("isSuccess", false));
        assertEquals("[1,2,3,4,5,6,7]", String.valueOf(savedIds()));
    }

    @Test
    public void quickFunctionsOnlyDraggedIntoANewOrderAreSavedInThatOrder() {
        JsonArray quick = new JsonArray();
        // Seven quick functions, and the same array serves as the full list.
        for (int uid = 1; uid <= 7; uid++) quick.add(function(uid));
        Activity manage = editFunctions(quick, quick);
        // The first function is held, then dragged past the second.
        RecyclerView grid = manage.findViewById(R.id.quick_recycler_view);
        until(() -> grid.getChildCount() == 7);
        View first = grid.getChildAt(0);
        // The press starts 1 px inside the first cell and ends 3 px inside the second, at the
        // vertical middle of the first cell.
        float from = first.getLeft() + 1, to = grid.getChildAt(1).getLeft() + 3, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // The down event is held for a second of simulated time before any move.
        PlayScreens.pass(1000);
        for (int step = 1; step <= 3; step++) { // a drag is a run of moves
            // Three moves, 50 ms apart, each a third of the way from the first cell to the second.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + 50 * step, MotionEvent.ACTION_MOVE, from + (to - from) * step / 3, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, to, y, 0));
        // Lets the drop settle before saving.
        PlayScreens.pass(1000);
        tap(manage.findViewById(R.id.actionBarRightText));
        until(manage::isFinishing);
        // Only the first two functions change places.
        assertEquals("[2,1,3,4,5,6,7]", String.valueOf(savedIds()));
    }
}
