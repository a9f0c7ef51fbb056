package com.mibelio.ntt.manager.ble.ota.ble.interfaces;

import android.bluetooth.BluetoothGatt;

import java.util.UUID;

/**
 * 蓝牙数据交换接口
 */
public interface IBleOp {

    /**
     * 通过蓝牙写入数据
     *
     * @param bluetoothGatt
     * @param service
     * @param characteristic
     * @param value
     * @return true: success; false: error
     */
    boolean writeDataByBle(BluetoothGatt bluetoothGatt, UUID service, UUID characteristic, byte[] value);

    /**
     * [获取BLE的MTU值]
     *
     * @return BLE的MTU值
     */
    int getBleMtu();

}
