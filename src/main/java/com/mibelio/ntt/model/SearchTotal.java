/*
 * Gson-mapped counts held as three ints, each 0 when the reply omits it.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * How many albums, tracks and announcers a search found.
 */
public class SearchTotal {

    /**
     * The counts are independent; nothing here sums them, so a combined total such as 3 + 10 + 2 =
     * 15 must be worked out by the caller.
     */
    @Expose
    private int albums;
    @Expose
    private int tracks;
    @Expose
    private int announcers;

    public int getAlbums() {
        return albums;
    }

    public void setAlbums(int albums) {
        this.albums = albums;
    }

    public int getTracks() {
        return tracks;
    }

    public void setTracks(int tracks) {
        this.tracks = tracks;
    }

    public int getAnnouncers() {
        return announcers;
    }

    public void setAnnouncers(int announcers) {
        this.announcers = announcers;
    }

}
