/*
 * Tests the older course-day screen. Edify 31's daily data holds a section planned for 1800
 * seconds with two tracks, plus an empty section. The screen must show one expanded group, titled
 * by day number and showing its planned minutes, with both tracks under it. A click on a track row
 * must start NewPlayActivity. After each test, screens are closed and play info is reset.
 */
package com.mibelio.ntt.edify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.play.NewPlayActivity;
import com.mibelio.ntt.play.PlayScreens;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EdifyCourseDayOldActivityTest {

    private ActivityController<EdifyCourseDayOldActivity> page;

    @Test
    public void aDayOfTheCourseListsItsSectionsAndATapPlaysTheTrack() {
        AppHarness.signIn(AppHarness.PHONE);
        AppHarness.createBaby("小明");
        long[] tracks = PlayScreens.album("小星星", "两只老虎");
        JsonObject section = new JsonObject();
        section.addProperty("durationPlanned", 1800);
        section.add("tracks", new Gson().toJsonTree(PlayScreens.voices(tracks).getVoiceInfo()));
        JsonObject day = new JsonObject();
        day.add("daily", new Gson().toJsonTree(new JsonObject[]{section, new JsonObject()})); // a section without tracks shows nothing
        long device = AccountManager.getInstance().getDeviceId();
        // A device id is filed only when it is positive; otherwise null is used, just as in the
        // day test.
        AppHarness.backend().state().put("OBJECT", "/v6/music/edify/31/daily", AccountManager.getInstance().getBabyId(), device > 0 ? device : null, day);

        // As a day of the course's syllabus opens it (RecycleAdapterSyllabusOld).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EdifyCourseDayOldActivity.class)
                .putExtra("edifyId", 31).putExtra("date", "2026-12-15").putExtra("index", 2).putExtra(AppData.EDIFY_INTERFACE_TYPE, 0);
        // The index extra is zero-based: index 2 gives a title for day 3.
        page = Robolectric.buildActivity(EdifyCourseDayOldActivity.class, intent).setup();
        ExpandableListView list = page.get().findViewById(R.id.edify_course_day_list_view);
        // One group is expected, since the empty section is dropped. Three children are expected:
        // the group header plus two track rows, so the group is expanded.
        AppHarness.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1 && list.getChildCount() == 3);
        assertEquals("第3天课程安排", ((TextView) page.get().findViewById(R.id.actionBarTitle)).getText().toString());
        // The planned 1800 seconds divided by 60 gives 30 minutes.
        assertEquals("计划时长30分钟", ((TextView) list.getChildAt(0).findViewById(R.id.day_group_duration_txt)).getText().toString());
        // Child 0 is the group header, so child 2 is the second track.
        assertEquals("两只老虎", ((TextView) list.getChildAt(2).findViewById(R.id.list_item_title)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
        // Flat position 2 is the second track's row.
        list.performItemClick(list.getChildAt(2), 2, 1);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPlayActivity.class.getName(), player.getComponent().getClassName());
    }

    @After
    public void leave() {
        AppHarness.closeScreens();
        PlayManager.getInstance().resetPlayInfo(); // as signing out does: the next test's tracks may have these ids
    }
}
