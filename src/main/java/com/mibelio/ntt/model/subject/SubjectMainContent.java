/*
 * Gson model for one page of a subject tab: a type string, an int total and a nested
 * SubjectContent object that Gson fills from the same reply.
 */
package com.mibelio.ntt.model.subject;

import com.google.gson.annotations.Expose;

/**
 * A page of a subject tab: its type, item count and content.
 */
public class SubjectMainContent {

    @Expose
    private String type;
    /**
     * Set only from the reply; nothing here ties it to what content holds.
     */
    @Expose
    private int total;
    @Expose
    private SubjectContent content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public SubjectContent getContent() {
        return content;
    }

    public void setContent(SubjectContent content) {
        this.content = content;
    }

}
