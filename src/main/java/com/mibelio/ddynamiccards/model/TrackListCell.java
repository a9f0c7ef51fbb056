/*
 * One row of a track list: an id, a title, a description and the ActionModel run when the row is
 * clicked. The class has getters only.
 */
package com.mibelio.ddynamiccards.model;

//音频列表cell类型
public class TrackListCell {
    private int uid;
    private String title;
    private String desc;
    private ActionModel action;

    public int getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public ActionModel getAction() {
        return action;
    }
}
