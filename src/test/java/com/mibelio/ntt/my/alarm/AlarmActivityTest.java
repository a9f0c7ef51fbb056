/*
 * Checks the alarm screen end to end. The menu button opens an alarm detail screen for a result;
 * there the test sets 07:30, types a label on the common edit screen and saves. The list must then
 * show one alarm at 07:30 with 每天 and the label. Tapping that row opens the detail again, and
 * deleting from it must bring back the empty list text. result runs each opened screen and hands
 * its result back by hand, because under the test runner a finished activity does not deliver its
 * result on its own.
 */
package com.mibelio.ntt.my.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    @Test
    public void anAddedAlarmIsKeptByTheServerListedAndDeleted() {
        AppHarness.signIn("13800000121");
        AppHarness.bindDevice(9121, "nttr1");
        AlarmActivity alarms = MyScreens.open(AlarmActivity.class);
        RecyclerView list = alarms.findViewById(R.id.cm_recycle_view);

        AppHarness.tap(alarms.findViewById(R.id.actionBarMenuBtn));
        result(alarms, detail -> {
            ((TimePicker) detail.findViewById(R.id.setting_add_alarm_timepicker)).setHour(7);
            ((TimePicker) detail.findViewById(R.id.setting_add_alarm_timepicker)).setMinute(30);
            AppHarness.tap(detail.findViewById(R.id.alarm_label_layout));
            MyScreens.edit(detail, "起床");
            AppHarness.tap(detail.findViewById(R.id.actionBarRightText));
        });
        AppHarness.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("07:30", text(list, R.id.alarm_item_time));
        // No days are picked in the detail screen, and the list is expected to read 每天.
        assertEquals("每天", text(list, R.id.alarm_item_days));
        assertEquals("起床", text(list, R.id.alarm_item_label));

        list.getChildAt(0).performClick();
        result(alarms, d -> AppHarness.tap(d.findViewById(R.id.alarm_delete_button)));
        AppHarness.idleUntil(() -> MyScreens.shows(alarms, "还没有闹钟，点击右上角添加"));
    }

    /** Runs the screen the activity opened for a result, then hands the result back. */
    private static Activity result(Activity from, java.util.function.Consumer<Activity> use) {
        // This reads the intent that the activity last started for a result, so result must be
        // called right after the tap that opens the screen.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity screen = AppHarness.open(started);
        use.accept(screen);
        // The helper waits for the opened screen to finish, so use must end with the action that
        // closes it.
        AppHarness.idleUntil(screen::isFinishing);
        ShadowActivity result = shadowOf(screen);
        shadowOf(from).receiveResult(started, result.getResultCode(), result.getResultIntent());
        return screen;
    }

    private static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
