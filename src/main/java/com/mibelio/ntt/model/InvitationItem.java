/*
 * A Gson model of an invitation entry with title, type and url strings, stored without checks.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * An invitation entry of the baby page.
 */
public class InvitationItem {

    @Expose
    private String title;
    /**
     * A plain String; nothing here limits which values it may take.
     */
    @Expose
    private String type;
    @Expose
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
