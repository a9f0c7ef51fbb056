/*
 * A plain Gson model with four @Expose fields and matching getters and setters; nothing is checked
 * or derived, so each field keeps its Java default (null strings, false) until a setter or the
 * JSON fills it.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * One way of unlocking the child lock; value is what the setting posts.
 */
public class ChildUnlockModels {

    @Expose
    private String name;
    @Expose
    private String tips;
    @Expose
    private String value;
    /**
     * A boolean, so a missing value reads as false rather than null.
     */
    @Expose
    private boolean enable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
