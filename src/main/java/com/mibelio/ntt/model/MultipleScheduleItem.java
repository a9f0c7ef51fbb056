/*
 * List entry for a multi-type adapter with one of two type codes, 0 or 1, and an optional list of
 * ScheduleCell; getItemType reports the code so the adapter can pick a layout.
 */
package com.mibelio.ntt.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MultipleScheduleItem implements MultiItemEntity {
    public static final int ITEM_TYPE_1 = 0;
    public static final int ITEM_TYPE_2 = 1;

    private List<ScheduleCell> mScheduleList;

    /**
     * Both constructors assign mItemType, so this ITEM_TYPE_1 default is always overwritten.
     */
    private int mItemType = ITEM_TYPE_1;

    public MultipleScheduleItem(int itemType) {
        this.mItemType = itemType;
    }

    public MultipleScheduleItem(List<ScheduleCell> scheduleList, int itemType) {
        this.mScheduleList = scheduleList;
        this.mItemType = itemType;

    }

    public List<ScheduleCell> getScheduleList() {
        return mScheduleList;
    }

    public void setScheduleList(List<ScheduleCell> scheduleList) {
        this.mScheduleList = scheduleList;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
