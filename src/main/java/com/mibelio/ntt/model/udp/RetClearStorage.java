package com.mibelio.ntt.model.udp;

import com.google.gson.annotations.Expose;

/**
 * The device's answer to clearing its storage: data is true when it is done.
 */
public class RetClearStorage {

    @Expose
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

}
