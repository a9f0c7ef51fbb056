/*
 * Tests a day of an Ebbinghaus course. Three tracks of a new album get curve indexes 1, 3 and 0
 * and repeat counts 1 to 3, and are served as the day's tracks for edify 32. The day screen must
 * build a "new" group and a "review" group with one track each, the review one being the second
 * track with its two repeats. Tapping that row must start NewPlayActivity. After each test,
 * screens are closed and play info is reset.
 */
package com.mibelio.ntt.edify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.VoiceInfo;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EdifyCourseDayActivityTest {

    private ActivityController<EdifyCourseDayActivity> page;

    @Test
    public void aDayOfAnEbbinghausCourseSplitsNewTracksFromReviews() {
        AppHarness.signIn(AppHarness.PHONE);
        AppHarness.createBaby("小明");
        List<VoiceInfo> voices = PlayScreens.voices(PlayScreens.album("小星星", "两只老虎", "数鸭子")).getVoiceInfo();
        int[] curve = {1, 3, 0}; // learnt first, reviewed the third time, not due
        for (int i = 0; i < 3; i++) {
            voices.get(i).setCurveIndex(curve[i]);
            // Repeat counts are i + 1, so the second track shows two repeats.
            voices.get(i).setRepeat(i + 1);
        }
        JsonObject day = new JsonObject();
        day.add("tracks", new Gson().toJsonTree(voices));
        long device = AccountManager.getInstance().getDeviceId();
        // A device id is filed only when it is positive; otherwise null is used. For example, a
        // device id of 0 stores the day with no device.
        AppHarness.backend().state().put("OBJECT", "/v6/music/edify/32/daily/tracks", AccountManager.getInstance().getBabyId(), device > 0 ? device : null, day);

        // As a day of an Ebbinghaus course's syllabus opens it (RecycleAdapterSyllabus).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EdifyCourseDayActivity.class)
                .putExtra("edifyId", 32).putExtra("date", "2026-12-15").putExtra(AppData.EDIFY_INTERFACE_TYPE, 0);
        // The edifyId extra, 32, matches the path the day's tracks were stored under.
        page = Robolectric.buildActivity(EdifyCourseDayActivity.class, intent).setup();
        ViewGroup groups = page.get().findViewById(R.id.edify_course_day_content_layout);
        // Waits until both groups are built, since the tracks arrive asynchronously.
        AppHarness.idleUntil(() -> groups.getChildCount() == 2);
        // The title is the date extra followed by the screen's suffix.
        assertEquals("2026-12-15课程安排", ((TextView) page.get().findViewById(R.id.actionBarTitle)).getText().toString());
        ViewGroup learn = groups.getChildAt(0).findViewById(R.id.item_content);
        ViewGroup review = groups.getChildAt(1).findViewById(R.id.item_content);
        assertEquals("新学", ((TextView) groups.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        assertEquals("复习", ((TextView) groups.getChildAt(1).findViewById(R.id.item_title)).getText().toString());
        assertEquals(1, learn.getChildCount());
        assertEquals(1, review.getChildCount());
        assertEquals("两只老虎", ((TextView) review.getChildAt(0).findViewById(R.id.list_item_title)).getText().toString());
        assertEquals("2次重复", ((TextView) review.getChildAt(0).findViewById(R.id.list_item_repeat)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
        AppHarness.tap(review.getChildAt(0));
        // The started player is recorded on the application's shadow.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPlayActivity.class.getName(), player.getComponent().getClassName());
    }

    @After
    public void leave() {
        AppHarness.closeScreens();
        PlayManager.getInstance().resetPlayInfo(); // as signing out does: the next test's tracks may have these ids
    }
}
