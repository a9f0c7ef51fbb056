/*
 * Opens ReactMainActivity on the AccountCancellation route before each test and keeps its
 * controller and its React bridge. Each test then calls native modules as JavaScript would and
 * inspects the recorded JavaScript calls. The tests cover the bundle launch and its route props,
 * the NTTNative wait dialog, the exit event and unmount on destroy, RNSnapshot.captureRef
 * resolving with a PNG file or rejecting, and a WeChat payment reporting Uninstall.
 */
package com.mibelio.ntt.rn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.mibelio.ntt.recharge.RechargeHelper;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReactMainActivityTest {

    /**
     * The controller is kept so a test can drive the page through pause, stop and destroy.
     */
    private ActivityController<ReactMainActivity> controller;
    private CatalystInstance js;

    @Before
    public void setUp() {
        Robolectric.buildActivity(Activity.class).setup(); // the screen the page is opened from
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("AccountCancellation", new Bundle()));
        controller = Robolectric.buildActivity(ReactMainActivity.class, intent).setup();
        js = ((ReactApplication) controller.get().getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }

    /**
     * Returns true when any recorded emit carries the event name and a map payload whose string
     * under key equals value. The instanceof check keeps non-map payloads from reaching the cast.
     */
    private boolean emitted(String event, String key, String value) {
        for (CatalystInstance.JSCall call : js.getJSCalls()) {
            if (call.method.equals("emit") && event.equals(call.args.get(0)) && call.args.get(1) instanceof ReadableMap
                    && value.equals(((ReadableMap) call.args.get(1)).getString(key))) return true;
        }
        return false;
    }

    @Test
    public void aPageRunsItsBundleWaitsAsAskedAndTellsJavaScriptWhenItCloses() {
        // The first recorded call is the launch, so nothing reaches JavaScript before
        // runApplication.
        CatalystInstance.JSCall run = js.getJSCalls().get(0);
        assertEquals("AppRegistry.runApplication", run.module + "." + run.method);
        // The route's bundle name, "account", is both the launched module name and
        // routeParams.bundleName.
        assertEquals("account", run.args.get(0));
        ReadableMap props = ((ReadableMap) run.args.get(1)).getMap("initialProps");
        assertEquals("AccountCancellation", props.getString("routeName"));
        assertEquals("account", props.getMap("routeParams").getString("bundleName"));

        js.callNativeMethod("NTTNative", "showWait", "正在注销…");
        // The dialog is shown on the main looper, so that looper must run before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        js.callNativeMethod("NTTNative", "hiddenWait");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        controller.pause().stop().destroy();
        // The exit event may arrive after destroy returns, so it is polled for rather than checked
        // at once.
        AppHarness.idleUntil(() -> emitted("EventRNViewControllerExit", "bundleName", "account"));
        CatalystInstance.JSCall last = js.getJSCalls().stream()
                .filter(c -> c.module.equals("AppRegistry")).reduce((a, b) -> b).get();
        assertEquals("unmountApplicationComponentAtRootTag", last.method);
    }

    @Test
    public void aSnapshotOfAViewResolvesItsPromiseWithTheImageFile() throws Exception {
        // The root tag comes from runApplication's second argument as a double and is narrowed to
        // an int.
        int rootTag = ((Number) ((ReadableMap) js.getJSCalls().get(0).args.get(1)).getDouble("rootTag")).intValue();
        Map<String, Object> options = new HashMap<>();
        options.put("format", "png");
        options.put("quality", 0.9);
        options.put("width", 40);
        options.put("height", 30);
        // Row 0 receives the resolve arguments and row 1 the reject arguments, so each outcome can
        // be checked separately.
        Object[][] settled = new Object[2][];
        js.callNativeMethod("RNSnapshot", "captureRef", rootTag, options,
                new PromiseImpl(args -> settled[0] = args, args -> settled[1] = args));
        shadowOf(Looper.getMainLooper()).idle();

        // A null reject row means the capture was not rejected.
        assertEquals(null, settled[1]);
        byte[] png = Files.readAllBytes(new File(URI.create((String) settled[0][0])).toPath()); // a file: URI
        // 0x89 followed by "PNG" is the start of the PNG file signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        // A tag with no view behind it makes the promise reject with code E_UNABLE_TO_SNAPSHOT.
        js.callNativeMethod("RNSnapshot", "captureRef", 999, options,
                new PromiseImpl(args -> settled[0] = args, args -> settled[1] = args));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("E_UNABLE_TO_SNAPSHOT", ((ReadableMap) settled[1][0]).getString("code"));
    }

    @Test
    public void aWeChatPaymentWithoutWeChatIsReportedToThePage() {
        js.callNativeMethod("RechargePlugin", "pay", "{\"trade\":{\"payChannel\":\"WX\",\"goodsId\":7}}");
        // The test passes once an emitted result carries errCode Uninstall. AppHarness.idleUntil
        // is what fails it if that never comes.
        AppHarness.idleUntil(() -> js.getJSCalls().stream().anyMatch(c -> c.method.equals("emit")
                && "rechargeResultInfo".equals(c.args.get(0)) && ((ReadableMap) c.args.get(1)).getInt("errCode") == RechargeHelper.Uninstall));
    }
}
