/*
 * Wraps one Gson-mapped string behind a getter and setter; a reply lacking the key leaves it null.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Upload state of a lyric.
 */
public class LyricStatus {

    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
