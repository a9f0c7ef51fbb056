/*
 * Gson-mapped list of the device's alarms; total is its own field from the reply and is not
 * derived from the size of alarms here.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The alarms of the device.
 */
public class AlarmList {

    @Expose
    private int total;
    @Expose
    private List<AlarmInfo> alarms;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AlarmInfo> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<AlarmInfo> alarms) {
        this.alarms = alarms;
    }

}
