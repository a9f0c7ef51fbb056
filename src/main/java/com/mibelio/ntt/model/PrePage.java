/*
 * Gson-mapped record of id, type and URL strings, an int duration, two date strings and a nested
 * JumpModel, each behind a plain getter and setter.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * A launch ad: what to show, for how many seconds, between which dates, and where a tap goes.
 */
public class PrePage {

    @Expose
    private String traceId;
    @Expose
    private String type;
    @Expose
    private String coverUrl;
    @Expose
    private String typeUrl;
    /**
     * An int count of seconds; 0 when absent, which nothing here replaces with a fallback.
     */
    @Expose
    private int duration;
    /**
     * Both dates stay raw strings; nothing here parses them or checks that startDate comes before
     * endDate, so any window test must parse them first.
     */
    @Expose
    private String startDate;
    @Expose
    private String endDate;
    /**
     * Null when the reply has no jump object, so a tap handler must check it before reading.
     */
    @Expose
    private JumpModel jump;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    public void setTypeUrl(String typeUrl) {
        this.typeUrl = typeUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public JumpModel getJump() {
        return jump;
    }

    public void setJump(JumpModel jump) {
        this.jump = jump;
    }

}
