// Stand-in for the firmware-update library's BtEventCallback: what happens to the Bluetooth link.
// A connection status of 1 means connected, 0 disconnected.
package com.jieli.jl_bt_ota.interfaces;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.model.BleScanMessage;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.base.CommandBase;

public abstract class BtEventCallback {
    public void onAdapterStatus(boolean enable, boolean classicBluetoothEnable) {
    }

    public void onDiscoveryStatus(boolean started, boolean isBle) {
    }

    public void onDiscovery(BluetoothDevice device, BleScanMessage message) {
    }

    public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
    }

    public void onBtDeviceConnection(BluetoothDevice device, int status) {
    }

    public void onConnection(BluetoothDevice device, int status) {
    }

    public void onReceiveCommand(BluetoothDevice device, CommandBase command) {
    }

    public void onA2dpStatus(BluetoothDevice device, int status) {
    }

    public void onHfpStatus(BluetoothDevice device, int status) {
    }

    public void onMandatoryUpgrade(BluetoothDevice device) {
    }

    public void onError(BaseError error) {
    }
}
