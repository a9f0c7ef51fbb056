package com.mibelio.ntt.manager.ble.ota.tool.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.mibelio.ntt.manager.ble.ota.ble.model.BleScanInfo;

import java.util.UUID;

/**
 * BluetoothHelper 的事件回调. Every method does nothing by default, so a listener overrides only
 * what it needs. All of them are called on the main thread.
 */
public abstract class OnBTEventCallback {

    /**
     * 蓝牙开关状态
     */
    public void onAdapterChange(boolean bEnabled) {
    }

    /**
     * 扫描开始/结束, scanType is BluetoothDevice.TRANSPORT_LE
     */
    public void onDiscoveryChange(boolean bStart, int scanType) {
    }

    /**
     * 发现设备
     */
    public void onDiscovery(BluetoothDevice device, BleScanInfo bleScanInfo) {
    }

    /**
     * 设备连接状态, status is BluetoothProfile.STATE_CONNECTED or STATE_DISCONNECTED
     */
    public void onDeviceConnection(BluetoothDevice device, int transportType, int status) {
    }

    /**
     * 接收设备通知的数据
     */
    public void onReceiveData(BluetoothDevice device, int transportType, UUID uuid, byte[] value) {
    }

    /**
     * BLE MTU 变化, status is a BluetoothGatt status
     */
    public void onBleMtuChange(BluetoothDevice device, int mtu, int status) {
    }
}
