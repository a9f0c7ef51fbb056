/*
 * Gson-mapped schedule reply: the manual flag and the entry list arrive together, and the flag is
 * primitive, so a reply without it reads as false.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Today's schedule of the device.
 */
public class ArrangementList {

    @Expose
    private boolean manual;
    @Expose
    private List<Arrangement> arrangements;

    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public List<Arrangement> getArrangements() {
        return arrangements;
    }

    public void setArrangements(List<Arrangement> arrangements) {
        this.arrangements = arrangements;
    }

}
