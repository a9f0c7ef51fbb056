/*
 * Pairs a uid with a gmt string from the reply. The class shares its simple name with
 * java.util.TimeZone, so code that uses both must qualify one of them.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * A time zone the device can use.
 */
public class TimeZone {

    @Expose
    private int uid;
    @Expose
    private String gmt;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getGmt() {
        return gmt;
    }

    public void setGmt(String gmt) {
        this.gmt = gmt;
    }

}
