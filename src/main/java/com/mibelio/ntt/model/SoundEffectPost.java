/*
 * Gson-mapped holder carrying a single soundEffect string, read and written under the JSON key
 * soundEffect by default.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class SoundEffectPost {
    @Expose
    private String soundEffect;

    public String getSoundEffect() {
        return soundEffect;
    }

    public void setSoundEffect(String soundEffect) {
        this.soundEffect = soundEffect;
    }
}
