package com.mibelio.ntt.model.udp;

import com.google.gson.annotations.Expose;

/**
 * The device's answer to switching its time zone.
 */
public class RetTimeZone {

    @Expose
    private String timezone;

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

}
