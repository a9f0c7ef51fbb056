/*
 * Tests the interact tab hosted in the main screen. The interaction-home card list for device 9001
 * is stored in the backend, and the fragment is added to a MainActivity. Its cards are then read
 * from the recycler view. A chat-update event posted on EventBus must put a count dot on the chat
 * card only, and tapping the record card must start RecordActivity.
 */
package com.mibelio.ntt.interact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.controller.NotificationController;
import com.mibelio.ntt.interact.record.RecordActivity;
import com.mibelio.ntt.model.event.EventNotificationBody;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InteractFragmentTest {

    @After
    public void leaveDevices() {
        Screen.leaveDevices(9001);
    }

    @Test
    public void theInteractTabShowsTheServersCardsAndTheRecordCardOpensRecording() {
        AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9001, "nttr1");
        // The card list is stored under device 9001, the device bound on the line above.
        AppHarness.backend().state().put("LIST", "/v6/interaction/home", null, 9001, JsonParser.parseString(
                "[{type:'record',title:'录制故事',info:'给宝贝讲故事'},{type:'chitChat',title:'微聊',info:'和宝贝聊天'}]"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InteractFragment tab = InteractFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.interact_recycle_view);
        // The list fills after the reply arrives; waiting for exactly two children also keeps
        // child index equal to card order.
        AppHarness.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("录制故事", text(list.getChildAt(0), R.id.item_title));
        assertEquals("微聊", text(list.getChildAt(1), R.id.item_title));

        // A chat message puts a dot with the count on the chat card only.
        EventNotificationBody chat = new EventNotificationBody();
        chat.setEventName(NotificationController.CHAT_UPDATE_MESSAGE_EVENT);
        EventBus.getDefault().post(chat);
        // Idling the main looper lets the UI update for the posted event run before the dot is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.item_dot).getVisibility());
        // One chat message gives a count of 1.
        assertEquals("1", text(list.getChildAt(1), R.id.item_dot));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_dot).getVisibility());

        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main screen itself opened
        // With the setup intents drained just above, the intent read after this click comes from
        // the record card's background view.
        list.getChildAt(0).findViewById(R.id.cv_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
