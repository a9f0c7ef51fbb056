// Stand-in for the BLE library's connection callback.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class BleConnectCallback<T extends BleDevice> {
    public abstract void onConnectionChanged(T device);

    /** The device is connected and its services are found: it can be written to. */
    public void onReady(T device) {
    }

    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
    }

    public void onConnectCancel(T device) {
    }

    public void onConnectFailed(T device, int errorCode) {
    }
}
