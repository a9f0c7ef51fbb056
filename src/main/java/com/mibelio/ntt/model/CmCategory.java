/*
 * A flat Gson model for one category and the group it sits in, with getters and setters only; no
 * grouping is done here, callers compare groupId themselves.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * A category tab, grouped by groupId.
 */
public class CmCategory {

    /**
     * An int here, unlike the long uid of CmSubCategory, so a value beyond the int range cannot be
     * held.
     */
    @Expose
    private int uid;
    @Expose
    private String name;
    /**
     * Reads 0 when never set, so 0 cannot tell "no group" from a real group with that id.
     */
    @Expose
    private int groupId;
    @Expose
    private String groupName;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}
