/*
 * Gson-mapped wrapper around a list of SoundEffect records; null, not empty, when the reply omits
 * soundEffects.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The sound effects of the device.
 */
public class SoundEffectList {

    @Expose
    private List<SoundEffect> soundEffects;

    public List<SoundEffect> getSoundEffects() {
        return soundEffects;
    }

    public void setSoundEffects(List<SoundEffect> soundEffects) {
        this.soundEffects = soundEffects;
    }

}
