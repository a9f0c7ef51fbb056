/*
 * Gson-mapped title and HTML body of an album's paid-content page; both are kept as plain strings
 * from the reply, with no parsing done here.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * HTML page of an album's paid content.
 */
public class AlbumPayContent {

    @Expose
    private String title;
    @Expose
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
