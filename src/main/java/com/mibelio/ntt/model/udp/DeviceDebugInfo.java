package com.mibelio.ntt.model.udp;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One block of the device's debug log, as lines of text.
 */
public class DeviceDebugInfo {

    @Expose
    private int block;
    @Expose
    private List<String> lines;

    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public List<String> getLines() {
        return lines;
    }

    public void setLines(List<String> lines) {
        this.lines = lines;
    }

}
