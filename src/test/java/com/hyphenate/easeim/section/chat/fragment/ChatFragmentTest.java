/*
 * Drives the one-to-one chat with the baby 小明, reached from the contacts tab through 我的通讯录, and
 * checks what goes out through EMLoopbackServer. One test sends two texts and reads back a reply.
 * The other grants the location permission the chat asks for and expects one place message built
 * from a simulated GPS fix. Both snapshot the sent count before acting, so messages sent during
 * setup are left out.
 */
package com.hyphenate.easeim.section.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.hyphenate.chat.EMLoopbackServer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeim.HxMainActivity;
import com.hyphenate.easeim.ImScreens;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.section.chat.activity.ChatActivity;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import standin.backend.ImApi;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    /** Opens the chat with the baby 小明 from the contacts tab. */
    private static ChatActivity openChat() {
        HxMainActivity home = ImScreens.home(9403);
        AppHarness.tap(home.findViewById(R.id.tab_contact));
        ImScreens.tap(home, "我的通讯录");
        Activity contacts = ImScreens.next(home);
        ImScreens.tap(contacts, "小明");
        ChatActivity chat = (ChatActivity) ImScreens.next(contacts);
        return chat;
    }

    @Test
    public void twoTextsAreSentToTheBabyAndItsAnswerShows() {
        ChatActivity chat = openChat();
        String baby = ImApi.babyUsername(AccountManager.getInstance().getBabyId());
        // Snapshot of the sent count. The sublist taken later starts here, so it holds only this
        // test's messages.
        int before = EMLoopbackServer.sentMessages().size();

        // Types into the chat's own input field, found through the fragment tagged "chat", rather
        // than searching the screen by text.
        EditText input = ((ChatFragment) chat.getSupportFragmentManager().findFragmentByTag("chat"))
                .chatLayout.getChatInputMenu().getPrimaryMenu().getEditText();
        for (String text : new String[]{"晚饭好了", "早点回家"}) {
            input.setText(text);
            // Each tap of 发送 sends what the field holds at that moment, so the two texts go out in
            // order.
            ImScreens.tap(chat, "发送");
        }

        List<EMMessage> sent = EMLoopbackServer.sentMessages().subList(before, EMLoopbackServer.sentMessages().size());
        assertEquals(2, sent.size());
        // Index 1 is the second text. It must be addressed to the baby's IM username.
        assertEquals(baby, sent.get(1).getTo());
        assertEquals("早点回家", ((EMTextMessageBody) sent.get(1).getBody()).getMessage());
        // Delivered as if from the baby. shown then waits until the reply appears in the open
        // chat.
        EMLoopbackServer.deliverText(baby, "我马上回来");
        ImScreens.shown(chat, "我马上回来");
    }

    @Test
    public void placeIsSentOnceTheLocationPermissionAskedForIsGranted() {
        ChatActivity chat = openChat();
        LocationManager locations = (LocationManager) chat.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(113.9501);
        // The fix is in place before the chat asks for location, so it is available once the
        // permission is granted.
        shadowOf(locations).simulateLocation(fix);
        int before = EMLoopbackServer.sentMessages().size();

        // Tapping + opens the extra menu, which holds 位置.
        ImScreens.tap(chat, "+");
        ImScreens.tap(chat, "位置");
        // Robolectric shows no permission dialog. The test grants the requested permissions on the
        // application, then calls the activity's result callback itself with every entry granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // Runs posted main-thread work so that the location message is sent before the count is
        // read.
        shadowOf(chat.getMainLooper()).idle();

        List<EMMessage> sent = EMLoopbackServer.sentMessages().subList(before, EMLoopbackServer.sentMessages().size());
        assertEquals(1, sent.size());
        // The body puts the coordinates after the "[位置] " prefix, joined by a comma as set above:
        // 22.5431 and 113.9501 give "22.5431,113.9501".
        assertEquals("[位置] 22.5431,113.9501", ((EMTextMessageBody) sent.get(0).getBody()).getMessage());
    }

    @After
    public void leave() {
        Screen.leaveDevices(9403);
    }
}
