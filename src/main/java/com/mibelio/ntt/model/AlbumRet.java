/*
 * Extends Album with two more string fields, uptokenCover and keyCover, both exposed to Gson. It
 * adds no parcel code of its own and inherits everything else from Album.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class AlbumRet extends Album {

    @Expose
    private String uptokenCover;
    @Expose
    private String keyCover;

    public String getUptokenCover() {
        return uptokenCover;
    }

    public void setUptokenCover(String uptokenCover) {
        this.uptokenCover = uptokenCover;
    }

    public String getKeyCover() {
        return keyCover;
    }

    public void setKeyCover(String keyCover) {
        this.keyCover = keyCover;
    }
}
