/*
 * Tests EdifyTodayActivity. The stored time arrangements for device 9001 hold a startup alarm, a
 * finished edify course and an executing album. The timeline in the first fragment must show three
 * rows in that order, with the title, the planned duration and a button text that depends on the
 * status. Tapping the statistic entry must start EdifyStatisticActivity.
 */
package com.mibelio.ntt.edify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EdifyTodayActivityTest {

    @After
    public void leaveDevices() {
        Screen.leaveDevices(9001);
    }

    @Test
    public void todaysPlanShowsTheDaysCoursesAndAlarmsAndLeadsToTheStatistics() {
        long user = AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9001, "nttr1");
        // The durations are in seconds: 900 is shown as 计划时长15分钟, since 900 / 60 = 15.
        AppHarness.backend().state().put("OBJECT", "/v6/user/" + user + "/device/9001/time/arrangements",
                AccountManager.getInstance().getBabyId(), 9001, JsonParser.parseString("{manual:false,arrangements:["
                        + "{_id:'a1',type:'startup',name:'起床啦',start:'2026-12-15T07:00:00+0800',duration:0,enable:true},"
                        + "{type:'edify',name:'甜心英语',start:'2026-12-15T08:00:00+0800',duration:900,status:'finished'},"
                        + "{type:'album',name:'睡前故事',start:'2026-12-15T20:00:00+0800',duration:1200,status:'executing'}]}"));
        EdifyTodayActivity today = Robolectric.buildActivity(EdifyTodayActivity.class).setup().get();
        ViewGroup timeline = today.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.edify_today_time_line_layout);
        // The rows come from a back-end answer, so the wait ends once all three arrangements are
        // laid out.
        AppHarness.idleUntil(() -> timeline.getChildCount() == 3);

        // The startup entry is drawn in the row's alarm layout, which must be visible.
        assertEquals(View.VISIBLE, timeline.getChildAt(0).findViewById(R.id.time_line_alarm_layout).getVisibility());
        assertEquals("起床啦", text(timeline.getChildAt(0), R.id.left_time_line_alarm_title));
        assertEquals("甜心英语", text(timeline.getChildAt(1), R.id.time_line_course_title));
        assertEquals("计划时长15分钟", text(timeline.getChildAt(1), R.id.time_line_course_duration));
        // Status finished shows as 已完成 on the course button.
        assertEquals("已完成", text(timeline.getChildAt(1), R.id.time_line_course_btn));
        assertEquals("设置", text(timeline.getChildAt(2), R.id.time_line_course_btn)); // today's unfinished course

        AppHarness.tap(today.findViewById(R.id.edify_today_statistic));
        // The statistic screen is started without a result, so getNextStartedActivity is read
        // here, not the for-result variant.
        assertEquals(EdifyStatisticActivity.class.getName(), shadowOf(today).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
