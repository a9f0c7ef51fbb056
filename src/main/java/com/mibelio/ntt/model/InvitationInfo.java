/*
 * Wraps a Gson-mapped payload under the key data, which carries a showStatus flag and a list of
 * InvitationItem entries; callers reach both through getData().
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class InvitationInfo {

    @Expose
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing InvitationInfo; items stays
     * null when the JSON has no items key.
     */
    public class DataBean {
        @Expose
        private boolean showStatus;
        @Expose
        private List<InvitationItem> items;

        public boolean isShowStatus() {
            return showStatus;
        }

        public void setShowStatus(boolean showStatus) {
            this.showStatus = showStatus;
        }

        public List<InvitationItem> getItems() {
            return items;
        }

        public void setItems(List<InvitationItem> items) {
            this.items = items;
        }
    }


}
