/*
 * Holds the last-known device state in one shared instance: status code, battery level, charge
 * state, SSID and offline type. The battery and charge setters treat -1 as "no value" and keep the
 * old reading. resetDeviceInfo moves to offline and clears battery, charge and SSID, but leaves
 * offlineType as it was.
 */
package com.mibelio.ntt.manager.device;

/**
 * @description: 设备信息管理
 */
public class DeviceInfoManager {


    private static DeviceInfoManager mDeviceInfoManager;
    /**
     * Lazily creates the shared instance; the second null check inside the lock prevents two
     * threads creating separate ones.
     */
    public static DeviceInfoManager getInstance() {
        if (mDeviceInfoManager == null) {
            synchronized (DeviceInfoManager.class) {
                if (mDeviceInfoManager == null) {
                    mDeviceInfoManager = new DeviceInfoManager();
                }
            }
        }
        return mDeviceInfoManager;
    }


    /**
     * 设备正常联机状态
     */
    public static final int DEVICE_STATUS_ONLINE = 0;

    /**
     * 设备处于待机状态
     */
    public static final int DEVICE_STATUS_STANDBY = 1;

    /**
     * 设备处于断开连接状态
     */
    public static final int DEVICE_STATUS_OFFLINE = 2;

    /**
     * 设备已黑屏
     */
    public static final int DEVICE_STATUS_BLACK_OUT = 3;

    /**
     * 设备进入休眠状态
     */
    public static final int DEVICE_STATUS_HIBERNATE = 4;

    /**
     * 初始状态
     */
    public static final int DEVICE_STATUS_IS_GET = 5;

    /**
     * 假待机状态
     */
    public static final int DEVICE_STATUS_FAKE_STANDBY = 100;

    /**
     * 0 没有扣到
     * 1 已扣到
     */
    public static final int DEVICE_CHARGE_STATE_0 = 0;
    public static final int DEVICE_CHARGE_STATE_1 = 1;


    /**
     * Starts at DEVICE_STATUS_IS_GET (5), which none of the is... checks match until a status is
     * set.
     */
    private int mDeviceStatus = DEVICE_STATUS_IS_GET;
    private int mBatteryValue = 0;
    private int mChargeState = DEVICE_CHARGE_STATE_0;
    private String ssid;
    private int offlineType = 0;

    public int getBatteryValue() {
        return mBatteryValue;
    }

    /**
     * -1 leaves the stored value unchanged; other negatives clamp to 0, e.g. -5 gives 0 and 80
     * stays 80.
     */
    public void setBatteryValue(int bat) {
        if (bat == -1) {
            return;
        }
        if (bat < 0) {
            mBatteryValue = 0;
        } else {
            mBatteryValue = bat;
        }
    }

    public int getDeviceStatus() {
        return mDeviceStatus;
    }

    /**
     * Only status 1 counts; fake standby (100) is reported by isDeviceFakeStandby instead.
     */
    public boolean isDeviceStandby() {
        return mDeviceStatus == DEVICE_STATUS_STANDBY;
    }

    public boolean isDeviceFakeStandby() {
        return mDeviceStatus == DEVICE_STATUS_FAKE_STANDBY;
    }

    public boolean isDeviceOnline() {
        return mDeviceStatus == DEVICE_STATUS_ONLINE;
    }

    public boolean isDeviceOffline() {
        return mDeviceStatus == DEVICE_STATUS_OFFLINE;
    }

    public void setDeviceStatus(int status) {
        mDeviceStatus = status;
    }

    public int getChargeState() {
        return mChargeState;
    }

    /**
     * -1 is ignored; any other value is stored unchecked.
     */
    public void setChargeState(int charge) {
        if (charge == -1) {
            return;
        }
        mChargeState = charge;
    }

    /**
     * 重置设备信息
     */
    public void resetDeviceInfo() {
        // Reset targets offline, not the initial status 5.
        mDeviceStatus = DEVICE_STATUS_OFFLINE;
        mBatteryValue = 0;
        mChargeState = DEVICE_CHARGE_STATE_0;
        ssid = null;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setOfflineType(int offlineType) {
        this.offlineType = offlineType;
    }

    public int getOfflineType() {
        return offlineType;
    }
}
