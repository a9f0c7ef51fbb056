/*
 * Holds the name and info strings of the setting, filled by Gson from the exposed fields. Either
 * one stays null when the reply lacks it.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * The voice wake-up setting.
 */
public class VoiceWake {

    @Expose
    private String name;
    @Expose
    private String info;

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

}
