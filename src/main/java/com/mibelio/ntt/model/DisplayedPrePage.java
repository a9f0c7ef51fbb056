package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The launch ads already shown on one day, kept so each shows once a day.
 */
public class DisplayedPrePage {

    @Expose
    private long date;
    @Expose
    private List<String> traceIds;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<String> getTraceIds() {
        return traceIds;
    }

    public void setTraceIds(List<String> traceIds) {
        this.traceIds = traceIds;
    }

}
