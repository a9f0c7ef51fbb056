/*
 * Holds one uid and five URL strings that Gson reads from and writes to JSON through the @Expose
 * fields; the getters and setters only store and return them.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class GroupBg {
    @Expose
    private int uid;
    @Expose
    private String bgKeyUrl;
    @Expose
    private String bgGrayKeyUrl;
    @Expose
    private String sceneKeyUrl;
    @Expose
    private String sceneGrayKeyUrl;
    @Expose
    private String listKeyUrl;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getBgKeyUrl() {
        return bgKeyUrl;
    }

    public void setBgKeyUrl(String bgKeyUrl) {
        this.bgKeyUrl = bgKeyUrl;
    }

    public String getBgGrayKeyUrl() {
        return bgGrayKeyUrl;
    }

    public void setBgGrayKeyUrl(String bgGrayKeyUrl) {
        this.bgGrayKeyUrl = bgGrayKeyUrl;
    }

    public String getSceneKeyUrl() {
        return sceneKeyUrl;
    }

    public void setSceneKeyUrl(String sceneKeyUrl) {
        this.sceneKeyUrl = sceneKeyUrl;
    }

    public String getSceneGrayKeyUrl() {
        return sceneGrayKeyUrl;
    }

    public void setSceneGrayKeyUrl(String sceneGrayKeyUrl) {
        this.sceneGrayKeyUrl = sceneGrayKeyUrl;
    }

    public String getListKeyUrl() {
        return listKeyUrl;
    }

    public void setListKeyUrl(String listKeyUrl) {
        this.listKeyUrl = listKeyUrl;
    }

}
