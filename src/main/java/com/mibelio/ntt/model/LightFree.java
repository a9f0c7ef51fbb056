/*
 * A Gson model of the light setting: two boolean switches, a start and end time and an info text,
 * stored without checks.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * The device light setting: the light on or off, and the time it stays off.
 */
public class LightFree {

    @Expose
    private boolean onOff;
    @Expose
    private boolean enable;
    /**
     * start and end are plain strings; this class does not parse them or check that start comes
     * before end.
     */
    @Expose
    private String start;
    @Expose
    private String end;
    /**
     * A free-form text, separate from the two switches.
     */
    @Expose
    private String info;

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

}
