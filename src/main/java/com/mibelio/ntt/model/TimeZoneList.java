/*
 * Wraps the time zone list. TimeZone here is this package's class, not java.util.TimeZone, because
 * no import overrides it.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The time zones the device can use.
 */
public class TimeZoneList {

    @Expose
    private List<TimeZone> timeZones;

    public List<TimeZone> getTimeZones() {
        return timeZones;
    }

    public void setTimeZones(List<TimeZone> timeZones) {
        this.timeZones = timeZones;
    }

}
