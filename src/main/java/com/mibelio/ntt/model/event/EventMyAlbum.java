package com.mibelio.ntt.model.event;

import com.google.gson.annotations.Expose;

/**
 * Tells the album screens to reload (toRefresh) or that an album changed (update).
 */
public class EventMyAlbum {

    @Expose
    private boolean toRefresh;
    @Expose
    private boolean update;

    public boolean isToRefresh() {
        return toRefresh;
    }

    public void setToRefresh(boolean toRefresh) {
        this.toRefresh = toRefresh;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    /**
     * Same as isToRefresh(); the Kotlin callers set the flag both as toRefresh and as isToRefresh.
     */
    public boolean getToRefresh() {
        return toRefresh;
    }
}
