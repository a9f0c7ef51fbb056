package com.mibelio.ntt.manager.ble.ota;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.mibelio.ntt.manager.ble.ota.tool.bluetooth.BluetoothHelper;
import com.mibelio.ntt.manager.ble.ota.tool.bluetooth.OnBTEventCallback;

/**
 * 负责OTA进程: the firmware-update manager of the device that BluetoothHelper connects. It tells
 * the OTA library each time that device connects or drops; the caller forwards the MTU through
 * onMtuChanged.
 */
public class OTAManager extends BluetoothOTAManager {

    public OTAManager(Context context) {
        super(context);
        BluetoothHelper.Companion.getInstance().registerCallback(new OnBTEventCallback() {
            @Override
            public void onDeviceConnection(BluetoothDevice device, int transportType, int status) {
                onBtDeviceConnection(device, status == BluetoothProfile.STATE_CONNECTED ? STATUS_CONNECTED : STATUS_DISCONNECTED);
            }
        });
    }
}
