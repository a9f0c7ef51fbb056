/*
 * Plays the receiving side of a video call. After a login, a CMD message carrying a call
 * invitation is delivered through the loopback server; the call screen has to open with the
 * invitation text. Answering then has to send an answerCall message back to the caller and hide
 * the answer button.
 */
package com.hyphenate.easecallkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMLoopbackServer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.common.repositories.EMClientRepository;
import com.hyphenate.easeim.section.av.VideoCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EaseCallKitTest {
    @Test
    public void incomingCallShowsTheCallScreenAndCanBeAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        new EMClientRepository().loginToServer("parent_call", "token", true, app);

        // The invitation is a received CMD message whose attributes name the action, the call id
        // and call type 1, which the test expects to open the video call screen.
        EMMessage invite = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        invite.setFrom("baby_call");
        invite.setBody(new EMCmdMessageBody("rtcCall"));
        invite.setAttribute("callAction", "invite");
        invite.setAttribute("callId", "call-1");
        invite.setAttribute("callType", 1);
        EMLoopbackServer.deliver(invite);
        // Runs the handling of the delivered message on the main looper before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), shown.getComponent().getClassName());
        VideoCallActivity screen = Robolectric.buildActivity(VideoCallActivity.class, shown).setup().get();
        // The state line has to show the invitation to a video call.
        assertEquals("邀请你进行视频通话", ((TextView) screen.findViewById(R.id.tv_call_state)).getText().toString());

        screen.findViewById(R.id.btn_answer_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<EMMessage> sent = EMLoopbackServer.sentMessages();
        // The last sent message is taken, since answering may send earlier messages as well.
        EMMessage answer = sent.get(sent.size() - 1);
        assertEquals("baby_call", answer.getTo());
        assertEquals("answerCall", answer.getStringAttribute("callAction", null));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_answer_call).getVisibility());
        screen.findViewById(R.id.btn_hangup_call).performClick(); // the call ends with the test
    }
}
