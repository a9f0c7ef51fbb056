/*
 * Gson-exposed message with an int status, a text msg and an int progress, set and read through
 * plain accessors with no range checks.
 */
package com.mibelio.ntt.model.event;

import com.google.gson.annotations.Expose;

/**
 * A player state change for the React Native side.
 */
public class MusicPlayEventMessage {

    @Expose
    private int status;
    @Expose
    private String msg;
    /**
     * An int that stays 0 until set; this class puts no bound on it.
     */
    @Expose
    private int progress;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}
