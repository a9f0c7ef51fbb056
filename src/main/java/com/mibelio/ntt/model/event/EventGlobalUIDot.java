package com.mibelio.ntt.model.event;

import com.google.gson.annotations.Expose;

/**
 * Shows or hides a red dot; type is one of EventType's dot codes.
 */
public class EventGlobalUIDot {

    @Expose
    private int type;
    @Expose
    private String name;
    @Expose
    private boolean visible;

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

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
