/*
 * A Gson model for one day's listening: a date string and the list of tracks heard, stored as
 * given.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Listening of one day: the date and the tracks heard.
 */
public class DailyStatistic {

    /**
     * Kept as the raw string; no parsing or format check happens here.
     */
    @Expose
    private String date;
    @Expose
    private List<VoiceInfo> slices;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<VoiceInfo> getSlices() {
        return slices;
    }

    public void setSlices(List<VoiceInfo> slices) {
        this.slices = slices;
    }

}
