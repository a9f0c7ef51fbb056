// Stand-in for the date wheel of the wheel picker library com.aigestudio.wheelpicker
// (WheelDatePicker), which no served package provides. Three plain WheelPickers side by side for
// year, month and day; the day wheel follows the length of the chosen month.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDatePicker extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;

    private final WheelPicker mYearPicker;
    private final WheelPicker mMonthPicker;
    private final WheelPicker mDayPicker;
    private OnDateSelectedListener mListener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mYearPicker = addWheel(context, range(FIRST_YEAR, LAST_YEAR));
        mMonthPicker = addWheel(context, range(1, 12));
        mDayPicker = addWheel(context, range(1, 31));
        Calendar today = Calendar.getInstance();
        mYearPicker.setSelectedItemPosition(today.get(Calendar.YEAR) - FIRST_YEAR);
        mMonthPicker.setSelectedItemPosition(today.get(Calendar.MONTH));
        updateDays();
        mDayPicker.setSelectedItemPosition(today.get(Calendar.DAY_OF_MONTH) - 1);
        WheelPicker.OnItemSelectedListener onPicked = (picker, data, position) -> {
            if (picker != mDayPicker) updateDays();
            if (mListener != null) mListener.onDateSelected(this, getCurrentDate());
        };
        mYearPicker.setOnItemSelectedListener(onPicked);
        mMonthPicker.setOnItemSelectedListener(onPicked);
        mDayPicker.setOnItemSelectedListener(onPicked);
    }

    private WheelPicker addWheel(Context context, List<Integer> data) {
        WheelPicker wheel = new WheelPicker(context);
        wheel.setData(data);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    /** Gives the day wheel as many days as the chosen month has; setData keeps the day in range. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(FIRST_YEAR + mYearPicker.getSelectedItemPosition(), mMonthPicker.getSelectedItemPosition(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (mDayPicker.getData().size() != days) mDayPicker.setData(range(1, days));
    }

    public void setSelectedYear(int year) {
        mYearPicker.setSelectedItemPosition(year - FIRST_YEAR);
        updateDays();
    }

    /** {@code month} runs from 1 to 12. */
    public void setSelectedMonth(int month) {
        mMonthPicker.setSelectedItemPosition(month - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        mDayPicker.setSelectedItemPosition(day - 1);
    }

    public void setSelectedItemTextColor(int color) {
        mYearPicker.setSelectedItemTextColor(color);
        mMonthPicker.setSelectedItemTextColor(color);
        mDayPicker.setSelectedItemTextColor(color);
    }

    public void setItemTextColor(int color) {
        mYearPicker.setItemTextColor(color);
        mMonthPicker.setItemTextColor(color);
        mDayPicker.setItemTextColor(color);
    }

    public void setVisibleItemCount(int count) {
        mYearPicker.setVisibleItemCount(count);
        mMonthPicker.setVisibleItemCount(count);
        mDayPicker.setVisibleItemCount(count);
    }

    public void setItemTextSize(int size) {
        mYearPicker.setItemTextSize(size);
        mMonthPicker.setItemTextSize(size);
        mDayPicker.setItemTextSize(size);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    /** The chosen day, at midnight local time. */
    public Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(FIRST_YEAR + mYearPicker.getSelectedItemPosition(), mMonthPicker.getSelectedItemPosition(),
                mDayPicker.getSelectedItemPosition() + 1);
        return c.getTime();
    }
}
