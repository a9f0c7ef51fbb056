/*
 * Holds a page of VersionInfo entries with a total count.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A page of firmware versions.
 */
public class VersionList {

    /**
     * total comes from the reply on its own and is not computed from updateList, so the two can
     * differ.
     */
    @Expose
    private int total;
    @Expose
    private List<VersionInfo> updateList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<VersionInfo> getUpdateList() {
        return updateList;
    }

    public void setUpdateList(List<VersionInfo> updateList) {
        this.updateList = updateList;
    }

}
