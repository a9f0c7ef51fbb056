/*
 * Gson-mapped book record: every field is a string copied from the reply, any field the reply
 * lacks stays null, and no getter computes anything.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Book details found by ISBN.
 */
public class Book {

    @Expose
    private String title;
    @Expose
    private String subtitle;
    @Expose
    private String author;
    @Expose
    private String summary;
    /**
     * pic is kept as the raw string from the reply; nothing in this class loads or checks it.
     */
    @Expose
    private String pic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
