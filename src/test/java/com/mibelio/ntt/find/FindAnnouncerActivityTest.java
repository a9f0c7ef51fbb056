package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.row;
import static com.mibelio.ntt.find.ContentScreens.waitForText;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindAnnouncerActivityTest {

    @Test
    public void anAnnouncerOfTheGoldListFollowedOnTheirPageIsOnTheFollowedTab() {
        ContentScreens.signIn();
        AppHarness.backend().state().addAnnouncer("故事大王", "每天讲一个新故事");
        // As the jump code AnnouncerHome opens it.
        Activity list = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindAnnouncerActivity.class));
        AppHarness.tap(row(waitForText(list.findViewById(R.id.announce_recycle_view), "故事大王")));
        Activity announcer = AppHarness.next();
        waitForText(announcer.getWindow().getDecorView(), "每天讲一个新故事");
        AppHarness.tap(announcer.findViewById(R.id.find_announcer_detail_detail_btn));
        waitForText(announcer.findViewById(R.id.find_announcer_detail_detail_btn), "已关注");

        AppHarness.tap((View) waitForText(list.findViewById(R.id.find_announcer_tab), "已关注").getParent()); // the tab
        waitForText(list.findViewById(R.id.cm_recycle_view), "故事大王");
    }
}
