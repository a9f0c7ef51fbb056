/*
 * Tests the course-scheduling flow. openCourse seeds the harness backend with an album and a
 * calendar for device 9001, then opens CalendarEditCourseActivity with a CalendarCourseInfo and
 * waits until the course name appears. pickTime taps "add time", builds the CalendarTimeActivity
 * from the intent started for result, sets the start wheels, accepts the first duration offered
 * and taps the chosen weekday rows. The time screen's result is handed back by hand with
 * receiveResult. calendarOnTheServer reads the stored calendar back so the tests can check the
 * saved cells and both guards: an overlap with another course, and a course with no time.
 */
package com.mibelio.ntt.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;
import com.mibelio.ntt.util.UtStringHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarEditCourseActivityTest {

    @After
    public void leaveDevices() {
        // Runs after each test and pairs with the bindDevice(9001) call in openCourse.
        Screen.leaveDevices(9001);
    }

    /**
     * Id of the signed-in user, needed to build the calendar's path and storage key.
     */
    private long user;
    /**
     * Album created for the course; every saved cell is expected to carry this id as its uid.
     */
    private long album;
    /**
     * Request the edit screen made for the time screen; its intent builds that screen and routes
     * the result back to the edit screen.
     */
    private ShadowActivity.IntentForResult add;

    /** The schedule screen of a course, opened as a course's join button opens it. */
    private CalendarEditCourseActivity openCourse(String calendar) {
        user = AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9001, "nttr1");
        album = AppHarness.backend().state().addAlbum(0, "甜心英语", "", 0);
        // Seeds the calendar JSON under the user's device path, filed with the current baby id and
        // device 9001, which are the same parts calendarOnTheServer uses in its key.
        AppHarness.backend().state().put("OBJECT", "/v6/user/" + user + "/device/9001/calendar",
                AccountManager.getInstance().getBabyId(), 9001, JsonParser.parseString(calendar));
        CalendarCourseInfo course = new CalendarCourseInfo();
        course.setAlbumId(album);
        course.setCourseName("甜心英语");
        course.setCourseType(AppData.CALENDAR_COURSE_EDIFY);
        course.setCourseAction(1);
        CourseAlbumParam param = new CourseAlbumParam();
        param.setUid(album);
        // Edify id 31 is expected to reappear in the posted calendar's new album play mode.
        param.setEdifyId(31);
        course.setCourseAlbumParam(param);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, course);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarEditCourseActivity.class).putExtras(bundle);
        CalendarEditCourseActivity edit = Robolectric.buildActivity(CalendarEditCourseActivity.class, intent).setup().get();
        // Waits until the course name is shown, meaning the screen has loaded the course.
        AppHarness.idleUntil(() -> "甜心英语".contentEquals(((TextView) edit.findViewById(R.id.tv_name)).getText()));
        return edit;
    }

    /** Adds a time: the start chosen on the wheels, the first duration offered, and these weekday rows. */
    private CalendarTimeActivity pickTime(CalendarEditCourseActivity edit, int hour, int minute, int... days) {
        AppHarness.tap(edit.findViewById(R.id.tv_add_time));
        // The started intent is read straight after the tap, since getNextStartedActivityForResult
        // takes the next pending request.
        add = shadowOf(edit).getNextStartedActivityForResult();
        CalendarTimeActivity time = Robolectric.buildActivity(CalendarTimeActivity.class, add.intent).setup().get();
        // Opens the start-time sheet. Wheel positions are used as the hour and minute values, so
        // 19 and 30 show as "19:30".
        AppHarness.tap(time.findViewById(R.id.tv_start_time));
        ((WheelPicker) time.findViewById(R.id.wp_hour_wheel)).setSelectedItemPosition(hour);
        ((WheelPicker) time.findViewById(R.id.wp_min_wheel)).setSelectedItemPosition(minute);
        AppHarness.tap(time.findViewById(R.id.layout_listen_sheet_repeat_ok));
        // Opens the duration sheet and confirms it unchanged, so the first duration offered is
        // kept; the first test expects it to be 900 seconds.
        AppHarness.tap(time.findViewById(R.id.ll_duration_layout));
        AppHarness.tap(time.findViewById(R.id.layout_listen_sheet_repeat_ok));
        // Rows are indexed from Monday, so a row index is the saved day minus one. For example,
        // rows 0 and 2 become days 1 and 3.
        for (int day : days) AppHarness.tap(((RecyclerView) time.findViewById(R.id.rv_period_setting_recycler_view)).getChildAt(day));
        return time;
    }

    private JsonElement calendarOnTheServer() {
        // Must match the key the backend stores the calendar under: method, path, baby id and
        // device id.
        String key = "OBJECT /v6/user/" + user + "/device/9001/calendar baby=" + AccountManager.getInstance().getBabyId() + " device=9001";
        return AppHarness.backend().state().storedSettings().get(key);
    }

    @Test
    public void aCourseIsPutOnTheScheduleAtTheTimeAndOnTheDaysChosen() {
        // Starts with an empty calendar, so every cell saved comes from this course.
        CalendarEditCourseActivity edit = openCourse("{range:24,cells:[]}");
        CalendarTimeActivity time = pickTime(edit, 19, 30, 0, 2);
        assertEquals("19:30", ((TextView) time.findViewById(R.id.tv_start_time)).getText().toString());
        AppHarness.tap(time.findViewById(R.id.tv_save_btn));
        // Hands the time screen's result to the edit screen as if it had finished with RESULT_OK.
        shadowOf(edit).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(time).getResultIntent());

        AppHarness.tap(edit.findViewById(R.id.tv_confirm_btn));
        // The stored calendar gains "newPlayPlan" only after confirmation reaches the backend, so
        // its presence marks the save as done.
        AppHarness.idleUntil(() -> calendarOnTheServer().getAsJsonObject().has("newPlayPlan"));
        CalendarPost calendar = new Gson().fromJson(calendarOnTheServer(), CalendarPost.class);
        List<Cell> cells = calendar.getCells();
        assertEquals(2, cells.size());
        assertEquals(1, cells.get(0).getDay()); // Monday and Wednesday
        assertEquals(3, cells.get(1).getDay());
        for (Cell cell : cells) {
            assertEquals(album, cell.getUid());
            // Start is a date-time string; only its time part is checked.
            assertTrue(cell.getStart(), cell.getStart().contains("T19:30"));
            // Durations are in seconds: 15 minutes is 900.
            assertEquals(15 * 60, cell.getDuration());
        }
        assertEquals(31, calendar.getNewAlbumPlayMode().getEdifyId());
    }

    @Test
    public void aTimeMustNotOverlapAnotherCourseOnTheSameDayAndACourseNeedsATime() {
        // The other course is on day 1 from 19:30 for 900 seconds, so it occupies Monday 19:30 to
        // 19:45.
        String other = "{range:24,cells:[{uid:502,name:'睡前故事',day:1,start:'" + UtStringHelper.formatDateStr(19, 30) // as the app sends it
                + "',duration:900,type:'album'}]}";
        CalendarEditCourseActivity edit = openCourse(other);
        AppHarness.tap(edit.findViewById(R.id.tv_confirm_btn)); // no time yet: nothing is sent
        // With no time added, confirming leaves the stored calendar without "newPlayPlan".
        assertFalse(calendarOnTheServer().getAsJsonObject().has("newPlayPlan"));

        CalendarTimeActivity time = pickTime(edit, 19, 40, 0); // Monday 19:40, inside the other course
        View monday = ((RecyclerView) time.findViewById(R.id.rv_period_setting_recycler_view)).getChildAt(0);
        // The Monday row shows its warning tip because 19:40 falls inside the other course.
        assertEquals(View.VISIBLE, monday.findViewById(R.id.tv_tips).getVisibility());
        AppHarness.tap(time.findViewById(R.id.tv_save_btn));
        // Saving is refused while the clash remains: no result is set.
        assertNull(shadowOf(time).getResultIntent());

        // A second tap on Monday unselects it, which removes the clash.
        AppHarness.tap(monday);
        AppHarness.tap(((RecyclerView) time.findViewById(R.id.rv_period_setting_recycler_view)).getChildAt(1)); // Tuesday is free
        AppHarness.tap(time.findViewById(R.id.tv_save_btn));
        // With only Tuesday chosen, the save goes through and the time screen finishes.
        assertTrue(time.isFinishing());
    }
}
