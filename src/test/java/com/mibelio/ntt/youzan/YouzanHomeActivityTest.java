/*
 * These tests check that the shop screen loads its page only after the back end's shop-login call
 * returns an access token. openShop starts YouzanHomeActivity through the app harness with a link
 * and a title, then returns the shadow of the web view inside its YouzanBrowser. The test opens
 * the shop once with no login answer and expects nothing loaded, then again after a token is set,
 * waiting for a load. tearDown clears the login answer after each test.
 */
package com.mibelio.ntt.youzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.testing.AppHarness;
import com.youzan.androidsdkx5.YouzanBrowser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class YouzanHomeActivityTest {
    private static final String SHOP_LOGIN = "GET /v6/user/{userId}/youzan/login";

    @After
    public void tearDown() {
        // Removes the canned login answer so a later test starts with no shop session.
        AppHarness.backend().answer(SHOP_LOGIN, null);
    }

    /** The shop as the jump code YouzanStoreHome opens it; its browser's web view. */
    private static ShadowWebView openShop(String link) {
        Activity shop = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), YouzanHomeActivity.class)
                .putExtra(YouzanHomeActivity.KEY_URL, link).putExtra(YouzanHomeActivity.KEY_TITLE, "商城"));
        return shadowOf((WebView) ((YouzanBrowser) shop.findViewById(R.id.yzBrowser)).getView());
    }

    @Test
    public void theShopOpensItsPageOnceTheBackEndGivesAShopSession() {
        ContentScreens.signIn();
        String link = AppHarness.backend().url() + "/shop/goods/12";
        // The first screen has no shop session yet, so after the queue idles its web view must not
        // have loaded anything.
        ShadowWebView noSession = openShop(link);
        ContentScreens.idle();
        assertNull(noSession.getLastLoadedUrl());

        AppHarness.backend().answer(SHOP_LOGIN, JsonParser.parseString("{\"access_token\":\"shop-session-1\"}"));
        ShadowWebView shop = openShop(link);
        // Loading waits on the back-end reply, so a single idle may not be enough; the harness
        // keeps idling until a URL appears.
        AppHarness.idleUntil(() -> shop.getLastLoadedUrl() != null);
        assertEquals(link, shop.getLastLoadedUrl());
    }
}
