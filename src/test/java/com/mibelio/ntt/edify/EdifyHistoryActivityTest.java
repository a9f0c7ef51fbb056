/*
 * Tests EdifyHistoryActivity: the calendar statistic for device 9001 holds one executing and one
 * finished course. The test waits for the outer list and for the nested list of running courses.
 * It checks the titles and the progress text, then taps the finished row and reads the intent the
 * row started.
 */
package com.mibelio.ntt.edify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class EdifyHistoryActivityTest {

    @After
    public void leaveDevices() {
        Screen.leaveDevices(9001);
    }

    @Test
    public void theHistoryListsRunningCoursesApartFromFinishedOnesAndOpensTheirDetails() {
        long user = AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9001, "nttr1");
        // The running course has progressTotal 30 and syllabus progress 3, which its row must show
        // as 已完成3/30.
        AppHarness.backend().state().put("OBJECT", "/v6/user/" + user + "/device/9001/calendar/statistic",
                AccountManager.getInstance().getBabyId(), 9001, JsonParser.parseString("{deviceEdifies:["
                        + "{uid:31,name:'甜心英语',status:'executing',deviceEdifyId:5,progressTotal:30,syllabus:{progress:3}},"
                        + "{uid:32,name:'国学启蒙',status:'finished',deviceEdifyId:6,created:'2026-10-01T08:00:00.000Z',updated:'2026-11-01T08:00:00.000Z'}]}"));
        EdifyHistoryActivity history = Robolectric.buildActivity(EdifyHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.cm_recycle_view);
        AppHarness.idleUntil(() -> list.getChildCount() == 2); // the headers, then the finished course
        // Running courses sit in a RecyclerView nested in the first row, so its children are
        // waited for separately.
        RecyclerView running = list.getChildAt(0).findViewById(R.id.head_recycle_view);
        AppHarness.idleUntil(() -> running.getChildCount() == 1);

        assertEquals("甜心英语", text(running.getChildAt(0), R.id.item_title));
        assertEquals("已完成3/30", text(running.getChildAt(0), R.id.item_des));
        View finished = list.getChildAt(1);
        assertEquals("国学启蒙", text(finished, R.id.item_title));

        AppHarness.tap(finished);
        // The row starts the detail screen for a result, and both ids come from the finished item:
        // uid 32 as edifyId and deviceEdifyId 6.
        Intent detail = shadowOf(history).getNextStartedActivityForResult().intent;
        assertEquals(EdifyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(32, detail.getIntExtra("edifyId", 0));
        assertEquals(6, detail.getIntExtra("device_edify_id", 0));
    }

    /**
     * Reads the text of the TextView with this id in the row; a missing id fails with an
     * exception.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
