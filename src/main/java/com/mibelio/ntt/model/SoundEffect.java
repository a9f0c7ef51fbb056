/*
 * Gson-mapped effect record of a name, a type string and an enable flag, with plain getters and
 * setters.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * A sound effect of the device.
 */
public class SoundEffect {

    @Expose
    private String name;
    @Expose
    private String type;
    /**
     * False when absent; setEnable changes only this object.
     */
    @Expose
    private boolean enable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
