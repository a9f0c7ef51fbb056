/*
 * Robolectric tests for the in-app web page, opened with a back-end link and a title extra as the
 * activity's own jump would open it. The first test checks what the web view loaded, then calls
 * the page's script bridge directly to set the title and to jump to an album. The second drives
 * the web view client to a link on another site and then presses back, checking the sign-in cookie
 * and the bridge at each step. Both rely on openSpringPage signing in first.
 */
package com.mibelio.ntt.active;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.testing.AppHarness;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommonH5X5HomeActivityTest {

    /** The back end's page of the spring book festival, opened as the jump code AppActiveH5Home opens it. */
    private static Activity openSpringPage() {
        // Signing in first gives the session a token, which the second test then checks is kept
        // off another site's cookies.
        ContentScreens.signIn();
        return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), CommonH5X5HomeActivity.class)
                .putExtra(AppData.INTENT_WEB_LOADING_URL, AppHarness.backend().url() + "/h5/spring").putExtra(AppData.INTENT_WEB_LOADING_TITLE, "活动"));
    }

    @Test
    public void aWebPageLoadsItsLinkAndItsScriptTitlesThePageAndOpensAnAlbum() {
        Activity page = openSpringPage();
        String link = AppHarness.backend().url() + "/h5/spring";
        X5WebView web = page.findViewById(R.id.h5x5_content);
        ShadowWebView shadow = shadowOf((WebView) web.getView());
        // A prefix check, not equality, so extra text after the link still passes; the first
        // argument is the URL itself, shown if the check fails.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(link));

        // What the page's script calls.
        NTTJavaScriptInterFaceFunction bridge = (NTTJavaScriptInterFaceFunction) shadow.getJavascriptInterface("NTTActiveWebViewJavascriptBridge");
        // Calls the bridge object as the page's script would, with no script run.
        bridge.setTitle("春季听书节");
        // Waits for the text rather than reading it at once, so the check holds if the title is
        // applied later on the main looper.
        waitForText(page.findViewById(R.id.web_title), "春季听书节");
        // A jump whose uid is a JSON number (1003); the assertions below expect it to arrive as
        // the string extra "1003".
        bridge.doJump("{\"code\":\"AlbumDetail\",\"params\":{\"uid\":1003}}");
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(FindMainVoiceActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("1003", album.getStringExtra("albumId"));
    }

    @Test
    public void aLinkToAnotherSiteLoadsWithoutTheSignInTokenOrTheAppsBridge() {
        Activity page = openSpringPage();
        X5WebView web = page.findViewById(R.id.h5x5_content);
        WebView view = (WebView) web.getView();
        ShadowWebView shadow = shadowOf(view);
        // The web view keeps its history as a device's does: the page shown, then the page it loads.
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());

        // The page links to a news site.
        String news = "https://news.example/today";
        // Calling the client directly stands for the page following a link.
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, news);
        // Records the new page in history so the back press below has an earlier entry to return
        // to.
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        assertEquals(news, shadow.getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie("news.example");
        // Passes when there is no cookie at all or one without an Authorization part.
        assertFalse(cookie, cookie != null && cookie.contains("Authorization"));
        assertNull(shadow.getJavascriptInterface("NTTActiveWebViewJavascriptBridge"));

        // Back on the app's page, its script has the bridge again.
        page.onBackPressed();
        // Back goes back once in the web history instead of closing the activity.
        assertEquals(1, shadow.getGoBackInvocations());
        assertNotNull(shadow.getJavascriptInterface("NTTActiveWebViewJavascriptBridge"));
    }
}
