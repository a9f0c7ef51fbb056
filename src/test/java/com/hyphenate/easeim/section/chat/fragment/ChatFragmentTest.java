package com.hyphenate.easeim.section.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLoopbackServer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeim.HxMainActivity;
import com.hyphenate.easeim.ImBackend;
import com.hyphenate.easeim.common.repositories.EMClientRepository;
import com.hyphenate.easeim.section.chat.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    @Test
    public void typedMessageIsSentAndTheOtherSidesAnswerShows() {
        new EMClientRepository().loginToServer("parent_chat", "token", true, null);
        HxMainActivity home = Robolectric.buildActivity(HxMainActivity.class).setup().get();
        ChatActivity.actionStart(home, "baby_chat", 1);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View screen = activity.getWindow().getDecorView();
        ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().findFragmentByTag("chat");

        EditText input = chat.chatLayout.getChatInputMenu().getPrimaryMenu().getEditText();
        input.setText("晚饭好了");
        ImBackend.findText(screen, "发送").performClick();

        EMMessage sent = EMClient.getInstance().chatManager().getConversation("baby_chat").getLastMessage();
        assertEquals("晚饭好了", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals("conversion", sent.getStringAttribute("extern", null));
        assertEquals(sent, EMLoopbackServer.sentMessages().get(EMLoopbackServer.sentMessages().size() - 1));
        assertEquals("", input.getText().toString());

        EMLoopbackServer.deliverText("baby_chat", "我马上回来");
        ImBackend.waitFor(() -> ImBackend.findText(screen, "我马上回来") != null);
    }
}
