/*
 * Drives EdifyDetailActivity under Robolectric against back-end state seeded through AppHarness.
 * Each test signs in, binds device 9001 and stores JSON objects under a method, a path, the baby
 * id and the device id. It then opens the screen with intent extras and runs the main looper until
 * the views fill. The first test leaves a course and reads back the calendar the screen wrote. The
 * second opens a course by its device course id alone and reads its comments tab.
 */
package com.mibelio.ntt.edify;

import static com.mibelio.ntt.find.ContentScreens.findText;
import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class EdifyDetailActivityTest {

    @After
    public void leaveDevices() {
        Screen.leaveDevices(9001);
    }

    @Test
    public void leavingACourseTakesItsLessonsOffTheSchedule() {
        long user = AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9001, "nttr1");
        BackendState server = AppHarness.backend().state();
        long baby = AccountManager.getInstance().getBabyId();
        String device = "/v6/user/" + user + "/device/9001";
        // The calendar holds two cells: uid 501, the edify course whose albumId below is 501, and
        // uid 502, an album on day 2; leaving the course must drop 501 and keep 502.
        server.put("OBJECT", device + "/calendar", baby, 9001, JsonParser.parseString("{range:24,cells:["
                + "{uid:501,name:'甜心英语',day:1,start:'2026-12-14T19:30:00+0800',duration:900,type:'edify'},"
                + "{uid:502,name:'睡前故事',day:2,start:'2026-12-15T20:00:00+0800',duration:900,type:'album'}]}"));
        server.put("OBJECT", "/v6/music/edify/31", baby, 9001, JsonParser.parseString("{uid:31,deviceEdifyId:5}")); // the device has this course
        // The device's copy of course 31 has id 5 and albumId 501, which ties it to calendar cell
        // 501.
        server.put("OBJECT", device + "/deviceEdify/5", baby, 9001,
                JsonParser.parseString("{uid:31,name:'甜心英语',albumId:501,deviceEdifyId:5,tracksCnt:3,status:'executing',syllabus:{progress:1}}"));
        // Both ids are passed: edifyId 31 matches the course object stored above, and
        // device_edify_id 5 matches the device's copy.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EdifyDetailActivity.class)
                .putExtra("edifyId", 31).putExtra("device_edify_id", 5);
        EdifyDetailActivity detail = Robolectric.buildActivity(EdifyDetailActivity.class, intent).setup().get();
        TextView button = detail.findViewById(R.id.tv_exit_edify_plan);
        // The screen fills in from back-end answers, so the button text is polled rather than read
        // at once.
        AppHarness.idleUntil(() -> "退出课程".contentEquals(button.getText())); // the course is on the schedule
        assertEquals("甜心英语", ((TextView) detail.findViewById(R.id.tv_detail_name)).getText().toString());

        AppHarness.tap(button);
        // The latest dialog is the confirmation that tapping the button opened.
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton)); // 确定
        // Waiting until the activity finishes lets its requests run before the result intent and
        // the stored calendar are read.
        AppHarness.idleUntil(detail::isFinishing);
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE, false));
        // The key joins the method, the path, the baby id and the device id in the same order as
        // the put arguments above.
        JsonElement kept = server.storedSettings().get("OBJECT " + device + "/calendar baby=" + baby + " device=9001");
        List<Cell> cells = new Gson().fromJson(kept, CalendarPost.class).getCells();
        assertEquals(1, cells.size()); // the other course stays
        assertEquals(502, cells.get(0).getUid());
    }

    @Test
    public void aCourseOpenedByItsDeviceIdShowsItsOwnComments() {
        long user = AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9001, "nttr1");
        BackendState server = AppHarness.backend().state();
        long baby = AccountManager.getInstance().getBabyId();
        // No /v6/music/edify/31 object is stored here, so the comment on course 31 can only be
        // reached through the uid inside the device's course.
        server.addComment("edify", 31, "小明妈妈", "孩子每天都要听这个课程", 10);
        server.put("OBJECT", "/v6/user/" + user + "/device/9001/deviceEdify/5", baby, 9001, JsonParser.parseString(
                "{uid:31,name:'甜心英语',albumId:501,deviceEdifyId:5,tracksCnt:3,status:'executing',enableComment:true,syllabus:{progress:1}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EdifyDetailActivity.class)
                .putExtra("device_edify_id", 5); // only the device's course id, as a device's course opens it
        EdifyDetailActivity detail = Robolectric.buildActivity(EdifyDetailActivity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        // Waiting for the 评价 tab title means the tab strip is laid out before the tap below.
        waitForText(screen, "评价");
        // The tap goes to the title's parent, the tab view that takes the click.
        AppHarness.tap((View) findText(detail.findViewById(R.id.edify_detail_tab), "评价").getParent());
        waitForText(screen, "孩子每天都要听这个课程");
    }
}
