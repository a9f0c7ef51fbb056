/*
 * Gson-mapped row of an int childCount and a list of Cell objects behind getters and setters.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar cells of one schedule row.
 */
public class ScheduleCell {

    @Expose
    private int childCount;
    /**
     * Starts empty, so a new instance already has a list; nothing keeps childCount equal to its
     * size.
     */
    @Expose
    private List<Cell> cellList = new ArrayList<>();

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public List<Cell> getCellList() {
        return cellList;
    }

    public void setCellList(List<Cell> cellList) {
        this.cellList = cellList;
    }

}
