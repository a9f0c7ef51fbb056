/*
 * Exercises the discover tab of the main screen: the server's menus become sub-tabs, each showing
 * its own card page, and the menus still load when the page is taken away while they load. Card
 * templates and card pages are seeded in backend state and keyed by menu code. The menus route is
 * answered with a fixed body that is removed after each test.
 */
package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonParser;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.card.DCardManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class FindDiscoverFragmentTest {
    private static final String MENUS = "GET /resources-app/card/discover-page/menus";
    @After
    public void tearDown() {
        AppHarness.backend().answer(MENUS, null);
    }

    @Test
    public void discoverTabShowsTheServersMenusAsSubTabsEachWithItsOwnCards() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        // One template renders a TextView whose text is filled from the card's title field, so
        // each card shows its title as plain text.
        server.setCardTemplates(JsonParser.parseString("[{\"templateCode\":\"T\",\"view\":{\"tag\":\"TextView\",\"text\":\"{{title}}\"}}]").getAsJsonArray(), null);
        // Card pages are keyed by menu code; each of the two menus below points at one of these
        // pages.
        server.putCardPage("discoverStory", JsonParser.parseString("[{\"uid\":1,\"templateCode\":\"T\",\"title\":\"小熊的故事\"}]").getAsJsonArray());
        server.putCardPage("discoverEnglish", JsonParser.parseString("[{\"uid\":2,\"templateCode\":\"T\",\"title\":\"ABC 儿歌\"}]").getAsJsonArray());
        AppHarness.backend().answer(MENUS, JsonParser.parseString(
                "{\"menus\":[{\"name\":\"听故事\",\"code\":\"discoverStory\"},{\"name\":\"学英语\",\"code\":\"discoverEnglish\"}]}"));
        MainActivity main = (MainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The home tab opened first has fetched the card templates (its card script is the app's own).
        AppHarness.idleUntil(() -> String.valueOf(new DCardManager().getTemplates()).contains("{{title}}"));
        // The second item of the bottom menu opens the discover tab.
        AppHarness.tap(main.getLlBottomMenu().getChildAt(1));

        SlidingTabLayout tabs = main.findViewById(R.id.discover_page_tab);
        AppHarness.idleUntil(() -> tabs.getTabCount() == 2);
        assertEquals("学英语", tabs.getTitleView(1).getText().toString());
        // The sub-tab bar must be visible once the menus have loaded.
        assertEquals(View.VISIBLE, main.findViewById(R.id.discover_tab_bar).getVisibility());
        View pages = main.findViewById(R.id.find_main_discover_tab_viewpager);
        waitForText(pages, "小熊的故事");
        // The title text sits inside the tab's view, so its parent is what takes the tap that
        // switches pages.
        AppHarness.tap((View) tabs.getTitleView(1).getParent());
        waitForText(pages, "ABC 儿歌");
    }

    @Test
    public void discoverTabLoadsItsMenusWhenShownAgainAfterBeingTakenAwayWhileTheyLoaded() {
        ContentScreens.signIn();
        AppHarness.backend().answer(MENUS, JsonParser.parseString(
                "{\"menus\":[{\"name\":\"听故事\",\"code\":\"discoverStory\"},{\"name\":\"学英语\",\"code\":\"discoverEnglish\"}]}"));
        // The helper opens the main screen and takes this page away while its menus load; the tab
        // count must still reach two once it is shown again.
        MainActivity main = ContentScreens.openWithPageAwayWhileItLoads(FindDiscoverFragment.class);
        SlidingTabLayout tabs = main.findViewById(R.id.discover_page_tab);
        AppHarness.idleUntil(() -> tabs.getTabCount() == 2);
    }
}
