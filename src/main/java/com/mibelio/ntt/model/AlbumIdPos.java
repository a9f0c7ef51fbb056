/*
 * Holds a single int album id, mapped by Gson through its @Expose field.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class AlbumIdPos {
    @Expose
    private int albumId;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }
}
