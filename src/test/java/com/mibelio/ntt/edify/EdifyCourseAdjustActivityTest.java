/*
 * Tests moving today's edify course back. It binds device 9602 and serves an executing edify
 * course with deviceEdifyId 5, its details with syllabus progress 3 and a four-day syllabus. It
 * then opens EdifyTodayActivity, goes through settings to progress adjustment and opens the screen
 * that was started. The list must show only the days up to today. Choosing the first day and
 * confirming the dialog must send progress 0 and finish with the adjust flag set in the result.
 */
package com.mibelio.ntt.edify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EdifyCourseAdjustActivityTest {

    /**
     * Controller of the today screen from which the adjustment is started.
     */
    private ActivityController<EdifyTodayActivity> today;

    @After
    public void leave() {
        // Closes the screens left open and pairs with the bindDevice(9602) call in the test.
        AppHarness.closeScreens();
        Screen.leaveDevices(9602);
    }

    @Test
    public void todaysCourseMovedBackADaySendsTheNewProgress() {
        AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9602, "nttr1");
        MyScreens.holds("/time/arrangements", "{manual:false,arrangements:[{type:'edify',name:'甜心英语',deviceEdifyId:5,"
                + "start:'2026-12-15T20:00:00+0800',duration:900,status:'executing'}]}");
        MyScreens.holds("/deviceEdify/5", "{uid:31,deviceEdifyId:5,algorithm:'SuperEbbinghaus',syllabus:{progress:3}}"); // on its 3rd day
        MyScreens.holds("/deviceEdify/5/syllabus", "{syllabus:[{date:'2026-12-13'},{date:'2026-12-14'},{date:'2026-12-15'},{date:'2026-12-16'}]}");
        today = Robolectric.buildActivity(EdifyTodayActivity.class).setup();
        View screen = today.get().getWindow().getDecorView();
        // The settings entry appears once the today screen has loaded the course.
        AppHarness.idleUntil(() -> MyScreens.find(screen, "设置") != null);
        AppHarness.tap(MyScreens.find(screen, "设置"));
        // Taps the row holding the label, not the label itself.
        AppHarness.tap((View) MyScreens.find(screen, "进度调整").getParent());
        // Opens the activity the today screen started, so it runs in the harness.
        Activity adjust = AppHarness.open(Screen.nextStarted(today.get()));
        RecyclerView days = adjust.findViewById(R.id.recycle_view);
        AppHarness.idleUntil(() -> days.getChildCount() == 3); // day 1 up to today, none later

        AppHarness.tap(days.getChildAt(0).findViewById(R.id.course_item_select_btn));
        // Choosing the row at index 0 describes a move back to day 1.
        assertEquals("课程将退回到第1天熏陶", ((TextView) adjust.findViewById(R.id.edify_course_adjust_des)).getText().toString());
        AppHarness.tap(adjust.findViewById(R.id.tv_confirm_btn));
        AppHarness.tap(MyScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppHarness.idleUntil(adjust::isFinishing);
        // Day 1, the row at index 0, is sent as progress 0.
        assertEquals(0, MyScreens.sent("/deviceEdify/5/params").getAsJsonObject().get("progress").getAsInt());
        // The result tells the caller that the course content was adjusted.
        assertTrue(shadowOf(adjust).getResultIntent().getBooleanExtra(AppData.ACTON_COURSE_CONTENT_ADJUST, false));
    }
}
