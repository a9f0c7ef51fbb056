/*
 * Gson-mapped tab record; uid is a primitive int and reads 0 if the reply lacks it, while name and
 * latestUpdated stay null.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * A tab of a subject page.
 */
public class CategoryBase {

    @Expose
    private int uid;
    @Expose
    private String name;
    /**
     * Kept as the reply's raw string; nothing here parses it.
     */
    @Expose
    private String latestUpdated;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatestUpdated() {
        return latestUpdated;
    }

    public void setLatestUpdated(String latestUpdated) {
        this.latestUpdated = latestUpdated;
    }

}
