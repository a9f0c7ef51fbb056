/*
 * A Gson model for a single day's totals: time listened and the number of plays.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Totals of one day: seconds listened and tracks played.
 */
public class DayStatistic {

    /**
     * A double, so fractional seconds from the JSON survive; playCnt is an int count.
     */
    @Expose
    private double duration;
    @Expose
    private int playCnt;

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public int getPlayCnt() {
        return playCnt;
    }

    public void setPlayCnt(int playCnt) {
        this.playCnt = playCnt;
    }

}
