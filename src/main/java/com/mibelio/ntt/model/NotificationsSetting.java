/*
 * Gson maps the reply's attr array into a list of nested SettingBean objects, one per switch, each
 * a plain holder with getters and setters.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The push notification switches of the user.
 */
public class NotificationsSetting {

    /**
     * Null when the reply lacks attr; the getter returns the stored list, so changes made through
     * it alter this object.
     */
    @Expose
    private List<SettingBean> attr;

    public List<SettingBean> getAttr() {
        return attr;
    }

    public void setAttr(List<SettingBean> attr) {
        this.attr = attr;
    }

    /**
     * One notification switch: its title, the lines describing it and whether it is open.
     */
    public static class SettingBean {
        @Expose
        private String type;
        @Expose
        private String title;
        /**
         * Null when the key is absent, so a view iterating it must check first.
         */
        @Expose
        private List<String> info;
        /**
         * False unless the reply sets it; setOpen changes only this object and nothing here sends
         * it anywhere.
         */
        @Expose
        private boolean open;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getInfo() {
            return info;
        }

        public void setInfo(List<String> info) {
            this.info = info;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
