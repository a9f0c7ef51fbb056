package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * State of the device's data plan (UN_OPEN, ...) and where to go for it.
 */
public class FlowStatusEntity {

    @Expose
    private String state;
    @Expose
    private JumpModel jump;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public JumpModel getJump() {
        return jump;
    }

    public void setJump(JumpModel jump) {
        this.jump = jump;
    }

}
