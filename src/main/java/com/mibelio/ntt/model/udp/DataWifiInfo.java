/*
 * Gson model of one Wi-Fi network the device sees: its ssid and a bare int signal, with no unit
 * recorded in this class.
 */
package com.mibelio.ntt.model.udp;

import com.google.gson.annotations.Expose;

/**
 * A Wi-Fi network the device sees, with its signal.
 */
public class DataWifiInfo {

    @Expose
    private String ssid;
    @Expose
    private int signal;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

}
