/*
 * Reports a BLE write's outcome: device, service and characteristic UUIDs, success flag and bytes.
 */
package com.mibelio.ntt.manager.ble.ota.ble.interfaces;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public interface OnWriteDataCallback {

    void onBleResult(BluetoothDevice device, UUID service, UUID characteristic, boolean success, byte[] value);

}
