/*
 * Robolectric tests for the assistant page reached through the customer service jump code.
 * openAssistant signs in, answers the entry request so the jump goes to the assistant, then waits
 * for the started activity and checks its title and its loaded link against the configured helper
 * server. The tests then call the page's bridge as its script would. They check the answers the
 * app evaluates back into the page, a file written to the camera folder, and how the bridge is
 * dropped and restored around a link to another site. tearDown clears the canned entry answer
 * after each test.
 */
package com.mibelio.ntt.aiassistant;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.X5WebView;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.testing.AppHarness;
import com.mibelio.ntt.util.UtConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AiAssistantCustomerActivityTest {
    /**
     * Key of the canned back-end answer for the entry request, set in openAssistant and cleared in
     * tearDown.
     */
    private static final String ENTRY = "GET /ai-assistant/customer/entry";

    @After
    public void tearDown() {
        // A null answer removes the canned entry answer, so a later test does not inherit it.
        AppHarness.backend().answer(ENTRY, null);
    }

    /** Opens the assistant as customer service does, with the page its link loads. */
    private static Activity openAssistant() {
        ContentScreens.signIn();
        // With newEntry true, customer service is expected to open the assistant page.
        AppHarness.backend().answer(ENTRY, JsonParser.parseString("{\"newEntry\":true}"));
        // A plain activity only serves as the context the jump starts from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpModel jump = new JumpModel();
        jump.setCode("QiYuService");
        DJumpManager.getInstance().jumpTo(from, jump);
        // The jump waits on the back end before starting the activity, so the test idles until an
        // intent is queued.
        AppHarness.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity assistant = AppHarness.next();
        waitForText(assistant.findViewById(R.id.web_title), "官方客服");
        // The helper page, with the tracker's query added.
        assertEquals(UtConfig.getInstance().getHelperServer(), pageOf(assistant).getLastLoadedUrl().replaceAll("\\?[^#]*", ""));
        return assistant;
    }

    private static ShadowWebView pageOf(Activity assistant) {
        X5WebView web = assistant.findViewById(R.id.h5x5_content);
        return shadowOf((WebView) web.getView());
    }

    @Test
    public void customerServiceOpensTheAssistantWhosePageLearnsTheCameraPermission() {
        ShadowWebView page = pageOf(openAssistant());
        CustomerJsFunction bridge = (CustomerJsFunction) page.getJavascriptInterface("NTTActiveWebViewJavascriptBridge");
        // Without the camera permission the page is answered with false; after the grant the same
        // call answers true.
        bridge.isMediaPermissions("camera");
        AppHarness.idleUntil(() -> "emitThing('isMediaPermissions',false)".equals(page.getLastEvaluatedJavascript()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        bridge.isMediaPermissions("camera");
        AppHarness.idleUntil(() -> "emitThing('isMediaPermissions',true)".equals(page.getLastEvaluatedJavascript()));
    }

    @Test
    public void theAssistantsPageSavesAnImageToTheAlbum() throws Exception {
        ShadowWebView page = pageOf(openAssistant());
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        // Holds whether mkdirs created the folder or it already existed.
        assertTrue(camera.mkdirs() || camera.isDirectory()); // the phone's camera folder
        CustomerJsFunction bridge = (CustomerJsFunction) page.getJavascriptInterface("NTTActiveWebViewJavascriptBridge");
        // The data URL's payload "AQID" is the three bytes 1, 2, 3 that the last assertion reads
        // back from the saved file.
        bridge.saveBase64ToPhotoAlbum("{\"imageStr\":\"data:image/png;base64,AQID\"}");
        // The page is told 0 once the save has finished, so the folder is only listed after that.
        AppHarness.idleUntil(() -> "emitThing('EMIT_SAVE',0)".equals(page.getLastEvaluatedJavascript()));
        File[] saved = camera.listFiles();
        // Exactly one file in the camera folder after a single save.
        assertEquals(1, saved.length);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void aLinkToAnotherSiteLoadsWithoutTheAppsBridgeWhichBackOnTheAppsPageHasAgain() {
        Activity assistant = openAssistant();
        ShadowWebView page = pageOf(assistant);
        WebView view = (WebView) ((X5WebView) assistant.findViewById(R.id.h5x5_content)).getView();
        // The web view keeps its history as a device's does: the page shown, then the page it loads.
        page.pushEntryToHistory(page.getLastLoadedUrl());

        // Stands for the page following a link to another site.
        page.getWebViewClient().shouldOverrideUrlLoading(view, "https://news.example/today");
        // Puts the new page into history so the back press has somewhere to return to.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        assertNull(page.getJavascriptInterface("NTTActiveWebViewJavascriptBridge"));
        assistant.onBackPressed();
        // Back returns one step in the web history instead of closing the assistant.
        assertEquals(1, page.getGoBackInvocations());
        assertNotNull(page.getJavascriptInterface("NTTActiveWebViewJavascriptBridge"));
    }
}
