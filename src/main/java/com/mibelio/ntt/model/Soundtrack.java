/*
 * Gson-mapped result holding an int count and a list of VoiceInfo entries.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Soundtrack {
    @Expose
    private int count;
    /**
     * The JSON array named datas fills trackList; count is a separate field and is not derived
     * from the list size.
     */
    @Expose
    @SerializedName("datas")
    private List<VoiceInfo> trackList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<VoiceInfo> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<VoiceInfo> trackList) {
        this.trackList = trackList;
    }
}
