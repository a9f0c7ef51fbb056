package com.mibelio.ntt.model.mqtt;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

/**
 * A message between the app, the server and the device: the command, the sender and its data.
 */
public class ProtocolHeader {

    @Expose
    private String cmd;
    @Expose
    private String from;
    @Expose
    private JsonElement data;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

}
