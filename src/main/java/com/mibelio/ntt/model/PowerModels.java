/*
 * Gson-mapped mode record of a name, a tips string and an enable flag, stored and returned
 * unchanged.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * One power saving mode of the device.
 */
public class PowerModels {

    @Expose
    private String name;
    @Expose
    private String tips;
    /**
     * False when the reply omits it; setEnable changes only this object.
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

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
