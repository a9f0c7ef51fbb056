/*
 * Tests the course search reached from EdifySquareActivity: the square's action-bar button starts
 * the search screen, and AppHarness.open launches it. Typing shows a keyword row, and tapping that
 * row searches the seeded course list. Tapping a found course starts its detail screen. leave
 * finishes the search, closes open screens and runs Screen.leaveDevices(9601).
 */
package com.mibelio.ntt.edify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EdifySearchActivityTest {

    /**
     * Held as fields so that leave can finish the search even when an assertion fails partway
     * through.
     */
    private ActivityController<EdifySquareActivity> square;
    private Activity search;

    @After
    public void leave() {
        if (search != null) search.finish();
        AppHarness.closeScreens();
        Screen.leaveDevices(9601);
    }

    @Test
    public void aTypedQueryFindsItsCoursesAndAFoundCourseOpens() {
        AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9601, "nttr1");
        // Of the two seeded courses only 国学启蒙 carries a deviceEdifyId, namely 6.
        AppHarness.backend().state().put("OBJECT", "/v6/music/edifies", AccountManager.getInstance().getBabyId(), 9601, JsonParser.parseString(
                "{total:2,edifies:[{uid:31,name:'甜心英语',tracksCnt:3,dayCnt:30},{uid:32,name:'国学启蒙',deviceEdifyId:6,tracksCnt:5,dayCnt:20}]}"));
        square = Robolectric.buildActivity(EdifySquareActivity.class).setup();
        AppHarness.tap(square.get().findViewById(R.id.actionBarMenuBtn));
        search = AppHarness.open(shadowOf(square.get()).getNextStartedActivityForResult().intent);
        EditText edit = search.findViewById(R.id.edify_search_course_edit);
        edit.requestFocus();
        // The typed text ends in a space, and the assertion below expects the keyword row to show
        // it without the space.
        edit.setText("国学 ");
        assertEquals("国学", ((TextView) search.findViewById(R.id.edify_search_keyword_item_txt)).getText().toString());
        AppHarness.tap(search.findViewById(R.id.edify_search_key_item_layout)); // the row that searches what was typed
        RecyclerView found = search.findViewById(R.id.cm_recycle_view);
        // One row out of the two seeded courses means the result was narrowed to the keyword.
        AppHarness.idleUntil(() -> found.getChildCount() == 1);
        assertEquals("国学启蒙", ((TextView) found.getChildAt(0).findViewById(R.id.edify_course_item_title)).getText().toString());

        AppHarness.tap(found.getChildAt(0));
        // The detail intent carries the found course's uid 32 and its deviceEdifyId 6.
        Intent course = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(EdifyDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(32, course.getIntExtra("edifyId", 0));
        assertEquals(6, course.getIntExtra("device_edify_id", 0));
    }
}
