/*
 * Checks the notification settings screen against a stored setting that holds one chat notice,
 * switched open. The first test switches that row off and expects the stored body to carry chat
 * false with master still true. It then turns the app's notifications off in the system and
 * resumes the screen, which must store master false, show the control layout and hide the list.
 * The second test checks that binding the switched-off row again keeps its switch off.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kyleduo.switchbutton.SwitchButton;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {

    @Test
    public void aNoticeSwitchedOffIsSentAndSystemNotificationsOffTurnTheMasterOff() {
        long uid = AppHarness.signIn("13800001301");
        // The setting is stored on the user's own route, so no baby id and no device id are
        // passed.
        AppHarness.backend().state().put("OBJECT", "/v6/user/" + uid + "/notice/setting", null, null,
                JsonParser.parseString("{attr:[{type:'chat',title:'微聊消息',info:['宝贝发来消息时提醒'],open:true}]}"));
        ActivityController<NotificationSettingActivity> controller = Robolectric.buildActivity(NotificationSettingActivity.class).setup();
        NotificationSettingActivity notices = controller.get();
        RecyclerView rows = notices.findViewById(R.id.rv_notification_setting);
        // One row is expected for the single entry in attr.
        AppHarness.idleUntil(() -> rows.getChildCount() == 1);

        AppHarness.tap(rows.getChildAt(0).findViewById(R.id.switch_button));
        // The wait keys on chat because the stored value starts as the seeded attr list; only the
        // app's own send adds the chat key.
        AppHarness.idleUntil(() -> MyScreens.sent("/notice/setting").getAsJsonObject().has("chat"));
        JsonObject sent = MyScreens.sent("/notice/setting").getAsJsonObject();
        assertEquals(false, sent.get("chat").getAsBoolean());
        assertEquals(true, sent.get("master").getAsBoolean());

        // Back from the phone's settings with the app's notifications turned off there.
        shadowOf((NotificationManager) notices.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Pausing and resuming acts like coming back to the screen after changing the phone's
        // settings, so the screen reads the system notification state again.
        controller.pause().resume();
        AppHarness.idleUntil(() -> !MyScreens.sent("/notice/setting").getAsJsonObject().get("master").getAsBoolean());
        assertEquals(true, notices.findViewById(R.id.rl_notification_control).isShown());
        assertEquals(false, rows.isShown());
    }

    @Test
    public void aNoticeSwitchedOffStaysOffWhenItsRowIsShownAgain() {
        long uid = AppHarness.signIn("13800001302");
        AppHarness.backend().state().put("OBJECT", "/v6/user/" + uid + "/notice/setting", null, null,
                JsonParser.parseString("{attr:[{type:'chat',title:'微聊消息',info:['宝贝发来消息时提醒'],open:true}]}"));
        NotificationSettingActivity notices = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        RecyclerView rows = notices.findViewById(R.id.rv_notification_setting);
        AppHarness.idleUntil(() -> rows.getChildCount() == 1);

        AppHarness.tap(rows.getChildAt(0).findViewById(R.id.switch_button));
        AppHarness.idleUntil(() -> "已关闭微聊消息".equals(Screen.toast()));
        rows.getAdapter().notifyDataSetChanged(); // the row is bound again, as when it scrolls back into view
        // A second of idling lets the rebound row settle before its switch is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(false, ((SwitchButton) rows.getChildAt(0).findViewById(R.id.switch_button)).isChecked());
    }
}
