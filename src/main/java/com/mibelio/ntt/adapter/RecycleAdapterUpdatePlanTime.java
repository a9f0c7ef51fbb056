/*
 * Shows seven weekday rows that the user toggles on and off, and flags each selected day whose
 * time window clashes with existing cells. The selection is kept as string positions into the
 * fixed weekday list. setExtraData supplies the cells, start time and duration that isConflict
 * uses, so it should be called before the selection is checked. A non-blank message from
 * setIsCanClickMsg blocks toggling and shows that message instead.
 */
package com.mibelio.ntt.adapter;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CmData1;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapterUpdatePlanTime extends BaseTrackQuickAdapter<CmData1, DTrackBaseViewHolder> {

    //不为空时禁止点击，并提示该信息
    private String mIsCanClickMsg = "";
    /**
     * Positions are stored as strings, so remove(pStr) removes by value and not by index;
     * duplicates cannot arise because a tap either adds or removes.
     */
    private List<String> mSelectedPosition = new ArrayList<>();

    /**
     * The data is always the seven weekdays from initWeekList. Each tap flips that position's
     * membership and redraws every row.
     */
    public RecycleAdapterUpdatePlanTime(int layoutResId) {
        super(layoutResId, null);
        setNewData(initWeekList());
        setOnItemClickListener((adapter, view, position) -> {
            if (!UtStringHelper.isBlank(mIsCanClickMsg)) {
                UtToast.showErrorToast(mContext, mIsCanClickMsg);
                return;
            }
            String pStr = String.valueOf(position);
            if (mSelectedPosition.contains(pStr)) {
                mSelectedPosition.remove(pStr);
            } else {
                mSelectedPosition.add(pStr);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, CmData1 item) {
        super.convert(helper, item);

        // Matches this row's layout position against the stored string positions, so positions and
        // list indexes must stay the same, with no headers.
        boolean isContains = mSelectedPosition.contains(String.valueOf(helper.getLayoutPosition()));

        // The tip is shown only for a selected day that also conflicts; unselected days never show
        // it.
        helper.setImageResource(R.id.iv_select, isContains ? R.drawable.ui_is_select : R.drawable.ui_no_select)
                .setText(R.id.tv_week, item.getName())
                .setGone(R.id.tv_tips, isContains && isConflict(item));
    }

    /**
     * Checks the cells against the weekday's uid, not its list position, using the start string
     * and duration from setExtraData.
     */
    private boolean isConflict(CmData1 weekItem) {
        return Cell.isConflictEdifyCells(mCells, weekItem.getUid(), mStart, mDuration);
    }

    private List<Cell> mCells;
    private String mStart;
    private int mDuration;

    /**
     * Monday to Saturday get uids 1 to 6 and Sunday gets 0, so Sunday's uid differs from its
     * position 6.
     */
    private List<CmData1> initWeekList() {
        List<CmData1> weekItemList = new ArrayList<>();
        weekItemList.add(new CmData1("周一", 1));
        weekItemList.add(new CmData1("周二", 2));
        weekItemList.add(new CmData1("周三", 3));
        weekItemList.add(new CmData1("周四", 4));
        weekItemList.add(new CmData1("周五", 5));
        weekItemList.add(new CmData1("周六", 6));
        weekItemList.add(new CmData1("周日", 0));
        return weekItemList;
    }

    /**
     * Turns the hour and minute into the start string once and then redraws, so conflict tips show
     * the new values.
     */
    public void setExtraData(List<Cell> cells, int startHour, int startMin, int duration) {
        mCells = cells;
        mStart = UtStringHelper.formatDateStr(startHour, startMin);
        mDuration = duration;
        notifyDataSetChanged();
    }

    /**
     * Returns true as soon as any selected day conflicts, and false when nothing is selected.
     */
    public boolean hasConflict() {
        for (String pos : mSelectedPosition) {
            CmData1 cmData1 = mData.get(Integer.valueOf(pos));
            if (isConflict(cmData1)) return true;
        }
        return false;
    }

    /**
     * Maps positions to weekday uids in the order they were selected, e.g. tapping 周日 then 周一
     * gives [0, 1].
     */
    public List<Integer> getSelectedWeek() {
        int size = mSelectedPosition.size();
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String pos = mSelectedPosition.get(i);
            CmData1 cmData1 = mData.get(Integer.valueOf(pos));
            list.add(cmData1.getUid());
        }
        return list;
    }

    public void setIsCanClickMsg(String msg) {
        mIsCanClickMsg = msg;
    }

    /**
     * Returns the live list, so changes made by the caller affect this adapter directly.
     */
    public List<String> getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Replaces the list without a redraw. Each entry must be a numeric string from 0 to 6, or the
     * lookups in hasConflict and getSelectedWeek fail.
     */
    public void setSelectedPosition(List<String> selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

}
