// Stand-in for the BLE library's Options. The stand-in uses the scan period, the connect timeout
// and the service and characteristic UUIDs; the log and retry settings are kept only.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.le.ScanFilter;

import java.util.UUID;

public class Options {
    boolean logBleEnable;
    boolean throwBleException;
    /**
     * This stub's Ble never reads autoConnect, so setting it brings no automatic reconnection.
     */
    boolean autoConnect;
    String logTag = "Ble";
    /**
     * The stored filter is not applied; this stub's scan reports every device in reach, whatever
     * the filter.
     */
    ScanFilter scanFilter;
    long scanPeriod = 10000;
    long connectTimeout = 10000;
    UUID uuidService;
    UUID uuidWriteCha;
    UUID uuidReadCha;
    UUID uuidNotifyDesc;
    int connectFailedRetryCount;

    public Options setLogBleEnable(boolean logBleEnable) {
        this.logBleEnable = logBleEnable;
        return this;
    }

    public Options setThrowBleException(boolean throwBleException) {
        this.throwBleException = throwBleException;
        return this;
    }

    public Options setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }

    public Options setLogTAG(String logTag) {
        this.logTag = logTag;
        return this;
    }

    public Options setScanFilter(ScanFilter scanFilter) {
        this.scanFilter = scanFilter;
        return this;
    }

    public Options setScanPeriod(long scanPeriod) {
        this.scanPeriod = scanPeriod;
        return this;
    }

    public Options setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public Options setUuidService(UUID uuidService) {
        this.uuidService = uuidService;
        return this;
    }

    public Options setUuidWriteCha(UUID uuidWriteCha) {
        this.uuidWriteCha = uuidWriteCha;
        return this;
    }

    public Options setUuidReadCha(UUID uuidReadCha) {
        this.uuidReadCha = uuidReadCha;
        return this;
    }

    public Options setUuidNotifyDesc(UUID uuidNotifyDesc) {
        this.uuidNotifyDesc = uuidNotifyDesc;
        return this;
    }

    public Options setConnectFailedRetryCount(int connectFailedRetryCount) {
        this.connectFailedRetryCount = connectFailedRetryCount;
        return this;
    }
}
