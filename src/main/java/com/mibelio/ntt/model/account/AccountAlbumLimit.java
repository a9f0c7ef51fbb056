/*
 * Holds two album counters, created and tracks, that Gson fills from an album limit object; an
 * absent field reads as 0.
 */
package com.mibelio.ntt.model.account;

import com.google.gson.annotations.Expose;

public class AccountAlbumLimit {
    @Expose
    private int createdCnt;
    @Expose
    private int tracksCnt;

    public int getCreatedCnt() {
        return createdCnt;
    }

    public void setCreatedCnt(int createdCnt) {
        this.createdCnt = createdCnt;
    }

    public int getTracksCnt() {
        return tracksCnt;
    }

    public void setTracksCnt(int tracksCnt) {
        this.tracksCnt = tracksCnt;
    }
}
