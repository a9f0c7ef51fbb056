/*
 * Checks the React Native "Ble" module end to end under Robolectric. The test opens the
 * ConfigPairing React page and takes its CatalystInstance. It then drives the module through
 * initBle, startScan, connect, sendData and release. JavaScript events are read back from the
 * instance's recorded "emit" calls, and the messages the DeviceStandIn received are inspected. The
 * DeviceStandIn is started per test and kept in a field so tearDown can stop it.
 */
package com.mibelio.ntt.rn.components.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonObject;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class BleModuleTest {

    /**
     * Set only by the test; null when a test fails before starting the device.
     */
    private DeviceStandIn device;

    @After
    public void tearDown() {
        // The null check keeps tearDown from throwing when start never ran, so it does not hide
        // the test's own failure.
        if (device != null) device.stop();
    }

    /** The value under key of the latest event JavaScript got with this name, or null. */
    private static String lastEvent(CatalystInstance js, String event, String key) {
        // Stays null when no matching event was emitted, which the idle conditions below treat as
        // "not yet".
        String value = null;
        // Walks every recorded JS call in order and overwrites value on each match, so the newest
        // matching event wins. For example, scan events for "A" then "B" yield "B".
        for (CatalystInstance.JSCall call : js.getJSCalls()) {
            // Events whose payload lacks the key are skipped, so a scan event without an address
            // never clears an earlier one.
            if (call.method.equals("emit") && event.equals(call.args.get(0)) && ((ReadableMap) call.args.get(1)).hasKey(key)) {
                ReadableMap data = (ReadableMap) call.args.get(1);
                // The error payload holds an int, so it is turned into a string. Waiting for error
                // code -16 therefore compares against "-16".
                value = key.equals("error") ? String.valueOf(data.getInt(key)) : data.getString(key);
            }
        }
        return value;
    }

    @Test
    public void aPageFindsTheDeviceOverBleAndTalksToIt() {
        // The name given here is the deviceName the scan must report below.
        device = DeviceStandIn.start(AppHarness.backend(), 7401, "nttr1", "NTT-R1-7401");
        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("ConfigPairing", new Bundle()));
        ReactMainActivity page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup().get();
        CatalystInstance js = ((ReactApplication) page.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();

        // initBle runs while the adapter is still off. Bluetooth is only switched on afterwards,
        // just before the scan starts.
        js.callNativeMethod("Ble", "initBle");
        ((BluetoothManager) page.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable(); // the user turns Bluetooth on
        js.callNativeMethod("Ble", "startScan");
        // Polls until a scan event names this device. Its address is then read from the newest
        // event that carries an address.
        AppHarness.idleUntil(() -> "NTT-R1-7401".equals(lastEvent(js, "Notification_BLE_SCAN_EVENT", "deviceName")));
        String address = lastEvent(js, "Notification_BLE_SCAN_EVENT", "address");

        AtomicReference<Object[]> answer = new AtomicReference<>();
        // The callback stores its argument array, so answer holds exactly what the module passed
        // back.
        js.callNativeMethod("Ble", "connect", Collections.singletonMap("address", address), (Callback) answer::set);
        // Checked right after the call, so the connect callback must have run synchronously and
        // with no arguments.
        assertEquals(0, answer.get().length);
        AppHarness.idleUntil(() -> "-16".equals(lastEvent(js, "Notification_BLE_ERROR_EVENT", "error")));

        // Cleared so the wait below only succeeds on the sendData callback, not on the array left
        // over from connect.
        answer.set(null);
        js.callNativeMethod("Ble", "sendData", Collections.singletonMap("cmd", "getWifiList"), (Callback) answer::set);
        AppHarness.idleUntil(() -> answer.get() != null && lastEvent(js, "Notification_BLE_RECEIVE_EVENT", "data") != null);
        // The first callback argument is a map whose "code" must be 0.
        assertEquals(0, ((ReadableMap) answer.get()[0]).getInt("code"));
        // The newest message the device received is the command just sent.
        JsonObject received = device.received().get(device.received().size() - 1);
        assertEquals("getWifiList", received.get("cmd").getAsString());
        assertEquals("ble", received.get("via").getAsString());
        assertTrue(lastEvent(js, "Notification_BLE_RECEIVE_EVENT", "data").contains("getWifiList"));
        // Frees the module's Bluetooth resources before the test ends.
        js.callNativeMethod("Ble", "release");
    }
}
