/*
 * Checks that calling the baby from the phone tab sends a call invite to the baby's IM account and
 * opens the video call screen. The test polls the loopback server's sent messages until the latest
 * one is an invite to the baby. It then checks the invite's device attribute and the started
 * activity, and hangs up.
 */
package com.hyphenate.easeim.section.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hyphenate.chat.EMLoopbackServer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeim.HxMainActivity;
import com.hyphenate.easeim.ImScreens;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.section.av.VideoCallActivity;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.ImApi;

@RunWith(RobolectricTestRunner.class)
public class NetworkPhoneFragmentTest {
    @Test
    public void callingTheBabyRingsItsDevice() {
        HxMainActivity home = ImScreens.home(9406);
        String baby = ImApi.babyUsername(AccountManager.getInstance().getBabyId());
        AppHarness.tap(home.findViewById(R.id.tab_phone));
        ImScreens.tap(home, "小明");

        // A one-element array lets the lambda pass the matched message out, since captured locals
        // must be effectively final.
        EMMessage[] invite = new EMMessage[1];
        Screen.until(() -> {
            List<EMMessage> sent = EMLoopbackServer.sentMessages();
            // Each poll looks only at the latest sent message. An empty list gives null, so the
            // wait goes on.
            invite[0] = sent.isEmpty() ? null : sent.get(sent.size() - 1);
            return invite[0] != null && "invite".equals(invite[0].getStringAttribute("callAction", null)) && baby.equals(invite[0].getTo());
        });
        // The imDeviceId attribute must name the device with this test's id.
        assertEquals("ntt_device_9406", invite[0].getStringAttribute("imDeviceId", null));
        // The call screen's intent is taken from the application's list of started activities.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        // Hangs up on the opened call screen so the call the test started ends.
        AppHarness.tap(AppHarness.open(call).findViewById(R.id.btn_hangup_call));
    }

    @After
    public void leave() {
        Screen.leaveDevices(9406);
    }
}
