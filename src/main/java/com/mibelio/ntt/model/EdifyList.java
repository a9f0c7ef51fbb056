/*
 * A Gson model of a page of courses: the list on this page and a total count.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A page of courses.
 */
public class EdifyList {

    /**
     * Stored as received and not derived from edifies, so it can be larger than the list held on
     * one page.
     */
    @Expose
    private int total;
    @Expose
    private List<Edify> edifies;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Edify> getEdifies() {
        return edifies;
    }

    public void setEdifies(List<Edify> edifies) {
        this.edifies = edifies;
    }

}
