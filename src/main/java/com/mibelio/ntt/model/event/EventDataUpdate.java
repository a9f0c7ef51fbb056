/*
 * Gson-exposed event payload for data changes: an int type code with a name, a long uid, an enable
 * flag and a comment type, each held as given through plain getters and setters with no checks.
 */
package com.mibelio.ntt.model.event;

import com.google.gson.annotations.Expose;

/**
 * Tells screens that some data changed; type is one of EventType's data update codes.
 */
public class EventDataUpdate {

    @Expose
    private int type;
    @Expose
    private String name;
    /**
     * Held as long, so ids beyond the int range pass through unchanged; when unset it reads 0.
     */
    @Expose
    private long uid;
    @Expose
    private boolean enable;
    @Expose
    private String commentType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

}
