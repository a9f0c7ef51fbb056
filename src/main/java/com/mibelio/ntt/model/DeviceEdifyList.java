/*
 * A Gson model wrapping one list of EdifyDetail, returned as the same list reference and null
 * until set.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The courses the device has joined.
 */
public class DeviceEdifyList {

    @Expose
    private List<EdifyDetail> deviceEdifies;

    public List<EdifyDetail> getDeviceEdifies() {
        return deviceEdifies;
    }

    public void setDeviceEdifies(List<EdifyDetail> deviceEdifies) {
        this.deviceEdifies = deviceEdifies;
    }

}
