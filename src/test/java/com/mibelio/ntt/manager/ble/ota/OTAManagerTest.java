/*
 * Checks a firmware update of an nttq3 device over Bluetooth LE, driven through NTTNative calls as
 * the React page would make them. The device starts at version V_1.0.2, and a 1000-byte random
 * image is written to the cache folder. Robolectric's Bluetooth shadows then put a device with the
 * matching name in scan range. The test calls scan, connect and start-OTA in that order, each time
 * waiting on the events the native side has emitted to JavaScript, which bleEvents reduces to
 * short strings. At the end the device must hold exactly the image.
 */
package com.mibelio.ntt.manager.ble.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReadableMap;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class OTAManagerTest {

    /**
     * Started in the test and stopped in tearDown, which JUnit runs even when an assertion fails.
     */
    private DeviceStandIn q3;

    @After
    public void tearDown() {
        if (q3 != null) q3.stop();
    }

    /** The BLE events JavaScript got so far, by their "type". */
    private static List<String> bleEvents(CatalystInstance js) {
        // Every JS call recorded so far is read again on each call, so the list grows through the
        // test and keeps emit order.
        List<String> types = new ArrayList<>();
        for (CatalystInstance.JSCall call : js.getJSCalls()) {
            if (call.method.equals("emit") && call.args.get(0).toString().startsWith("Notification_BLE_")) {
                ReadableMap data = (ReadableMap) call.args.get(1);
                // An event without a type is taken as a scan result and named by its title, as in
                // scan:NTT-Q3-7301; a version, when present, is appended, so the version check is
                // expected as checkVersion:1.0.2.
                String type = data.hasKey("type") ? data.getString("type") : "scan:" + data.getString("title");
                types.add(data.hasKey("version") ? type + ":" + data.getString("version") : type);
            }
        }
        return types;
    }

    @Test
    public void firmwareGoesToTheDeviceOverBle() throws Exception {
        q3 = DeviceStandIn.start(AppHarness.backend(), 7301, "nttq3", "NTT-Q3-7301");
        q3.state().setVersion("V_1.0.2");
        byte[] image = new byte[1000];
        new Random(7).nextBytes(image);
        File firmware = new File(RuntimeEnvironment.getApplication().getCacheDir(), "q3.ufw");
        Files.write(firmware.toPath(), image);

        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("DeviceUpgradeQ3", new Bundle()));
        ReactMainActivity page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup().get();
        CatalystInstance js = ((ReactApplication) page.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();

        // The radio: the device stand-in is in reach of the phone's scan.
        BluetoothAdapter adapter = ((BluetoothManager) page.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The name set on this device matches the one given to DeviceStandIn.start, and the scan
        // event is expected to carry it as its title.
        BluetoothDevice device = adapter.getRemoteDevice("02:00:00:00:1C:85");
        shadowOf(device).setName("NTT-Q3-7301");
        // The adapter is switched on and the device added as a scan result with RSSI -50, so the
        // native scan can report it.
        adapter.enable();
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));

        js.callNativeMethod("NTTNative", "scanQ3Device");
        AppHarness.idleUntil(() -> bleEvents(js).contains("scan:NTT-Q3-7301"));
        js.callNativeMethod("NTTNative", "connectQ3Device", "NTT-Q3-7301");
        // Robolectric reports a GATT connection only when told to, so the test signals success
        // after connectQ3Device has asked for one.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // After connecting, the app reads the device's version; the V_1.0.2 set on the device is
        // expected to arrive as checkVersion:1.0.2.
        AppHarness.idleUntil(() -> bleEvents(js).contains("checkVersion:1.0.2"));
        // connected must be the second event recorded, directly after the first one.
        assertEquals("connected", bleEvents(js).get(1));

        js.callNativeMethod("NTTNative", "startOTAForQ3", firmware.getPath());
        // The update runs while the looper is idled; the wait ends at the finished event, and an
        // uploading event must also have been emitted.
        AppHarness.idleUntil(() -> bleEvents(js).contains("finished"));
        assertTrue(bleEvents(js).contains("uploading"));
        // The device must end up with exactly the bytes written to the firmware file.
        assertArrayEquals(image, q3.state().firmware());
    }
}
