/*
 * Request body built with the setters and written by Gson; it has no logic, and each field is sent
 * as set.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Body sent to continue a failed calendar course.
 */
public class CalendarContinuePost {

    /**
     * albumId and deviceEdifyId are primitives, so if never set they go out as 0 rather than being
     * left out.
     */
    @Expose
    private long albumId;
    @Expose
    private String type;
    @Expose
    private int deviceEdifyId;
    @Expose
    private String created;
    @Expose
    private int range;
    /**
     * Under Gson's default settings a null cells list is left out of the JSON, while an empty one
     * is sent as [].
     */
    @Expose
    private List<Cell> cells;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDeviceEdifyId() {
        return deviceEdifyId;
    }

    public void setDeviceEdifyId(int deviceEdifyId) {
        this.deviceEdifyId = deviceEdifyId;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public List<Cell> getCells() {
        return cells;
    }

    public void setCells(List<Cell> cells) {
        this.cells = cells;
    }

}
