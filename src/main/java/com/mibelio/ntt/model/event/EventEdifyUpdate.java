/*
 * Holds one boolean update flag; @Expose lets Gson include it when exposure filtering is on.
 */
package com.mibelio.ntt.model.event;

import com.google.gson.annotations.Expose;

public class EventEdifyUpdate {
    @Expose
    private boolean isUpdate;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
