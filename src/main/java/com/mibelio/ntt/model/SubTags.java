/*
 * Gson-mapped pair of a long uid and a name, stored and returned unchanged; uid is 0 when absent.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * A sub tag of a category.
 */
public class SubTags {

    @Expose
    private long uid;
    @Expose
    private String name;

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

}
