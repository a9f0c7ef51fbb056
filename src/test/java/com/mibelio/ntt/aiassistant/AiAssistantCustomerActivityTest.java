package com.mibelio.ntt.aiassistant;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.X5WebView;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.testing.AppHarness;
import com.mibelio.ntt.util.UtConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AiAssistantCustomerActivityTest {
    private static final String ENTRY = "GET /ai-assistant/customer/entry";

    @After
    public void tearDown() {
        AppHarness.backend().answer(ENTRY, null);
    }

    @Test
    public void customerServiceOpensTheAssistantWhosePageLearnsTheCameraPermission() {
        ContentScreens.signIn();
        AppHarness.backend().answer(ENTRY, JsonParser.parseString("{\"newEntry\":true}"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpModel jump = new JumpModel();
        jump.setCode("QiYuService");
        DJumpManager.getInstance().jumpTo(from, jump);
        AppHarness.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Activity assistant = AppHarness.next();
        waitForText(assistant.findViewById(R.id.web_title), "官方客服");
        X5WebView web = assistant.findViewById(R.id.h5x5_content);
        ShadowWebView page = shadowOf((WebView) web.getView());
        // The helper page, with the tracker's query added.
        assertEquals(UtConfig.getInstance().getHelperServer(), page.getLastLoadedUrl().replaceAll("\\?[^#]*", ""));

        CustomerJsFunction bridge = (CustomerJsFunction) page.getJavascriptInterface("NTTActiveWebViewJavascriptBridge");
        bridge.isMediaPermissions("camera");
        AppHarness.idleUntil(() -> "emitThing('isMediaPermissions',false)".equals(page.getLastEvaluatedJavascript()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        bridge.isMediaPermissions("camera");
        AppHarness.idleUntil(() -> "emitThing('isMediaPermissions',true)".equals(page.getLastEvaluatedJavascript()));
    }
}
