/*
 * Gson result holding a list of Announcer objects under the JSON key "announcers" and an int read
 * from the key "total".
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AnnouncerList {
    /**
     * Empty by default so a reply without the key still yields a list to iterate.
     */
    @Expose @SerializedName("announcers") private List<Announcer> announcers=new ArrayList<>();
    @Expose private int total;

    public List<Announcer> getAnnouncers() {
        return announcers;
    }

    public void setAnnouncers(List<Announcer> announcers) {
        this.announcers = announcers;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
