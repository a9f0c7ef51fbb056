package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A page of announcers.
 */
public class KingHost {

    @Expose
    private int total;
    @Expose
    private List<Announcer> announcers;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Announcer> getAnnouncers() {
        return announcers;
    }

    public void setAnnouncers(List<Announcer> announcers) {
        this.announcers = announcers;
    }

}
