package com.mibelio.ntt.model.udp;

import com.google.gson.annotations.Expose;

/**
 * The device light state: on or off, speed, lightness and whether light effects are enabled.
 */
public class RetLightStatus {

    @Expose
    private String light;
    @Expose
    private int speed;
    @Expose
    private int lightness;
    @Expose
    private Boolean enable;

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    /**
     * Null when the device doesn't report the light effect switch.
     */
    public Boolean isEnable() {
        return enable;
    }
}
