/*
 * Gson-mapped id list; total is its own field from the reply and is not computed from albumIds
 * here, so the two can differ.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The album ids in the calendar, with their count.
 */
public class CalendarIds {

    @Expose
    private int total;
    @Expose
    private List<Long> albumIds;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Long> getAlbumIds() {
        return albumIds;
    }

    public void setAlbumIds(List<Long> albumIds) {
        this.albumIds = albumIds;
    }

}
