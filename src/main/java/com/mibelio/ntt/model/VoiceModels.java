/*
 * Holds the name, tips, value, icon and enable flag of one option. It is Serializable rather than
 * Parcelable, so it travels in a Bundle or Intent extra through Java serialization.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A voice mode of the device, or a local option entry with a drawable icon.
 */
public class VoiceModels implements Serializable {

    @Expose
    private String name;
    @Expose
    private String tips;
    @Expose
    private String value;
    /**
     * icon is an int, so a locally built entry can carry a drawable resource id. An entry read
     * from a reply without this key keeps 0.
     */
    @Expose
    private int icon;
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

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
