package com.mibelio.ntt.model.udp;

import com.google.gson.annotations.Expose;

/**
 * Debug base info the device reports, also posted to the server: its log comes in blocks pieces.
 */
public class DeviceDebugBaseInfo {

    @Expose
    private int blocks;

    public int getBlocks() {
        return blocks;
    }

    public void setBlocks(int blocks) {
        this.blocks = blocks;
    }

}
