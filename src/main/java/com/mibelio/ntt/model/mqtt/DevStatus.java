package com.mibelio.ntt.model.mqtt;

import com.google.gson.annotations.Expose;

/**
 * Device status as MQTT reports it: s online state (0 online), b battery percent, c charging (1
 * charging).
 */
public class DevStatus {

    @Expose
    private int s;
    @Expose
    private int b;
    @Expose
    private int c;

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

}
