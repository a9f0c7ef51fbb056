/*
 * Binds each Weeks entry to a list row that shows a weekday label and a start-end time range.
 * convert fills the title from getDateItemWeek and the time view from the item's start and end,
 * each formatted as hours and minutes by UtStringHelper. getDateItemWeek sorts the weekday numbers
 * and maps known runs to fixed Chinese labels. Any other set falls back to day names from a string
 * array resource, which is cached in a field on first use.
 */
package com.mibelio.ntt.adapter;

import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.Weeks;
import com.mibelio.ntt.util.UtStringHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class RecyclerAdapterTimeList extends BaseTrackQuickAdapter<Weeks, DTrackBaseViewHolder> {
    /**
     * Weekday names indexed by day number; loaded from R.array.week_sunday the first time a
     * fallback label needs them, then reused.
     */
    private String[] mWeekArray;
    public RecyclerAdapterTimeList(int layoutResId, List<Weeks> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Weeks item) {
        super.convert(helper, item);
        // A null item leaves both views as they were.
        if(item!=null) {
            TextView titleTextView = helper.getView(R.id.title);
            TextView startTextView = helper.getView(R.id.accurate_time);
            titleTextView.setText(getDateItemWeek(item.getWeekdays()));
            // Shown as the two formatted times joined by a hyphen.
            startTextView.setText(UtStringHelper.formatDateStrHM(item.getStart()) + "-" + UtStringHelper.formatDateStrHM(item.getEnd()));
        }
    }

    /**
     * Day numbers run from 0 for Sunday to 6 for Saturday, as the fixed labels show: {1,2,3,4,5,6}
     * is Monday to Saturday and {0,6} is the weekend. A null list yields an empty string.
     */
    private String getDateItemWeek(List<Integer> item){
        if(item==null)return "";
        String weekTitle = "";
        Integer[] weekArray = new Integer[item.size()];
        item.toArray(weekArray);
        if(mWeekArray==null){
            mWeekArray = mContext.getResources().getStringArray(R.array.week_sunday);
        }
        // Sorting is required because Arrays.equals compares elements in order; for example,
        // [5,1,2,3,4] becomes [1,2,3,4,5] and matches the working-day pattern.
        Arrays.sort(weekArray);
        // Seven or more entries are labelled every day without checking which days they are.
        if(weekArray.length<7){
            Integer[] week_1 = {1,2,3,4,5,6};
            Integer[] week_2 = {0,2,3,4,5,6};
            Integer[] week_3 = {1,2,3,4,5};
            Integer[] week_4 = {2,3,4,5,6};
            Integer[] week_5 = {0,3,4,5,6};
            Integer[] week_6 = {1,2,3,4};
            Integer[] week_7 = {2,3,4,5};
            Integer[] week_8 = {3,4,5,6};
            Integer[] week_9 = {0,4,5,6};
            Integer[] week_10 = {1,2,3};
            Integer[] week_11 = {2,3,4};
            Integer[] week_12 = {3,4,5};
            Integer[] week_13 = {4,5,6};
            Integer[] week_14 = {0,5,6};
            Integer[] week_15 = {0,6};
            if(Arrays.equals(weekArray,week_1)){
                weekTitle = "周一至周六";
            }else if(Arrays.equals(weekArray,week_2)){
                weekTitle = "周二至周日";
            }else if(Arrays.equals(weekArray,week_3)){
                weekTitle = "工作日";
            }else if(Arrays.equals(weekArray,week_4)){
                weekTitle = "周二至周六";
            }else if(Arrays.equals(weekArray,week_5)){
                weekTitle = "周三至周日";
            }else if(Arrays.equals(weekArray,week_6)){
                weekTitle = "周一至周四";
            }else if(Arrays.equals(weekArray,week_7)){
                weekTitle = "周二至周五";
            }else if(Arrays.equals(weekArray,week_8)){
                weekTitle = "周三至周六";
            }else if(Arrays.equals(weekArray,week_9)){
                weekTitle = "周四至周日";
            }else if(Arrays.equals(weekArray,week_10)){
                weekTitle = "周一至周三";
            }else if(Arrays.equals(weekArray,week_11)){
                weekTitle = "周二至周四";
            }else if(Arrays.equals(weekArray,week_12)){
                weekTitle = "周三至周五";
            }else if(Arrays.equals(weekArray,week_13)){
                weekTitle = "周四至周六";
            }else if(Arrays.equals(weekArray,week_14)){
                weekTitle = "周五至周日";
            }else if(Arrays.equals(weekArray,week_15)){
                weekTitle = "周末";
            }else{
                // For an unmatched set, each day name is followed by a space; for example, [1,3,5]
                // gives the names at indexes 1, 3 and 5 with a trailing space. An empty list also
                // reaches this loop and yields an empty string.
                for (Integer aWeekArray : weekArray) {
                    weekTitle = weekTitle + mWeekArray[aWeekArray] + " ";
                }
            }
        }else{
            weekTitle="每天";
        }
        return weekTitle;
    }
}
