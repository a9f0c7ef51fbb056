/*
 * Gson-mapped body carrying one track id as a long under the JSON key trackId.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class TrackPlayCntBody {
    @Expose
    private long trackId;

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }
}
