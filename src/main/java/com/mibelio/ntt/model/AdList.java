/*
 * Gson-mapped wrapper around the ad list; data stays null until Gson fills it from the reply or
 * setData is called.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Ads for one placement.
 */
public class AdList {

    @Expose
    private List<AdModel> data;

    public List<AdModel> getData() {
        return data;
    }

    public void setData(List<AdModel> data) {
        this.data = data;
    }

}
