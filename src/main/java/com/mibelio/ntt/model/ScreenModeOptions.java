/*
 * Generic holder of a name, tips, an enable flag and a value of type T, with plain getters and
 * setters.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * One choice of a screen setting; value is what the setting posts.
 */
public class ScreenModeOptions<T> {

    @Expose
    private String name;
    @Expose
    private String tips;
    @Expose
    private boolean enable;
    /**
     * Type erasure hides T from Gson, so parsing needs a TypeToken naming T; without one, a number
     * arrives as Double and an object as a map.
     */
    @Expose
    private T value;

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

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

}
