/*
 * Request body pairing a list of long track ids with one album id, which Gson writes as "trackIds"
 * and "albumId"; the id list starts empty instead of null.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecordTrackMovePost {
    @SerializedName("trackIds")
    @Expose
    private List<Long> trackIds = new ArrayList<>();
    @SerializedName("albumId")
    @Expose
    private long albumId;

    public List<Long> getTrackIds() {
        return trackIds;
    }

    public void setTrackIds(List<Long> trackIds) {
        this.trackIds = trackIds;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }
}
