package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * A selectable week day: uid is the day (0 is Sunday), enable whether it is chosen.
 */
public class CmData1 {

    @Expose
    private int uid;
    @Expose
    private String name;
    @Expose
    private boolean enable;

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

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public CmData1() {
    }

    public CmData1(String name, int uid) {
        this.name = name;
        this.uid = uid;
    }
}
