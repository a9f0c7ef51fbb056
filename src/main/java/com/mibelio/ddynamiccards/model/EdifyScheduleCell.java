/*
 * One schedule cell: text fields, an int duration and two separate action models, one for the cell
 * and one for its button, so each target carries its own action. All fields are read-only here.
 */
package com.mibelio.ddynamiccards.model;

//课代表cell类型
public class EdifyScheduleCell {
    private String title;
    private String desc;
    private String subInfo;
    private ActionModel action;
    private ActionModel btnAction;
    private int duration;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getSubInfo() {
        return subInfo;
    }

    public ActionModel getAction() {
        return action;
    }

    public ActionModel getBtnAction() {
        return btnAction;
    }

    public int getDuration() {
        return duration;
    }
}
