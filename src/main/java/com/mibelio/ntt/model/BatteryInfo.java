/*
 * Gson model for battery figures: one int, unchargeCap, and three floats, played, standbied and
 * averageVol, each with a getter and setter. No units or ranges are enforced here; every field
 * starts at zero and holds whatever the JSON supplies.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class BatteryInfo {
    @Expose private int unchargeCap;
    @Expose private float played;
    @Expose private float standbied;
    @Expose private float averageVol;

    public int getUnchargeCap() {
        return unchargeCap;
    }

    public void setUnchargeCap(int unchargeCap) {
        this.unchargeCap = unchargeCap;
    }

    public float getPlayed() {
        return played;
    }

    public void setPlayed(float played) {
        this.played = played;
    }

    public float getStandbied() {
        return standbied;
    }

    public void setStandbied(float standbied) {
        this.standbied = standbied;
    }

    public float getAverageVol() {
        return averageVol;
    }

    public void setAverageVol(float averageVol) {
        this.averageVol = averageVol;
    }
}
