package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FindAnnouncerDetailActivityTest {
    private static final String HOST = "GET /v6/music/host/{hostId}";

    @After
    public void tearDown() {
        AppHarness.backend().answer(HOST, null);
    }

    /** What the app sent to follow an announcer, as the back end keeps it, or null. */
    private static JsonElement followed() {
        for (Map.Entry<String, JsonElement> e : AppHarness.backend().state().storedSettings().entrySet()) {
            if (e.getKey().matches("OBJECT /v6/user/\\d+/device/\\d+/announcer .*")) return e.getValue();
        }
        return null;
    }

    @Test
    public void anAnnouncerShowsTheirProfileAndCanBeFollowed() {
        ContentScreens.signIn();
        AppHarness.backend().answer(HOST, JsonParser.parseString("{\"uid\":77,\"name\":\"故事大王\",\"info\":\"每天讲一个新故事\","
                + "\"subscribed\":false,\"canSubscribe\":true,\"subscriptionCnt\":12}"));
        // As the jump code BroadcasterDetail opens it.
        Activity announcer = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindAnnouncerDetailActivity.class)
                .putExtra("announcerId", 77L));
        waitForText(announcer.getWindow().getDecorView(), "每天讲一个新故事");
        waitForText(announcer.findViewById(R.id.find_announcer_detail_fans_txt), "粉丝:12");

        AppHarness.tap(announcer.findViewById(R.id.find_announcer_detail_detail_btn));
        waitForText(announcer.findViewById(R.id.find_announcer_detail_detail_btn), "已关注");
        assertEquals(77, followed().getAsJsonObject().get("announcerId").getAsLong());
    }
}
