package com.mibelio.ntt.model.udp;

import com.google.gson.annotations.Expose;

/**
 * The device's answer to switching Wi-Fi: the network it joined.
 */
public class RetSwitchWifi {

    @Expose
    private String ssid;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

}
