/*
 * Gson model of one daily section: a start Date, a planned and an actual duration, and the
 * VoiceInfo tracks in it; the accessors only store and return these values.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlanDailySection {

    @Expose
    private Date start;
    @Expose
    @SerializedName("durationPlanned")
    private int durationPlanned;
    /**
     * Boxed Float, so a missing value stays null and can be told apart from 0, unlike
     * durationPlanned, which defaults to 0.
     */
    @Expose
    @SerializedName("durationActual")
    private Float durationActual;
    /**
     * The empty default list survives when the JSON omits tracks, so getTracks returns an empty
     * list rather than null in that case.
     */
    @Expose
    private List<VoiceInfo> tracks = new ArrayList<>();

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public int getDurationPlanned() {
        return durationPlanned;
    }

    public void setDurationPlanned(int durationPlanned) {
        this.durationPlanned = durationPlanned;
    }

    public Float getDurationActual() {
        return durationActual;
    }

    public void setDurationActual(Float durationActual) {
        this.durationActual = durationActual;
    }

    public List<VoiceInfo> getTracks() {
        return tracks;
    }

    public void setTracks(List<VoiceInfo> tracks) {
        this.tracks = tracks;
    }
}
