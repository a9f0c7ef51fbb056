package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Body naming the tracks to add to or remove from an album.
 */
public class AlbumTracks {

    @Expose
    private List<Long> trackIds;

    public List<Long> getTrackIds() {
        return trackIds;
    }

    public void setTrackIds(List<Long> trackIds) {
        this.trackIds = trackIds;
    }

}
