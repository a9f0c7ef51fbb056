package com.mibelio.ntt.manager.ble.ota.spp.interfaces;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * SPP事件回调
 */
public interface ISppEventCallback {


    /**
     * 蓝牙开关回调
     *
     * @param status
     */
    void onAdapterChange(boolean status);


    /**
     * 蓝牙扫描回调
     *
     * @param start
     */
    void onDiscoveryDeviceChange(boolean start);


    /**
     * 扫描到的设备回调
     *
     * @param device
     * @param rssi
     */
    void onDiscoveryDevice(BluetoothDevice device, int rssi);

    /**
     * SPP连接结果回调
     *
     * @param device
     * @param uuid
     * @param code
     */
    void onSppConnection(BluetoothDevice device, UUID uuid, int code);


    /**
     * 接收SPP设备发来的数据
     *
     * @param device
     * @param uuid
     * @param value
     */
    void onReceiveSppData(BluetoothDevice device, UUID uuid, byte[] value);


}
