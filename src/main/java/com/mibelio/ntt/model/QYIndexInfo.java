/*
 * Gson-mapped item of an int position and four strings, each behind a plain getter and setter.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * One extra item of the customer service user card.
 */
public class QYIndexInfo {

    /**
     * 0 when absent, so items lacking it tie; nothing here sorts by it.
     */
    @Expose
    private int index;
    @Expose
    private String key;
    @Expose
    private String label;
    @Expose
    private String value;
    /**
     * Stored as given, with no check that it is a URL; null when absent.
     */
    @Expose
    private String href;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

}
