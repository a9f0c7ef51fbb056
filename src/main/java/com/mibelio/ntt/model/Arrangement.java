/*
 * Gson-mapped schedule entry with no logic of its own: every field is copied as-is from the reply
 * and exposed through a matching getter and setter.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * One entry of today's schedule: a course, an alarm or a stand-by time.
 */
public class Arrangement {

    @Expose
    private String _id;
    @Expose
    private String type;
    @Expose
    private String name;
    /**
     * start is kept as the reply's string; no time parsing happens here, so any caller needing a
     * time must parse it.
     */
    @Expose
    private String start;
    @Expose
    private int duration;
    @Expose
    private String status;
    /**
     * The getter is isEnable here, unlike getEnable in the alarm models; Gson maps by field name,
     * so this does not change the JSON key.
     */
    @Expose
    private boolean enable;
    /**
     * albumId and deviceEdifyId are primitives, so an entry whose reply lacks them reads as 0.
     */
    @Expose
    private int albumId;
    @Expose
    private int deviceEdifyId;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getDeviceEdifyId() {
        return deviceEdifyId;
    }

    public void setDeviceEdifyId(int deviceEdifyId) {
        this.deviceEdifyId = deviceEdifyId;
    }

}
