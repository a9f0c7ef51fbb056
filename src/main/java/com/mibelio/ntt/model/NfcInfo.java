/*
 * Gson-mapped card record of id, type and icon strings plus a free-form content map, each stored
 * and returned as given.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * An NFC card and the content bound to it.
 */
public class NfcInfo {

    @Expose
    private String nfcId;
    @Expose
    private String type;
    @Expose
    private String icon;
    /**
     * Gson fills this untyped map with its default types, so JSON numbers arrive as Double and
     * nested objects as maps; readers must cast accordingly.
     */
    @Expose
    private Map<String, Object> content;

    public String getNfcId() {
        return nfcId;
    }

    public void setNfcId(String nfcId) {
        this.nfcId = nfcId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Map<String, Object> getContent() {
        return content;
    }

    public void setContent(Map<String, Object> content) {
        this.content = content;
    }

}
