package com.mibelio.ntt.model.udp;

import com.google.gson.annotations.Expose;

/**
 * The device's answer to a LAN discovery.
 */
public class RetDiscovery {

    @Expose
    private long deviceId;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

}
