package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Body sent to change a calendar course status (executing, paused...).
 */
public class CalendarStatusPatch {

    @Expose
    private String status;
    @Expose
    private String extra;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
