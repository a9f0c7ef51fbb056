/*
 * Gson-mapped reply holding the title and url of the page to open; both stay null when the reply
 * omits them.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Reply to a test-version application: the page to open.
 */
public class ApplyRcRet {

    @Expose
    private String title;
    @Expose
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
