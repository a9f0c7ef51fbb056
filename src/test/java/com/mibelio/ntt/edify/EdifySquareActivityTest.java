/*
 * Tests EdifySquareActivity, the course list by category. courseOnTheServer signs in, binds device
 * 9001 and stores an album, two categories and one course that points at that album. One test taps
 * the course's join button and checks that the schedule editor's intent carries the album and
 * course ids. The other searches from the square, then opens the search screen again to find the
 * keyword kept in its history.
 */
package com.mibelio.ntt.edify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.calendar.CalendarEditCourseActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class EdifySquareActivityTest {

    @After
    public void leaveDevices() {
        Screen.leaveDevices(9001);
    }

    /**
     * Id returned by addAlbum in courseOnTheServer; it is put into the course JSON and compared
     * with the join intent.
     */
    private long album;

    /** A signed-in user with a device, and a course on the back end. */
    private void courseOnTheServer() {
        AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9001, "nttr1");
        BackendState server = AppHarness.backend().state();
        // The new album's id is written into the course list below as albumId, so joining the
        // course can pass it on.
        album = server.addAlbum(0, "甜心英语", "", 0);
        long baby = AccountManager.getInstance().getBabyId();
        server.put("OBJECT", "/v6/music/edify/categories", baby, 9001, JsonParser.parseString("{categories:[{uid:1,name:'英语'},{uid:2,name:'国学'}]}"));
        String courses = "{total:1,edifies:[{uid:31,name:'甜心英语',albumId:" + album + ",tracksCnt:3,dayCnt:30}]}";
        server.put("OBJECT", "/v6/music/edifies", baby, 9001, JsonParser.parseString(courses));
    }

    @Test
    public void theSquareListsTheCoursesOfACategoryAndJoiningOneOpensItsSchedule() {
        courseOnTheServer();
        EdifySquareActivity square = Robolectric.buildActivity(EdifySquareActivity.class).setup().get();
        // The list view may not exist until the category page is built, so the wait checks for
        // null before counting rows.
        AppHarness.idleUntil(() -> square.findViewById(R.id.cm_recycle_view) != null
                && ((RecyclerView) square.findViewById(R.id.cm_recycle_view)).getChildCount() == 1);
        View row = ((RecyclerView) square.findViewById(R.id.cm_recycle_view)).getChildAt(0);
        assertEquals("甜心英语", ((TextView) row.findViewById(R.id.edify_course_item_title)).getText().toString());

        // The join button starts CalendarEditCourseActivity for a result, with the course packed
        // as a CalendarCourseInfo parcel.
        AppHarness.tap(row.findViewById(R.id.edify_course_item_btn));
        Intent join = shadowOf(square).getNextStartedActivityForResult().intent;
        assertEquals(CalendarEditCourseActivity.class.getName(), join.getComponent().getClassName());
        CalendarCourseInfo course = join.getParcelableExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO);
        assertEquals(album, course.getAlbumId());
        // The edify id comes from the course's uid 31, carried inside the course album parameter.
        assertEquals(31, course.getCourseAlbumParam().getEdifyId());
    }

    @Test
    public void aSearchShowsTheFoundCoursesAndIsKeptInTheSearchHistory() {
        courseOnTheServer();
        EdifySquareActivity square = Robolectric.buildActivity(EdifySquareActivity.class).setup().get();
        AppHarness.tap(square.findViewById(R.id.actionBarMenuBtn));
        Intent open = shadowOf(square).getNextStartedActivityForResult().intent;
        // Robolectric only records started activities, so the recorded intent is built into a real
        // search activity here.
        EdifySearchActivity search = Robolectric.buildActivity(EdifySearchActivity.class, open).setup().get();
        EditText edit = search.findViewById(R.id.edify_search_course_edit);
        edit.setText("英语");
        // IME_ACTION_SEARCH stands for the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.cm_recycle_view);
        AppHarness.idleUntil(() -> found.getChildCount() == 1);
        assertEquals("甜心英语", ((TextView) found.getChildAt(0).findViewById(R.id.edify_course_item_title)).getText().toString());

        // A second search screen from the same intent shows whether the first search was stored:
        // the history layout must be visible with 英语 as its first entry.
        EdifySearchActivity again = Robolectric.buildActivity(EdifySearchActivity.class, open).setup().get();
        ViewGroup history = again.findViewById(R.id.edify_search_history_item_view);
        assertEquals(View.VISIBLE, again.findViewById(R.id.edify_history_view_layout).getVisibility());
        assertEquals("英语", ((TextView) history.getChildAt(0)).getText().toString());
    }
}
