/*
 * Opens the announcer detail screen for a plain announcer and, with the isChannel extra, for a
 * channel. It checks the profile, the follow button and fan count, a name search over the
 * channel's albums, and the error state with its retry. For channels the detail route is answered
 * with a fixed JSON body through the harness backend, and the teardown removes that answer so the
 * next test gets the backend's own response.
 */
package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class FindAnnouncerDetailActivityTest {
    /**
     * Route key used to override the channel detail response; the braces stand for the path
     * parameter, so the override answers for any announcer id.
     */
    private static final String CHANNEL = "GET /resources-app/channel/annourcers/{announcerId}/detail";

    @After
    public void tearDown() {
        // Passing null removes the override; without this, a fixed or unreadable body from one
        // test would carry over into the next.
        AppHarness.backend().answer(CHANNEL, null);
    }

    @Test
    public void anAnnouncerShowsTheirProfileAndCanBeFollowed() {
        ContentScreens.signIn();
        long host = AppHarness.backend().state().addAnnouncer("故事大王", "每天讲一个新故事");
        // As the jump code BroadcasterDetail opens it.
        Activity announcer = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindAnnouncerDetailActivity.class)
                .putExtra("announcerId", host));
        waitForText(announcer.getWindow().getDecorView(), "每天讲一个新故事");
        // This wait expects an ASCII colon while the one after following expects a full-width
        // colon, so each string must stay exactly as written.
        waitForText(announcer.findViewById(R.id.find_announcer_detail_fans_txt), "粉丝:0");

        AppHarness.tap(announcer.findViewById(R.id.find_announcer_detail_detail_btn));
        waitForText(announcer.findViewById(R.id.find_announcer_detail_detail_btn), "已关注");
        waitForText(announcer.findViewById(R.id.find_announcer_detail_fans_txt), "粉丝：1");
    }

    @Test
    public void aChannelSearchListsTheChannelsAlbumsWithThatName() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        long channel = server.addAnnouncer("故事频道", "");
        // The fixed body reuses the seeded id as its uid, so the albums tied to that id below
        // belong to this channel.
        AppHarness.backend().answer(CHANNEL, JsonParser.parseString("{\"uid\":" + channel + ",\"name\":\"故事频道\",\"introduce\":\"每晚一个好故事\"}"));
        long category = server.addCategory("故事");
        // Both albums are tied to the channel through their announcerId field and differ only in
        // name, so only the search term can tell them apart.
        server.setAlbumField(server.addAlbum(category, "恐龙百科", "", 0), "announcerId", new JsonPrimitive(channel));
        server.setAlbumField(server.addAlbum(category, "海洋世界", "", 0), "announcerId", new JsonPrimitive(channel));
        Activity page = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindAnnouncerDetailActivity.class)
                .putExtra("announcerId", channel).putExtra("isChannel", true));
        View screen = page.getWindow().getDecorView();
        waitForText(screen, "每晚一个好故事");
        // The channel's categories have loaded, as they have before a user searches.
        View count = page.findViewById(R.id.announcer_item_count_txt);
        // The count view turning GONE is taken as the sign that the categories have loaded;
        // searching before that would race the load.
        AppHarness.idleUntil(() -> count.getVisibility() == View.GONE);

        ((FindAnnouncerAlbumFragment) ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0)).refreshAlbumList("恐龙");
        waitForText(screen, "恐龙百科");
        // The other album of the same channel being absent shows the search filters the list
        // rather than adding to it.
        assertNull(ContentScreens.findText(screen, "海洋世界"));
    }

    @Test
    public void aChannelThatFailedToLoadShowsTheErrorStateAndLoadsOnRetry() {
        ContentScreens.signIn();
        long channel = AppHarness.backend().state().addAnnouncer("故事频道", "");
        // A name given as an object cannot be read as a string, so the load fails and the error
        // state is shown.
        AppHarness.backend().answer(CHANNEL, JsonParser.parseString("{\"uid\":" + channel + ",\"name\":{}}")); // the app cannot read it
        Activity page = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindAnnouncerDetailActivity.class)
                .putExtra("announcerId", channel).putExtra("isChannel", true));
        View screen = page.getWindow().getDecorView();
        waitForText(screen, "加载失败，请稍后重试");

        // A readable body is installed before the retry tap, so the retry is what brings the
        // profile in.
        AppHarness.backend().answer(CHANNEL, JsonParser.parseString("{\"uid\":" + channel + ",\"name\":\"故事频道\",\"introduce\":\"每晚一个好故事\"}"));
        AppHarness.tap(page.findViewById(R.id.app_status_error_btn));
        waitForText(screen, "每晚一个好故事");
    }
}
