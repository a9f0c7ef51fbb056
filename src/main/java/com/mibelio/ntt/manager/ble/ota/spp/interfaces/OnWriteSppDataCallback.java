/*
 * Reports an SPP write's outcome: device, channel UUID, success flag and the bytes.
 */
package com.mibelio.ntt.manager.ble.ota.spp.interfaces;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public interface OnWriteSppDataCallback {

    void onSppResult(BluetoothDevice device, UUID uuid, boolean success, byte[] value);

}
