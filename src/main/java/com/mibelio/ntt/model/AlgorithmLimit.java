/*
 * Gson model holding two Limit values read from the JSON keys "tracksCnt" and "trackDuration"; a
 * key missing from the JSON leaves its field null.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class AlgorithmLimit {
    @Expose
    private Limit tracksCnt;
    @Expose
    private Limit trackDuration;

    public Limit getTracksCnt() {
        return tracksCnt;
    }

    public void setTracksCnt(Limit tracksCnt) {
        this.tracksCnt = tracksCnt;
    }

    public Limit getTrackDuration() {
        return trackDuration;
    }

    public void setTrackDuration(Limit trackDuration) {
        this.trackDuration = trackDuration;
    }
}
