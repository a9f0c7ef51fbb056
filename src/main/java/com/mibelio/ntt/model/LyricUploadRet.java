/*
 * Carries one Gson-mapped token string behind a getter and setter, null when the reply omits
 * uptokenLyric.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Upload token for a lyric file.
 */
public class LyricUploadRet {

    @Expose
    private String uptokenLyric;

    public String getUptokenLyric() {
        return uptokenLyric;
    }

    public void setUptokenLyric(String uptokenLyric) {
        this.uptokenLyric = uptokenLyric;
    }

}
