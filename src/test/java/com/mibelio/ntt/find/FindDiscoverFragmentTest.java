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
    /** The back end's card script: each card is its template's view with the card's fields filled in. */
    static final String CARD_JS = "function fill(v, d) { return JSON.parse(JSON.stringify(v).replace(/\\$\\{(\\w+)\\}/g, function (m, k) { return d[k]; })); }"
            + "function injectDatas(t, ds) { t = JSON.parse(t); return JSON.parse(ds).map(function (d) {"
            + " return fill(t.filter(function (x) { return x.templateCode == d.templateCode; })[0].view, d); }); }"
            + "function jsonStringify(o) { return JSON.stringify(o); }";

    @After
    public void tearDown() {
        AppHarness.backend().answer(MENUS, null);
    }

    @Test
    public void discoverTabShowsTheServersMenusAsSubTabsEachWithItsOwnCards() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        server.setCardTemplates(JsonParser.parseString("[{\"templateCode\":\"T\",\"view\":{\"tag\":\"TextView\",\"text\":\"${title}\"}}]").getAsJsonArray(), CARD_JS);
        server.putCardPage("discoverStory", JsonParser.parseString("[{\"uid\":1,\"templateCode\":\"T\",\"title\":\"小熊的故事\"}]").getAsJsonArray());
        server.putCardPage("discoverEnglish", JsonParser.parseString("[{\"uid\":2,\"templateCode\":\"T\",\"title\":\"ABC 儿歌\"}]").getAsJsonArray());
        AppHarness.backend().answer(MENUS, JsonParser.parseString(
                "{\"menus\":[{\"name\":\"听故事\",\"code\":\"discoverStory\"},{\"name\":\"学英语\",\"code\":\"discoverEnglish\"}]}"));
        MainActivity main = (MainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The home tab opened first has fetched the card templates and script.
        AppHarness.idleUntil(() -> new DCardManager().getJs().contains("injectDatas"));
        AppHarness.tap(main.getLlBottomMenu().getChildAt(1));

        SlidingTabLayout tabs = main.findViewById(R.id.discover_page_tab);
        AppHarness.idleUntil(() -> tabs.getTabCount() == 2);
        assertEquals("学英语", tabs.getTitleView(1).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.discover_tab_bar).getVisibility());
        View pages = main.findViewById(R.id.find_main_discover_tab_viewpager);
        waitForText(pages, "小熊的故事");
        AppHarness.tap((View) tabs.getTitleView(1).getParent());
        waitForText(pages, "ABC 儿歌");
    }
}
