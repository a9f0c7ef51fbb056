/*
 * Gson model for an attachment's type and url strings; both fields carry @Expose, so a Gson set to
 * need that annotation still reads and writes them.
 */
package com.mibelio.ntt.model.comment;

import com.google.gson.annotations.Expose;

/**
 * A picture or video attached to a comment.
 */
public class Files {

    @Expose
    private String type;
    @Expose
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
