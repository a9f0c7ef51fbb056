package com.mibelio.ntt.manager.ble.ota.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * OTA 工具类
 */
public class AppUtil {

    /**
     * 打开蓝牙
     *
     * @return true when Bluetooth is on, or was switched on now; false when the phone has no
     * Bluetooth or it could not be switched on
     */
    @SuppressLint("MissingPermission")
    public static boolean enableBluetooth(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        if (adapter == null) {
            return false;
        }
        if (adapter.isEnabled()) {
            return true;
        }
        return adapter.enable();
    }
}
