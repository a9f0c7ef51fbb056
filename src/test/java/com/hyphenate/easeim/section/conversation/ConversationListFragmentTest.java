package com.hyphenate.easeim.section.conversation;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.hyphenate.chat.EMLoopbackServer;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.HxMainActivity;
import com.hyphenate.easeim.ImBackend;
import com.hyphenate.easeim.common.repositories.EMClientRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {
    @Test
    public void deliveredMessageShowsInTheConversationList() throws Exception {
        try (ImBackend backend = new ImBackend()) {
            backend.answer("/sns-app/im/user/contact/tab", "{\"code\":200,\"data\":[{\"title\":\"全部\",\"username\":\"parent_list\"}]}");
            backend.answer("/sns-app/im/user/friend/list", "{\"code\":200,\"data\":[{\"username\":\"baby_list\",\"nickname\":\"小宝\"}]}");
            new EMClientRepository().loginToServer("parent_list", "token", true, null);
            View screen = Robolectric.buildActivity(HxMainActivity.class).setup().get().getWindow().getDecorView();
            ImBackend.waitFor(() -> ImBackend.findText(screen, "全部") != null
                    && DemoHelper.getInstance().getUserInfo("baby_list") != null);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();

            EMLoopbackServer.deliverText("baby_list", "我到学校了");

            ImBackend.waitFor(() -> ImBackend.findText(screen, "我到学校了") != null);
            assertNotNull(ImBackend.findText(screen, "小宝"));
        }
    }
}
