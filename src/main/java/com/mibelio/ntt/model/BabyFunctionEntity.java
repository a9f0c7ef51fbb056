/*
 * Data holder for one function-grid tile that combines display fields, a jump target and an unread
 * badge flag; it can be filled by Gson or built in code with the setters.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * One entry of the baby page's function grid. icon is a local drawable, iconUrl a remote one.
 */
public class BabyFunctionEntity {

    @Expose
    private String name;
    @Expose
    private String code;
    /**
     * Stays 0 when unset, and 0 is never a valid Android resource id.
     */
    @Expose
    private int icon;
    @Expose
    private String iconUrl;
    /**
     * Stays null when neither the reply nor a setter supplies a jump.
     */
    @Expose
    private JumpModel jump;
    /**
     * Primitive flag, so the unread badge is off by default.
     */
    @Expose
    private boolean showUnread;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public JumpModel getJump() {
        return jump;
    }

    public void setJump(JumpModel jump) {
        this.jump = jump;
    }

    public boolean isShowUnread() {
        return showUnread;
    }

    public void setShowUnread(boolean showUnread) {
        this.showUnread = showUnread;
    }

}
