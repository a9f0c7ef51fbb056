/*
 * Drives the announcer list screen against seeded backend state and checks two things: following
 * an announcer from their own page puts them on the list's followed tab, and a later page of the
 * list that failed to load is asked for again on the next scroll. Each test signs in and seeds the
 * backend before opening the screen. Loading is asynchronous, so each test waits for view text or
 * polls a condition rather than asserting at once.
 */
package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.row;
import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAnnouncer;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class FindAnnouncerActivityTest {
    @Test
    public void anAnnouncerOfTheGoldListFollowedOnTheirPageIsOnTheFollowedTab() {
        ContentScreens.signIn();
        // The announcer is seeded before the screen opens, so the first page the list asks for
        // already holds them.
        AppHarness.backend().state().addAnnouncer("故事大王", "每天讲一个新故事");
        // As the jump code AnnouncerHome opens it.
        Activity list = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindAnnouncerActivity.class));
        AppHarness.tap(row(waitForText(list.findViewById(R.id.announce_recycle_view), "故事大王")));
        // next() returns the activity the row tap started, which is the announcer's page; the list
        // activity stays open beneath it and is used again below.
        Activity announcer = AppHarness.next();
        waitForText(announcer.getWindow().getDecorView(), "每天讲一个新故事");
        AppHarness.tap(announcer.findViewById(R.id.find_announcer_detail_detail_btn));
        // The button label changing shows the follow request has finished before the test goes
        // back to the list.
        waitForText(announcer.findViewById(R.id.find_announcer_detail_detail_btn), "已关注");

        // The label text sits inside the tab's view, so its parent is the view that takes the tap.
        AppHarness.tap((View) waitForText(list.findViewById(R.id.find_announcer_tab), "已关注").getParent()); // the tab
        waitForText(list.findViewById(R.id.cm_recycle_view), "故事大王");
    }

    @Test
    public void aLaterPageOfTheGoldListThatFailedIsAskedForAgainOnTheNextScroll() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        // Twenty-one announcers with a page size of 20 give one full first page and a second page
        // holding only the announcer at index 20.
        long[] ids = new long[21];
        for (int i = 0; i < ids.length; i++) ids[i] = server.addAnnouncer(String.format("主播%02d", i), "");
        Activity screen = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindAnnouncerActivity.class));
        RecyclerView list = screen.findViewById(R.id.announce_recycle_view);
        AppHarness.idleUntil(() -> list.getAdapter() instanceof RecycleAdapterAnnouncer);
        RecycleAdapterAnnouncer announcers = (RecycleAdapterAnnouncer) list.getAdapter();
        // Exactly 20 rows at first shows that only the first page has loaded.
        assertEquals(20, announcers.getData().size());

        // Giving the name an object where a string is expected breaks only that entry, so the
        // first page already shown stays as it is.
        server.setAnnouncerField(ids[20], "name", new JsonObject()); // the second page fails: the app cannot read it
        ContentScreens.scrollToEnd(list);
        waitForText(screen.getWindow().getDecorView(), "加载失败，请稍后重试");
        // The name is restored before the second scroll, so that scroll can only add rows if the
        // failed page was not counted as loaded.
        server.setAnnouncerField(ids[20], "name", new JsonPrimitive("主播20"));
        ContentScreens.scrollToEnd(list);
        AppHarness.idleUntil(() -> announcers.getData().size() > 20);
        // Index 20 is the 21st row, the announcer from the failed page, so the retry asked for
        // that page again and not the page after it.
        assertEquals("主播20", ((Announcer) announcers.getData().get(20)).getName());
    }
}
