/*
 * Collects the tone settings the app sends as a request body.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Body sent to set a warning tone: the track uid, volume and whether it sounds.
 */
public class WarningTonePost {

    @Expose
    private String type;
    /**
     * track, volume and enable are primitives and are never null, so Gson always writes them. One
     * left unset goes out as 0 or false rather than being left out.
     */
    @Expose
    private long track;
    @Expose
    private int volume;
    @Expose
    private boolean enable;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTrack() {
        return track;
    }

    public void setTrack(long track) {
        this.track = track;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
