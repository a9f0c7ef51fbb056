/*
 * Gson model of a page of stored tracks, a list of ItemStorageDetailList entries.
 */
package com.mibelio.ntt.model.udp;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A page of one stored channel's tracks.
 */
public class RetStorageDetailList {

    /**
     * Null when the reply has no tracks key, so callers check before iterating.
     */
    @Expose
    private List<ItemStorageDetailList> tracks;

    public List<ItemStorageDetailList> getTracks() {
        return tracks;
    }

    public void setTracks(List<ItemStorageDetailList> tracks) {
        this.tracks = tracks;
    }

}
