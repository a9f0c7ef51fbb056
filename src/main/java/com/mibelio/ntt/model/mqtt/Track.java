/*
 * Gson model of the track the device reports: a long uid, its name and an int index, read and
 * written through plain accessors.
 */
package com.mibelio.ntt.model.mqtt;

import com.google.gson.annotations.Expose;

/**
 * The track the device plays, as its play info reports it.
 */
public class Track {

    @Expose
    private long uid;
    @Expose
    private String name;
    /**
     * An omitted index reads 0, the same as a real index of 0.
     */
    @Expose
    private int index;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
