/*
 * Gson-mapped category; besides its id, name and icon it holds two tag lists that Gson builds from
 * arrays in the reply.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A content category with its theme tags and, per row, its sub tags.
 */
public class Category {

    @Expose
    private long uid;
    @Expose
    private String name;
    /**
     * A string here, unlike the int drawable in BabyFunctionEntity.
     */
    @Expose
    private String icon;
    @Expose
    private List<SubTheme> tags;
    /**
     * A list of lists: the reply holds an array of arrays, so [[a,b],[c]] gives two rows, with two
     * SubTags and one.
     */
    @Expose
    private List<List<SubTags>> subTags;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<SubTheme> getTags() {
        return tags;
    }

    public void setTags(List<SubTheme> tags) {
        this.tags = tags;
    }

    public List<List<SubTags>> getSubTags() {
        return subTags;
    }

    public void setSubTags(List<List<SubTags>> subTags) {
        this.subTags = subTags;
    }

}
