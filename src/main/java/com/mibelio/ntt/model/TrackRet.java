/*
 * Gson-mapped reply pairing an int ret value with a TrackInfo read from the JSON key track.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackRet {
    @Expose
    private int ret;
    /**
     * The JSON object track maps onto trackInfo; when that key is absent, trackInfo stays null.
     */
    @Expose
    @SerializedName("track")
    private TrackInfo trackInfo;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    public void setTrackInfo(TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }
}
