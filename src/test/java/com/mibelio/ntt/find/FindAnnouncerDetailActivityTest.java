package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.waitForText;

import android.app.Activity;
import android.content.Intent;

import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindAnnouncerDetailActivityTest {

    @Test
    public void anAnnouncerShowsTheirProfileAndCanBeFollowed() {
        ContentScreens.signIn();
        long host = AppHarness.backend().state().addAnnouncer("故事大王", "每天讲一个新故事");
        // As the jump code BroadcasterDetail opens it.
        Activity announcer = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindAnnouncerDetailActivity.class)
                .putExtra("announcerId", host));
        waitForText(announcer.getWindow().getDecorView(), "每天讲一个新故事");
        waitForText(announcer.findViewById(R.id.find_announcer_detail_fans_txt), "粉丝:0");

        AppHarness.tap(announcer.findViewById(R.id.find_announcer_detail_detail_btn));
        waitForText(announcer.findViewById(R.id.find_announcer_detail_detail_btn), "已关注");
        waitForText(announcer.findViewById(R.id.find_announcer_detail_fans_txt), "粉丝：1");
    }
}
