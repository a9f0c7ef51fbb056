package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * The latest app version.
 */
public class VersionUpdateInfo {

    @Expose
    private String version;
    @Expose
    private String info;
    @Expose
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
