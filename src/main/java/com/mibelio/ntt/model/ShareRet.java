/*
 * Gson-mapped reply of three strings, name, info and link, each stored and returned unchanged.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * A share: its title, description and link.
 */
public class ShareRet {

    @Expose
    private String name;
    @Expose
    private String info;
    /**
     * Null when the reply omits it; nothing here checks that it is a valid URL.
     */
    @Expose
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
