/*
 * Gson-mapped monthly totals with a nested Score object; the setters store values as given, with
 * no range checks.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Totals of one month: seconds listened, tracks played and the ability scores.
 */
public class MonthStatistic {

    /**
     * A double, so fractional seconds are kept; 0 when the key is absent.
     */
    @Expose
    private double duration;
    @Expose
    private int playCnt;
    /**
     * Null when the reply has no score object, so callers of getScore must check before reading
     * it.
     */
    @Expose
    private Score score;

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

    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }

}
