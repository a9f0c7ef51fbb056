/*
 * Gson model pairing a count with a list of MemoryAnnouncer entries.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MemoryAnnouncerList {

    @Expose
    private int count;//寄存主播数量
    /**
     * The JSON key datas maps onto AnchorList, and the empty default list remains when the key is
     * absent. Nothing keeps count equal to the list size.
     */
    @Expose
    @SerializedName("datas")
    private List<MemoryAnnouncer> AnchorList = new ArrayList<>();

    public List<MemoryAnnouncer> getAnchorList() {
        return AnchorList;
    }

    public void setAnchorList(List<MemoryAnnouncer> anchorList) {
        AnchorList = anchorList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
