/*
 * Drives a page's NTTNative module against the harness backend. Each test signs in, creates a baby
 * or binds a device, opens a route, then calls methods with a trailing callback, as JavaScript
 * does, and waits for the callback. The tests cover httpRequest writes, reads and a 404, a
 * netApiRequest reply, and an MQTT command that reaches the device with its answer reaching the
 * page. They also cover families that the page stores and then reads back.
 */
package com.mibelio.ntt.rn.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class RCTNTTNativeModuleTest {

    private ActivityController<ReactMainActivity> page;
    private CatalystInstance js;

    @After
    public void tearDown() {
        AppHarness.closeScreens();
        // Device 9311, bound by the MQTT test, is released after every test so it does not carry
        // into the next one.
        Screen.leaveDevices(9311);
    }

    private void open(String route) {
        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle(route, new Bundle()));
        page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup();
        js = ((ReactApplication) page.get().getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }

    /** Calls NTTNative.method(args..., callback) as JavaScript does and waits for the callback's arguments. */
    private Object[] call(String method, Object... args) {
        Object[][] answer = new Object[1][];
        // copyOf grows the argument array by one null slot, and the callback goes into it as the
        // last argument.
        Object[] all = Arrays.copyOf(args, args.length + 1);
        // The cast gives the lambda Callback as its target type. The callback records its
        // arguments, which also ends the wait below.
        all[args.length] = (Callback) a -> answer[0] = a;
        js.callNativeMethod("NTTNative", method, all);
        AppHarness.idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void aPageWritesAndReadsTheBackEndThroughTheAppsRequests() {
        long uid = AppHarness.signIn("13800138031");
        AppHarness.createBaby("小明");
        open("MineNoticeSetting");
        // The path embeds the signed-in user's id, so the POST and the GET below address the same
        // setting.
        String path = "user/" + uid + "/notice/setting";

        Object[] written = call("httpRequest", "POST", path, Collections.singletonMap("pushEnable", true));
        // The first callback argument is the error, and null means success. The failure message
        // prints every argument.
        assertNull(Arrays.toString(written), written[0]);
        Object[] read = call("httpRequest", "GET", path, null);
        assertNull(read[0]);
        // On success, the second argument is the response body as a JSON string, and it holds the
        // value just written.
        assertTrue(JsonParser.parseString((String) read[1]).getAsJsonObject().get("pushEnable").getAsBoolean());

        Object[] wrapped = call("netApiRequest", "GET", "/resources-app/babyCollection/app/getPage", null);
        assertNull(Arrays.toString(wrapped), wrapped[0]);
        // netApiRequest takes a path starting with a slash, and its body carries code 200.
        assertEquals(200, JsonParser.parseString((String) wrapped[1]).getAsJsonObject().get("code").getAsInt());

        Object[] missing = call("httpRequest", "GET", "no/such/path", null);
        // For an unknown path the error argument is the HTTP status as a number, and the body
        // repeats it as errCode.
        assertEquals(404, ((Number) missing[0]).intValue());
        assertEquals(404, JsonParser.parseString((String) missing[1]).getAsJsonObject().get("errCode").getAsInt());
    }

    @Test
    public void aPagesOwnDeviceCommandGoesOutAndTheDevicesAnswerReachesThePage() {
        AppHarness.signIn("13800138032");
        DeviceStandIn device = AppHarness.bindDevice(9311, "nttr1");
        open("DeviceWifiSignal");

        // A command sent while the app is still connecting to the broker is lost, as on a phone: send again.
        long[] nextSend = {0};
        // The command is resent at most every 2000 ms until the page receives an MQTT message
        // echoing getWifiSignal.
        AppHarness.idleUntil(() -> {
            if (System.currentTimeMillis() > nextSend[0]) {
                js.callNativeMethod("NTTNative", "sendMqttPublic", "page-1", "getWifiSignal", null, false);
                nextSend[0] = System.currentTimeMillis() + 2000;
            }
            // The size check keeps the cast to only emits that have a payload map.
            return js.getJSCalls().stream().anyMatch(c -> c.args.size() == 2 && "receiveMqttMessage".equals(c.args.get(0))
                    && ((ReadableMap) c.args.get(1)).getString("mqtt").contains("\"cmd\":\"getWifiSignal\""));
        });
        // The device records what it received, and the command arrived over mqtt with the page's
        // own id as msgId.
        JsonObject sent = device.received().stream().filter(c -> "getWifiSignal".equals(c.get("cmd").getAsString())).findFirst().get();
        assertEquals("mqtt", sent.get("via").getAsString());
        assertEquals("page-1", sent.get("msgId").getAsString());
    }

    @Test
    public void aPageReadsBackTheFamiliesItStored() {
        AppHarness.signIn("13800138033");
        AppHarness.createBaby("小明");
        open("MineNoticeSetting");

        // setFamilies takes no callback, so the read right after it checks that the store took
        // effect before returning.
        js.callNativeMethod("NTTNative", "setFamilies", "[{\"uid\":7,\"name\":\"小明的家\"}]");
        Object[] read = call("getFamilies");
        // getFamilies answers with the JSON in its first callback argument, not an error-first
        // pair.
        assertEquals("小明的家", JsonParser.parseString((String) read[0]).getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());
    }
}
