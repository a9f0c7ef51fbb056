/*
 * Tests the schedule grid in EdifyMainFragment. One edify cell for day 1 is stored in device
 * 9001's calendar, and the fragment is added to a MainActivity. The test clicks the grid slot
 * titled 甜心英语, which must open the day's lesson. course() scans the grid's children for that
 * title, so the test can wait until the slot is laid out and shown.
 */
package com.mibelio.ntt.edify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.calendar.CalendarDayDetailActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {

    @After
    public void leaveDevices() {
        Screen.leaveDevices(9001);
    }

    @Test
    public void theScheduleShowsTheWeeksCoursesAndOpensADaysLesson() {
        long user = AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9001, "nttr1");
        AppHarness.backend().state().put("OBJECT", "/v6/user/" + user + "/device/9001/calendar",
                AccountManager.getInstance().getBabyId(), 9001, JsonParser.parseString("{range:24,cells:["
                        + "{uid:501,name:'甜心英语',day:1,start:'2026-12-14T19:30:00+0800',duration:900,type:'edify',status:'executing'}]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EdifyMainFragment study = EdifyMainFragment.newInstance("1", "2");
        // commitNow adds the fragment into the activity's content view at once, so its view exists
        // for the wait below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, study).commitNow();
        AppHarness.idleUntil(() -> course(study) != null);

        View cell = course(study);
        GridView grid = study.getView().findViewById(R.id.schedule_grid_view);
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main screen itself opened
        // performItemClick takes the adapter position: the child index plus the first visible
        // position, so child 3 with position 0 visible first gives 3.
        grid.performItemClick(cell, grid.indexOfChild(cell) + grid.getFirstVisiblePosition(), 0);
        Intent day = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarDayDetailActivity.class.getName(), day.getComponent().getClassName());
        // The parcelled Cell must carry the stored uid 501 and day 1.
        Cell opened = day.getParcelableExtra(AppData.INTENT_BUNDLE_CALENDAR_CELL_ITEM);
        assertEquals(501, opened.getUid());
        assertEquals(1, opened.getDay());
    }

    /** The grid's slot that shows the course, or null. */
    private static View course(EdifyMainFragment study) {
        // getView is null until the fragment has a view, so the wait can call this early and get
        // null back.
        GridView grid = study.getView() == null ? null : study.getView().findViewById(R.id.schedule_grid_view);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.calendar_item_course_title);
            // isShown keeps only a slot whose title and every ancestor are visible.
            if (title != null && "甜心英语".contentEquals(title.getText()) && title.isShown()) return grid.getChildAt(i);
        }
        return null;
    }
}
