/*
 * Gson-mapped flag object with one boolean, shouldUseNewPage, which stays false when the JSON
 * omits it.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class UseBatteryPageInfo {
    @Expose
    private boolean shouldUseNewPage;

    public boolean isShouldUseNewPage() {
        return shouldUseNewPage;
    }

    public void setShouldUseNewPage(boolean shouldUseNewPage) {
        this.shouldUseNewPage = shouldUseNewPage;
    }
}
