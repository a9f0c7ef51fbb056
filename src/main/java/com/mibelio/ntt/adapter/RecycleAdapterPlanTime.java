/*
 * Shows a list of scheduled times, each row with a weekday label and a time period over a
 * background built from yellow_type_14. getDateItemWeek turns the item's list of weekday numbers
 * into a short label. getDateItemTime formats the item's start and duration through
 * UtStringHelper.
 */
package com.mibelio.ntt.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.CalendarTime;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Description: 计划时间列表适配器
 */
public class RecycleAdapterPlanTime extends BaseTrackQuickAdapter<CalendarTime, DTrackBaseViewHolder> {

    /**
     * 星期数组
     */
    private String[] mWeekArray;

    public RecycleAdapterPlanTime(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, CalendarTime item) {
        super.convert(helper, item);

        View backView = helper.getView(R.id.iv_background);
        backView.setBackground(UtUIHelper.get360GradientDrawable(ContextCompat.getColor(backView.getContext(), R.color.yellow_type_14)));

        helper.setText(R.id.tv_day, getDateItemWeek(item)).setText(R.id.tv_content, getDateItemTime(item));
    }

    /**
     * 返回当前周几
     *
     * @param timeBean 时间
     * @return String
     */
    private String getDateItemWeek(CalendarTime timeBean) {
        // Returns an empty label for a null item or for a null or empty week list.
        String weekStr = "";
        if (timeBean == null) return weekStr;
        // 检测周列表
        List<Integer> weeks = timeBean.getWeek();
        if (weeks == null || weeks.isEmpty()) return weekStr;

        int size = weeks.size();
        Integer[] arrInt = new Integer[size];
        // Copying to an array means the sort below does not reorder the item's own list.
        weeks.toArray(arrInt);

        // 初始化一个星期数组
        if (mWeekArray == null)
            mWeekArray = mContext.getResources().getStringArray(R.array.week_sunday);
        // Sorting lets the fixed patterns match in any input order; for example, [3, 1, 2] equals
        // {1, 2, 3}.
        Arrays.sort(arrInt);

        // Seven or more entries always give "每天", without checking which days they are. Fewer
        // entries are matched against fixed runs. The labels treat 0 as Sunday and 1 to 6 as
        // Monday to Saturday, so runs ending on Sunday sort with 0 first, as in {0, 5, 6}.
        if (size < 7) {
            if (Arrays.equals(arrInt, new Integer[]{1, 2, 3, 4, 5, 6})) {
                weekStr = "周一至周六";
            } else if (Arrays.equals(arrInt, new Integer[]{0, 2, 3, 4, 5, 6})) {
                weekStr = "周二至周日";
            } else if (Arrays.equals(arrInt, new Integer[]{1, 2, 3, 4, 5})) {
                weekStr = "周一至周五";
            } else if (Arrays.equals(arrInt, new Integer[]{2, 3, 4, 5, 6})) {
                weekStr = "周二至周六";
            } else if (Arrays.equals(arrInt, new Integer[]{0, 3, 4, 5, 6})) {
                weekStr = "周三至周日";
            } else if (Arrays.equals(arrInt, new Integer[]{1, 2, 3, 4})) {
                weekStr = "周一至周四";
            } else if (Arrays.equals(arrInt, new Integer[]{2, 3, 4, 5})) {
                weekStr = "周二至周五";
            } else if (Arrays.equals(arrInt, new Integer[]{3, 4, 5, 6})) {
                weekStr = "周三至周六";
            } else if (Arrays.equals(arrInt, new Integer[]{0, 4, 5, 6})) {
                weekStr = "周四至周日";
            } else if (Arrays.equals(arrInt, new Integer[]{1, 2, 3})) {
                weekStr = "周一至周三";
            } else if (Arrays.equals(arrInt, new Integer[]{2, 3, 4})) {
                weekStr = "周二至周四";
            } else if (Arrays.equals(arrInt, new Integer[]{3, 4, 5})) {
                weekStr = "周三至周五";
            } else if (Arrays.equals(arrInt, new Integer[]{4, 5, 6})) {
                weekStr = "周四至周六";
            } else if (Arrays.equals(arrInt, new Integer[]{0, 5, 6})) {
                weekStr = "周五至周日";
            } else if (Arrays.equals(arrInt, new Integer[]{0, 6})) {
                weekStr = "周末";
            } else {
                // Any other set lists each day's name from mWeekArray by index, each followed by a
                // space; for example, {1, 3, 5} gives the names at indexes 1, 3 and 5 with a
                // trailing space. The array is loaded from resources on first use and kept for
                // later rows.
                for (int i = 0; i < size; i++) {
                    int integer = arrInt[i];
                    weekStr += mWeekArray[integer] + " ";
                }
            }
        } else {
            weekStr = "每天";
        }
        return weekStr;
    }

    /**
     * Returns an empty string for a null item or a blank start; otherwise formatPeriod builds the
     * text from the start and duration.
     */
    private String getDateItemTime(CalendarTime timeBean) {
        String timeStr = "";
        if (timeBean == null) return timeStr;
        String start = timeBean.getStart();
        if (UtStringHelper.isBlank(start)) return timeStr;
        timeStr = UtStringHelper.formatPeriod(start, timeBean.getDuration());
        return timeStr;
    }
}
