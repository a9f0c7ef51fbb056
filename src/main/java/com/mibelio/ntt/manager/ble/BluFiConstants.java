/*
 * Result codes for BleNetConfigManager's listener; emitErrorMsg sends negative codes to onFail and
 * non-negative ones, such as TIP_DISCONNECT, to onBleResult.
 */
package com.mibelio.ntt.manager.ble;

/**
 * 蓝牙相关常量
 */
public class BluFiConstants {

    // 错误码
    public static final int ERROR_SCAN_FAILED = -1; // 蓝牙扫描失败
    public static final int ERROR_WRITE_FAILED = -2; // 写入数据失败
    public static final int ERROR_WRITE_CONTENT = -3; // 蓝牙发送信息为空
    public static final int ERROR_BLE_INIT = -4; // 蓝牙初始化
    // 蓝牙连接超时
    public static final int ERROR_CONNECT_TIMEOUT = -5;
    // 蓝牙连接异常
    public static final int ERROR_CONNECT_EXCEPTION = -6;

    public static final int TIP_DISCONNECT = 1; // 提示语提示码

}
