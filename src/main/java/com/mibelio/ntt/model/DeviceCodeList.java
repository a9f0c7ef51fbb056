/*
 * Wraps a list of DeviceInfo entries under the deviceCodes key for Gson; the list is null until it
 * is parsed or set.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DeviceCodeList {

    @Expose
    private List<DeviceInfo> deviceCodes;

    public List<DeviceInfo> getDeviceCodes() {
        return deviceCodes;
    }

    public void setDeviceCodes(List<DeviceInfo> deviceCodes) {
        this.deviceCodes = deviceCodes;
    }
}
