package com.hyphenate.easeim.section.contact.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.hyphenate.easeim.ImBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewFriendActivityTest {
    @Test
    public void acceptedRequestPutsTheFriendInTheContactList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (ImBackend backend = new ImBackend()) {
            backend.answer("/sns-app/im/user/apply/list", "{\"code\":200,\"data\":[{\"username\":\"kid_friend\","
                    + "\"nickname\":\"小明\",\"status\":\"APPLYING\",\"inviter\":false,\"ownUsername\":\"baby_nf\",\"ownNickname\":\"豆豆\"}]}");
            View requests = Robolectric.buildActivity(NewFriendActivity.class,
                    new Intent(app, NewFriendActivity.class).putExtra("username", "baby_nf")).setup().get().getWindow().getDecorView();
            ImBackend.waitFor(() -> ImBackend.findText(requests, "同意") != null);

            ImBackend.findText(requests, "同意").performClick();

            JSONObject operate = new JSONObject(backend.takePost().getBody().readUtf8());
            assertEquals("ACCEPTED", operate.getString("status"));
            assertEquals("baby_nf", operate.getString("tusername"));
            assertEquals("kid_friend", operate.getString("fusername"));
            ImBackend.waitFor(() -> ImBackend.findText(requests, "已添加") != null);

            // The back end now counts them as friends.
            backend.answer("/sns-app/im/user/friend/list", "{\"code\":200,\"data\":[{\"username\":\"kid_friend\",\"nickname\":\"小明\"}]}");
            View contacts = Robolectric.buildActivity(MailListActivity.class, new Intent(app, MailListActivity.class)
                    .putExtra("username", "baby_nf").putExtra("nickname", "豆豆")).setup().get().getWindow().getDecorView();
            ImBackend.waitFor(() -> ImBackend.findText(contacts, "小明") != null);
        }
    }
}
