/*
 * Gson-mapped holder for four strings, a key and an upload token for the cover and a key and an
 * upload token for the voice, each with a plain getter and setter.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class UploadAuth {
    /**
     * JSON keys match the field names by default, and any key missing from the reply leaves its
     * field null.
     */
    @Expose
    private String keyCover;
    @Expose
    private String keyVoice;
    @Expose
    private String uptokenCover;
    @Expose
    private String uptokenVoice;

    public String getKeyCover() {
        return keyCover;
    }

    public void setKeyCover(String keyCover) {
        this.keyCover = keyCover;
    }

    public String getKeyVoice() {
        return keyVoice;
    }

    public void setKeyVoice(String keyVoice) {
        this.keyVoice = keyVoice;
    }

    public String getUptokenCover() {
        return uptokenCover;
    }

    public void setUptokenCover(String uptokenCover) {
        this.uptokenCover = uptokenCover;
    }

    public String getUptokenVoice() {
        return uptokenVoice;
    }

    public void setUptokenVoice(String uptokenVoice) {
        this.uptokenVoice = uptokenVoice;
    }
}
