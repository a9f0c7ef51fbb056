/*
 * Gson-mapped request body of a type and a link string, both stored as given; null fields follow
 * the Gson instance's null policy.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Body sent to get a share link.
 */
public class SharePost {

    @Expose
    private String type;
    @Expose
    private String link;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
