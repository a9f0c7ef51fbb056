package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * A device model the app can set up: its code, name and picture.
 */
public class DeviceInfo {

    @Expose
    private String code;
    @Expose
    private String name;
    @Expose
    private String icon;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
