/*
 * Gson model holding one playAddress string, which is null when the response lacks that key.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class KuKeTrackRet {

    @Expose
    private String playAddress;

    public String getPlayAddress() {
        return playAddress;
    }

    public void setPlayAddress(String playAddress) {
        this.playAddress = playAddress;
    }
}
