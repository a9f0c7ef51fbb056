package com.mibelio.ntt.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CalendarEditCourseActivityTest {

    /** What the app last sent to the back-end stand-in on a path ending so, or null. */
    static JsonElement sent(String pathEnd) {
        for (Map.Entry<String, JsonElement> e : AppHarness.backend().state().storedSettings().entrySet()) {
            if (e.getKey().split(" ")[1].endsWith(pathEnd)) return e.getValue();
        }
        return null;
    }

    @Test
    public void aCourseIsPutOnTheScheduleAtTheTimeAndOnTheDaysChosen() {
        AppHarness.idleUntil(() -> HttpApiHelper.getInstance().getApi() != null);
        AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9001, "nttr1");
        long album = AppHarness.backend().state().addAlbum(0, "甜心英语", "", 0);
        CalendarCourseInfo course = new CalendarCourseInfo(); // as a course's join button makes it
        course.setAlbumId(album);
        course.setCourseName("甜心英语");
        course.setCourseType(AppData.CALENDAR_COURSE_EDIFY);
        course.setCourseAction(1);
        CourseAlbumParam param = new CourseAlbumParam();
        param.setUid(album);
        param.setEdifyId(31);
        course.setCourseAlbumParam(param);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, course);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarEditCourseActivity.class).putExtras(bundle);
        CalendarEditCourseActivity edit = Robolectric.buildActivity(CalendarEditCourseActivity.class, intent).setup().get();
        AppHarness.idleUntil(() -> "甜心英语".contentEquals(((TextView) edit.findViewById(R.id.tv_name)).getText()));

        AppHarness.tap(edit.findViewById(R.id.tv_add_time));
        ShadowActivity.IntentForResult add = shadowOf(edit).getNextStartedActivityForResult();
        CalendarTimeActivity time = Robolectric.buildActivity(CalendarTimeActivity.class, add.intent).setup().get();
        AppHarness.tap(time.findViewById(R.id.tv_start_time));
        ((WheelPicker) time.findViewById(R.id.wp_hour_wheel)).setSelectedItemPosition(19);
        ((WheelPicker) time.findViewById(R.id.wp_min_wheel)).setSelectedItemPosition(30);
        AppHarness.tap(time.findViewById(R.id.layout_listen_sheet_repeat_ok));
        AppHarness.tap(time.findViewById(R.id.ll_duration_layout));
        AppHarness.tap(time.findViewById(R.id.layout_listen_sheet_repeat_ok)); // the first duration offered
        assertEquals("19:30", ((TextView) time.findViewById(R.id.tv_start_time)).getText().toString());
        RecyclerView days = time.findViewById(R.id.rv_period_setting_recycler_view);
        AppHarness.tap(days.getChildAt(0));
        AppHarness.tap(days.getChildAt(2));
        AppHarness.tap(time.findViewById(R.id.tv_save_btn));
        shadowOf(edit).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(time).getResultIntent());

        AppHarness.tap(edit.findViewById(R.id.tv_confirm_btn));
        AppHarness.idleUntil(() -> sent("/device/9001/calendar") != null);
        CalendarPost calendar = new Gson().fromJson(sent("/device/9001/calendar"), CalendarPost.class);
        List<Cell> cells = calendar.getCells();
        assertEquals(2, cells.size());
        assertEquals(1, cells.get(0).getDay()); // Monday and Wednesday
        assertEquals(3, cells.get(1).getDay());
        for (Cell cell : cells) {
            assertEquals(album, cell.getUid());
            assertTrue(cell.getStart(), cell.getStart().contains("T19:30"));
            assertEquals(15 * 60, cell.getDuration());
        }
        assertEquals(31, calendar.getNewAlbumPlayMode().getEdifyId());
    }
}
