package com.mibelio.ntt.manager.ble.ota.ble.model;

/**
 * What one BLE scan result told of a device: its signal strength and the advertised bytes.
 */
public class BleScanInfo {
    private final int rssi;
    private final byte[] rawData;

    public BleScanInfo(int rssi, byte[] rawData) {
        this.rssi = rssi;
        this.rawData = rawData;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getRawData() {
        return rawData;
    }
}
