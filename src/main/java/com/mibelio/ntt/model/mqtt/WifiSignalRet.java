/*
 * Gson model of the device's Wi-Fi report; signal is a bare int whose unit depends on the dbm
 * flag, so readers must check getDbm before scaling it.
 */
package com.mibelio.ntt.model.mqtt;

import com.google.gson.annotations.Expose;

/**
 * The device's Wi-Fi: its name, address and signal; dbm true means signal is in dBm, else in
 * percent.
 */
public class WifiSignalRet {

    @Expose
    private String ssid;
    @Expose
    private String ip;
    @Expose
    private int signal;
    /**
     * The getter is named getDbm rather than isDbm; a missing flag reads false, which selects the
     * percent reading.
     */
    @Expose
    private boolean dbm;
    @Expose
    private int slot;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public boolean getDbm() {
        return dbm;
    }

    public void setDbm(boolean dbm) {
        this.dbm = dbm;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

}
