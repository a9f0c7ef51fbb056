/*
 * Gson-mapped record of an int uid and six strings, each behind a plain getter and setter with no
 * checks or conversion.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * A featured subject.
 */
public class Subject {

    /**
     * An int, unlike the long ids of SubTags and SubTheme, so a JSON value above 2147483647 does
     * not fit in this field.
     */
    @Expose
    private int uid;
    @Expose
    private String type;
    @Expose
    private String name;
    @Expose
    private String info;
    /**
     * Both URLs are stored as given; nothing here checks or joins them.
     */
    @Expose
    private String baseUrl;
    @Expose
    private String cartoonUrl;
    /**
     * Kept as the raw reply string, not parsed into a date.
     */
    @Expose
    private String latestUpdated;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getCartoonUrl() {
        return cartoonUrl;
    }

    public void setCartoonUrl(String cartoonUrl) {
        this.cartoonUrl = cartoonUrl;
    }

    public String getLatestUpdated() {
        return latestUpdated;
    }

    public void setLatestUpdated(String latestUpdated) {
        this.latestUpdated = latestUpdated;
    }

}
