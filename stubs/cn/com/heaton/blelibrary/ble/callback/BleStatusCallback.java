// Stand-in for the BLE library's Bluetooth on/off callback.
package cn.com.heaton.blelibrary.ble.callback;

public interface BleStatusCallback {
    void onBluetoothStatusChanged(boolean enabled);
}
