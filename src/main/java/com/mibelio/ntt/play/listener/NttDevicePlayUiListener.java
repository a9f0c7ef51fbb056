package com.mibelio.ntt.play.listener;

import com.mibelio.ntt.model.mqtt.PlayInfoRec;
import com.mibelio.ntt.model.udp.AbRepeat;

/**
 * 修改设备播放信息UI
 */
public interface NttDevicePlayUiListener {

    /**
     * 设置设备此时状态
     *
     * @param deviceStateStr 设备此时状态
     */
    void setDeviceStateUi(String deviceStateStr);

    /**
     * 设置设备播放语速相关
     *
     * @param speed 语速倍速
     */
    void setDevicePlaySpeedUi(float speed);

    /**
     * 设置设备电池电量相关
     *
     * @param batteryValue 电量百分比
     */
    void setDevicePlayBatteryValueUi(int batteryValue);

    /**
     * 设置设备音量相关
     *
     * @param volume 音量值
     */
    void setDevicePlayVolumeUi(int volume);

    /**
     * 设置设备播放模式相关
     *
     * @param playModeStr 设备播放模式
     */
    void setDevicePlayModeUi(String playModeStr);

    /**
     * 设置设备播放类型相关
     *
     * @param playTypeStr 设备播放类型
     */
    void setDevicePlayTypeUi(String playTypeStr);

    /**
     * 设置设备蓝牙连接相关
     *
     * @param blueToothConnectState 设备蓝牙连接状态
     */
    void setDeviceBluetoothStateUi(String blueToothConnectState);

    /**
     * 设置设备机身锁定相关
     *
     * @param isLock true-锁定机身 false-解锁机身
     */
    void setDevicePlayLockStateUi(boolean isLock);

    /**
     * 设置设备AB复读相关
     *
     * @param abRepeat    AB复读内容
     * @param playState   设备播放状态
     */
    void setDevicePlayRepeatUi(AbRepeat abRepeat, String playState);

    /**
     * Line-In连接状态相关
     *
     * @param isConnectLineIn true-Line-In已连接
     */
    void setDevicePlayLineInStateUi(boolean isConnectLineIn);

    /**
     * 设置设备是否弹窗蓝牙播放
     *
     * @param playType 是否弹窗蓝牙播放
     */
    void setPushToDevice(String playType);

    /**
     * 设置设备是否允许播放
     *
     * @param value 待机状态
     * @param type  待机类型
     */
    void setDeviceStandbyType(int value, int type);
    /**
     * 设置设备单曲循环状态
     *  @param count   播放次数，0 关闭循环
     */
    void setDeviceSinglePlayCount(int count);

    /**
     * 设置设备充电状态
     *
     * @param charge 大于 0 正在充电，0 未充电
     */
    void setDevicePlayChargeStateUi(int charge);

    /**
     * Receives the whole PlayInfoRec rather than a single field, unlike the setters above.
     */
    void setDevicePlayExtraController(PlayInfoRec playInfo);

}
