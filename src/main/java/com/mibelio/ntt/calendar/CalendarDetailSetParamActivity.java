/*
 * Lets the user change the start time and duration of one calendar cell, checks the choice against
 * the other cells, and posts the whole updated cell list. setupViews reads the list, the edited
 * cell and a minimum duration from the intent, gathers that day's cells sorted by start, then
 * fills the hour, minute and duration wheels from the cell. Each wheel change stores its value in
 * the mSelect fields, which the validation, preview and save paths all read. Saving validates the
 * day, may ask whether to apply the change to matching cells on other days, rewrites the cells,
 * merges adjacent ones and posts the list; success returns RESULT_OK and finishes.
 */
package com.mibelio.ntt.calendar;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarDetailSetParamActivity extends BaseActivity {

    @BindView(R.id.set_param_duration_txt)
    TextView mSetParamDurationTxt;
    @BindView(R.id.set_calendar_param_button)
    TextView mSetCalendarParamButton;

    @BindView(R.id.set_param_hour_wheel)
    WheelPicker mSetParamHourWheel;
    @BindView(R.id.set_param_min_wheel)
    WheelPicker mSetParamMinWheel;
    @BindView(R.id.set_param_duration_wheel)
    WheelPicker mSetParamDurationWheel;

    @BindView(R.id.set_param_volume_layout)
    LinearLayout mSetParamVolumeLayout;
    @BindView(R.id.set_param_volume_title)
    TextView mSetParamVolumeTitle;
    @BindView(R.id.set_param_volume_value)
    TextView mSetParamVolumeValue;

    private MusicApplication mApplication;
    private Context mContext;
    private CmLoadDialog mCmLoadDialog = null;

    /**
     * Full cell list from the intent; save paths change its cells in place before posting, and it
     * is replaced by the server's list on success.
     */
    private CalendarList mCalendarList;
    /**
     * Cell being edited; its start marks which cells the overlap checks skip and which cells count
     * as the same time slot.
     */
    private Cell mCell;
    /**
     * Cells sharing mCell's day, sorted by start; filled by initWheelViewData and used to validate
     * the selection for that day.
     */
    private List<Cell> mDayCellList;
    /**
     * One cell per day whose start equals mCell's and whose day has room for the new selection;
     * filled by hasCourseWeeks.
     */
    private List<Cell> mWeeksSameTimeCellList;
    private int mSelectHour;
    private int mSelectMin;
    /**
     * Selected duration in minutes; cells store seconds, so writes multiply it by 60.
     */
    private int mSelectDuration;
    /**
     * Set by any wheel selection; the back paths prompt to save only when it is true.
     */
    private boolean mIsModifyEnable = false;
    /**
     * Smallest duration offered on the duration wheel, in minutes; the intent extra overrides the
     * default of 15.
     */
    private int mDurationLimit = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_set_param;
    }

    @Override
    protected void loadView() {
        mApplication = (MusicApplication) getApplication();
        mContext = this;
        setupViews();
    }

    private void setupViews() {
        setBaseActionBarView("设置时间");
        setOnClickListener();

        // Without extras, list or cell, the wheels are never filled and mDayCellList stays null,
        // so the save button leads to a validation that returns false.
        if (getIntent().getExtras() == null)
            return;
        mCalendarList = getIntent().getExtras().getParcelable(AppData.INTENT_BUNDLE_CALENDAR_LIST);
        if (mCalendarList == null || mCalendarList.getCells() == null)
            return;
        mCell = getIntent().getExtras().getParcelable(AppData.INTENT_BUNDLE_CALENDAR_CELL_ITEM);
        mDurationLimit = getIntent().getIntExtra(AppData.INTENT_CALENDAR_LIMIT_DURATION, 15);
        if (mCell == null) {
            return;
        }

        // The day list must exist before the wheels are set up. initWheelView also sets
        // mSelectHour, mSelectMin and mSelectDuration through the start-position helpers, and
        // showDurationView reads those fields, so it has to run last.
        initWheelViewData();
        initWheelView();
        showDurationView();
    }

    private void initWheelViewData() {
        if (mCalendarList == null || mCalendarList.getCells() == null)
            return;
        mDayCellList = new ArrayList<>();
        for (Cell cell : mCalendarList.getCells()) {
            if (cell.getDay() == mCell.getDay()) {
                mDayCellList.add(cell);
            }
        }
        // sort the day's cells by start time
        for (int i = 0; i < mDayCellList.size(); i++) {
            // Bubble sort: after pass i the last i cells are already in place, so each pass stops
            // i cells earlier.
            for (int j = 0; j < mDayCellList.size() - i - 1; j++) {
                if (getDayCellStart(mDayCellList.get(j)) > getDayCellStart(mDayCellList.get(j + 1))) {

                    Cell beforeCell = mDayCellList.get(j);
                    mDayCellList.set(j, mDayCellList.get(j + 1));
                    mDayCellList.set(j + 1, beforeCell);
                }

            }
        }
    }

    private void setOnClickListener() {
        mSetCalendarParamButton.setOnClickListener(onClickListener);
    }

    private void initWheelView() {
        mSetParamHourWheel.setData(getWheelHourData());
        // getStartHourPosition also stores the cell's hour in mSelectHour; setting the position
        // here does not itself change mIsModifyEnable.
        mSetParamHourWheel.setSelectedItemPosition(getStartHourPosition());
        mSetParamHourWheel.setOnItemSelectedListener((picker1, data, position) -> {
            mIsModifyEnable = true;
            mSelectHour = (int) data;
            showDurationView();
        });

        mSetParamMinWheel.setData(getWheelMinData());
        mSetParamMinWheel.setSelectedItemPosition(getStartMinPosition());
        mSetParamMinWheel.setOnItemSelectedListener((picker, data, position) -> {
            mIsModifyEnable = true;
            mSelectMin = (int) data;
            showDurationView();
        });


        mSetParamDurationWheel.setData(getWheelDurationData());
        mSetParamDurationWheel.setSelectedItemPosition(getStartDurationPosition());
        mSetParamDurationWheel.setOnItemSelectedListener((picker, data, position) -> {
            mIsModifyEnable = true;
            mSelectDuration = (int) data;
            showDurationView();
        });
    }

    private void saveCalendarData() {
        // Validates with a toast instead of the preview text. Only a valid choice goes on to
        // decide between updating one day or every matching day.
        if (isValidTimeArea(mDayCellList, false, true)) {
            if (hasCourseWeeks()) {
                showModifyWeeksCourseTips();
            } else {
                modifyCurrentCellTime();
            }
        }
    }

    /**
     * For each day 0 to 6, keeps the last cell starting at mCell's original time, and only when
     * the new selection fits that day's other cells. Returns true only if at least two days
     * qualify, so a slot that exists on one day alone is updated directly.
     */
    private boolean hasCourseWeeks() {
        if (mCalendarList == null || mCalendarList.getCells() == null || mCalendarList.getCells().size() == 0)
            return false;
        mWeeksSameTimeCellList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Cell compareCell = null;
            List<Cell> compareCellList = new ArrayList<>();
            for (Cell cell : mCalendarList.getCells()) {
                if (cell.getDay() == i) {
                    compareCellList.add(cell);
                    if (getDayCellStart(mCell) == getDayCellStart(cell)) {
                        compareCell = cell;
                    }
                }
            }
            for (int j = 0; j < compareCellList.size(); j++) {
                for (int k = 0; k < compareCellList.size() - j - 1; k++) {
                    if (getDayCellStart(compareCellList.get(k)) > getDayCellStart(compareCellList.get(k + 1))) {

                        Cell beforeCell = compareCellList.get(k);
                        compareCellList.set(k, compareCellList.get(k + 1));
                        compareCellList.set(k + 1, beforeCell);
                    }
                }
            }
            if (isValidTimeArea(compareCellList, true, false) && compareCell != null) {
                mWeeksSameTimeCellList.add(compareCell);
            }
        }
        return mWeeksSameTimeCellList.size() > 1;
    }

    /**
     * Returns only the clock time in milliseconds: the start is parsed with its offset, formatted
     * as HH:mm in the default time zone and parsed again onto the epoch date. Two cells starting
     * at 08:30 on different dates therefore give the same value, and seconds are dropped. A null
     * cell or a parse failure gives 0.
     */
    private long getDayCellStart(Cell cell) {
        if (cell == null)
            return 0;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        try {
            SimpleDateFormat targetFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date date = dateFormat.parse(cell.getStart());
            String timeStr = targetFormat.format(date);
            Date yourDate = targetFormat.parse(timeStr);
            return yourDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private long getDayCellEnd(Cell cell) {
        if (cell == null)
            return 0;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        try {
            SimpleDateFormat targetFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date date = dateFormat.parse(cell.getStart());
            String timeStr = targetFormat.format(date);
            Date yourDate = targetFormat.parse(timeStr);
            // Duration is in seconds, so 2700 added to an 08:30 start gives an end equal to the
            // value for 09:15.
            return yourDate.getTime() + cell.getDuration() * 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void showStoreDialog() {
        new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage(getString(R.string.setting_alarm_store_tips))
                .setPositiveButton("放弃", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton("保存", (dialog, which) -> {
                    dialog.dismiss();
                    saveCalendarData();
                })
                .create()
                .show();
    }

    private void showModifyWeeksCourseTips() {
        new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("是否调整所有相同时段的时间?")
                .setPositiveButton("调整所有", ((dialog, which) -> {
                    dialog.dismiss();
                    modifyCurrentCellWeeks();
                }))
                .setNegativeButton("调整这一天", ((dialog, which) -> {
                    dialog.dismiss();
                    modifyCurrentCellTime();
                })).create().show();
    }

    private void modifyCurrentCellWeeks() {
        if (mWeeksSameTimeCellList == null || mWeeksSameTimeCellList.size() <= 0)
            return;
        CalendarPost calendarPost = new CalendarPost();
        if (mCalendarList != null && mCalendarList.getCells() != null) {
            // mCell is given the new values as well as the cells in the list.
            mCell.setDuration(mSelectDuration * 60);
            mCell.setStart(UtStringHelper.formatDateStr(mSelectHour, mSelectMin));
            for (int i = 0; i < mCalendarList.getCells().size(); i++) {
                // Matching relies on List.contains, that is on Cell equality with the cells
                // hasCourseWeeks took from this same list.
                if (mWeeksSameTimeCellList.contains(mCalendarList.getCells().get(i))) {
                    mCalendarList.getCells().get(i).setDuration(mSelectDuration * 60);
                    mCalendarList.getCells().get(i).setStart(UtStringHelper.formatDateStr(mSelectHour, mSelectMin));
                }
            }
            calendarPost.setCells(mergeCellList(mCalendarList.getCells()));
        }
        calendarPost.setRange(mApplication.getCalendarRange());
        postCalendarList(calendarPost);
    }

    private void modifyCurrentCellTime() {
        CalendarPost calendarPost = new CalendarPost();
        if (mCalendarList != null && mCalendarList.getCells() != null) {
            int cellListSize = mCalendarList.getCells().size();
            for (int i = 0; i < cellListSize; ++i) {
                // Matches on day and the HH:mm text of mCell's start. Because mCell is reassigned
                // to the updated cell, later iterations compare against the new start.
                if (isCurrentDay(mCell, mCalendarList.getCells().get(i))) {
                    mCalendarList.getCells().get(i).setDuration(mSelectDuration * 60);
                    mCalendarList.getCells().get(i).setStart(UtStringHelper.formatDateStr(mSelectHour, mSelectMin));
                    mCell = mCalendarList.getCells().get(i);
                }
            }
            calendarPost.setCells(mergeCellList(mCalendarList.getCells()));
        }
        calendarPost.setRange(mApplication.getCalendarRange());
        postCalendarList(calendarPost);

    }

    /**
     * Joins adjacent cells of the same day and uid into one cell.
     */
    private List<Cell> mergeCellList(List<Cell> oldCellList) {
        List<Cell> mergedList = new ArrayList<>();
        for (int i = 0; i < 7; ++i) {
            List<Cell> dayCellList = new ArrayList<>();
            for (int j = 0; j < oldCellList.size(); j++) {
                Cell otherCell = oldCellList.get(j);
                if (otherCell.getDay() != i)
                    continue;
                if (dayCellList.size() >0) {
                    for (int index = 0; index < dayCellList.size(); index++) {
                        if (otherCell.getUid() == dayCellList.get(index).getUid()) {
                            if (getDayCellStart(otherCell) == getDayCellEnd(dayCellList.get(index))) {
                                otherCell = mergeCell(dayCellList.get(index), otherCell);
                                dayCellList.remove(dayCellList.get(index));

                            } else if (getDayCellEnd(otherCell) == getDayCellStart(dayCellList.get(index))) {
                                otherCell = mergeCell(otherCell, dayCellList.get(index));
                                dayCellList.remove(dayCellList.get(index));
                            }
                        }
                    }
                    dayCellList.add(otherCell);
                } else {
                    dayCellList.add(otherCell);
                }
            }
            mergedList.addAll(dayCellList);
        }
        return mergedList;
    }

    private Cell mergeCell(Cell beforeCell, Cell afterCell) {
        // The result takes uid, name, day, status, type and start from the earlier cell; only the
        // duration is summed, so other values of the later cell are lost.
        Cell cell = new Cell();
        cell.setUid(beforeCell.getUid());
        cell.setName(beforeCell.getName());
        cell.setDay(beforeCell.getDay());
        cell.setStatus(beforeCell.getStatus());
        cell.setType(beforeCell.getType());
        cell.setDuration(beforeCell.getDuration() + afterCell.getDuration());
        cell.setStart(beforeCell.getStart());
        return cell;
    }

    private void showDurationView() {
        // With tips on and dataShow true, an invalid choice writes its error into the same text
        // view, so the view shows either the period or the reason it is rejected.
        if (isValidTimeArea(mDayCellList, true, true)) {
            mSetParamDurationTxt.setText(UtStringHelper.formatPeriod(UtStringHelper.formatDateStr(mSelectHour, mSelectMin), mSelectDuration * 60));
        }
    }

    private boolean isCurrentDay(Cell dayCell, Cell otherCell) {
        int beforeCellDay = dayCell.getDay();
        int otherCellDay = otherCell.getDay();
        // Characters 11 to 16 of an ISO start such as "2020-03-02T08:30:00+0800" are "08:30". This
        // compares the text as written, without time zone conversion, and needs at least 16
        // characters.
        String beforeDurationStr = dayCell.getStart().substring(11, 16);
        String otherDurationStr = otherCell.getStart().substring(11, 16);
        return beforeCellDay == otherCellDay && beforeDurationStr.equals(otherDurationStr);
    }

    private void postCalendarList(CalendarPost calendarPost) {
        showNetLoadProgressbar();
        // The request is sent with the full list and the application's calendar range.
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                handleSuccessPostCalendar(calendarList);
            }

            @Override
            public void onFailure(ResponseError error) {
                // On failure only the loading dialog is closed; the cells already changed in
                // mCalendarList stay changed and the screen stays open.
                dismissProgressbar();
            }
        });
    }

    private void handleSuccessPostCalendar(CalendarList calendarList) {
        mCalendarList = calendarList;
        dismissProgressbar();
        UtToast.showToast("修改时间成功");
        // Broadcasts that the schedule changed and returns ACTION_CALENDAR_UPDATE true to the
        // caller before closing.
        EventController.postEventDataUpdateMessage("更新课表", 1);
        Intent intent = new Intent();
        intent.putExtra(AppData.ACTION_CALENDAR_UPDATE, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showNetLoadProgressbar() {

        // No dialog is shown once the activity is finishing; because one is created only while the
        // field is null, repeated saves never stack dialogs.
        if (isFinishing())
            return;
        if (mCmLoadDialog == null) {
            mCmLoadDialog = new CmLoadDialog(mContext, "正在保存数据...");
            mCmLoadDialog.setCancelable(true);
            mCmLoadDialog.show();
        }
    }

    private void dismissProgressbar() {
        if (mCmLoadDialog != null) {
            mCmLoadDialog.dismiss();
            // Clearing the field lets the next save create a new dialog.
            mCmLoadDialog = null;
        }
    }

    /**
     * Checks that the selected period stays in range and does not overlap another cell of the list.
     */
    private boolean isValidTimeArea(List<Cell> compareCellList, boolean dataShow, boolean isTip) {
        if (compareCellList == null || compareCellList.size() == 0) return false;
        if (mApplication.getCalendarRange() == 24) {
            // The longest duration is 1440 minutes, and 1440 * 60 * 1000 = 86,400,000 ms, which
            // fits in an int.
            if (UtStringHelper.formatDateMilliseconds(mSelectHour, mSelectMin) + mSelectDuration * 60 * 1000 > UtStringHelper.formatDateMilliseconds(24, 0)) {
                if (isTip) {
                    if (dataShow)
                        mSetParamDurationTxt.setText("所选熏陶时间段超出了范围");
                    else
                        UtToast.showToast("所选熏陶时间段超出了范围");
                }
                return false;
            }
            for (Cell cell : compareCellList) {
                if (getDayCellStart(cell) == getDayCellStart(mCell))
                    continue;
                // With a positive duration this reduces to start < cell end and end > cell start,
                // so touching ends are allowed: beside an 08:00 to 08:45 cell, 08:45 for 15
                // minutes passes while 08:30 conflicts.
                if ((UtStringHelper.formatDateMilliseconds(mSelectHour, mSelectMin) >= getDayCellStart(cell) ||
                        UtStringHelper.formatDateMilliseconds(mSelectHour, mSelectMin) + mSelectDuration * 60 * 1000 > getDayCellStart(cell)) &&
                        (UtStringHelper.formatDateMilliseconds(mSelectHour, mSelectMin) < getDayCellEnd(cell) ||
                        UtStringHelper.formatDateMilliseconds(mSelectHour, mSelectMin) + mSelectDuration * 60 * 1000 <= getDayCellEnd(cell))) {
                    if (isTip) {
                        if (dataShow) {
                            mSetParamDurationTxt.setText(getSpannableStringBuilder(cell));
                        } else {
                            UtToast.showToast("当节课时设置的时间与" + UtStringHelper.formatPeriod(cell.getStart(), cell.getDuration()) + "的课程时间有冲突");
                        }
                    }
                    return false;
                }
            }
        } else {
            // Same checks as the 24-hour branch, but the selection must end by 23:00.
            if (UtStringHelper.formatDateMilliseconds(mSelectHour, mSelectMin) + mSelectDuration * 60 * 1000 > UtStringHelper.formatDateMilliseconds(23, 0)) {
                if (isTip) {
                    if (dataShow)
                        mSetParamDurationTxt.setText("所选的熏陶时间段超出了范围");
                    else
                        UtToast.showToast("所选熏陶时间段超出了范围");
                }
                return false;
            }
            for (Cell cell : compareCellList) {
                if (getDayCellStart(cell) == getDayCellStart(mCell))
                    continue;
                if ((UtStringHelper.formatDateMilliseconds(mSelectHour, mSelectMin) >= getDayCellStart(cell) ||
                        UtStringHelper.formatDateMilliseconds(mSelectHour, mSelectMin) + mSelectDuration * 60 * 1000 > getDayCellStart(cell)) &&
                        (UtStringHelper.formatDateMilliseconds(mSelectHour, mSelectMin) < getDayCellEnd(cell) ||
                        UtStringHelper.formatDateMilliseconds(mSelectHour, mSelectMin) + mSelectDuration * 60 * 1000 <= getDayCellEnd(cell))) {
                    if (isTip) {
                        if (dataShow) {
                            mSetParamDurationTxt.setText(getSpannableStringBuilder(cell));
                        } else {
                            UtToast.showToast("当节课时设置的时间与" + UtStringHelper.formatPeriod(cell.getStart(), cell.getDuration()) + "的课程时间有冲突");
                        }
                    }
                    return false;
                }
            }

        }

        return true;
    }

    private int getStartHourPosition() {
        int position = 0;
        // formatDateHM splits the start into hour and minute text; a null result leaves position 0
        // and mSelectHour unchanged.
        String[] strArr = UtStringHelper.formatDateHM((mCell.getStart()));
        if (strArr == null)
            return position;
        int start = Integer.valueOf(strArr[0]);
        mSelectHour = start;
        List<Integer> listHour = getWheelHourData();
        for (int i = 0; i < listHour.size(); i++) {
            // An hour missing from the wheel list falls back to index 0, the first hour shown.
            if (start == listHour.get(i)) {
                position = i;
                break;
            }
        }
        return position;
    }

    private int getStartMinPosition() {
        int position = 0;
        String[] strArr = UtStringHelper.formatDateHM((mCell.getStart()));
        if (strArr == null)
            return position;
        int start = Integer.valueOf(strArr[1]);
        mSelectMin = start;
        List<Integer> listMin = getWheelMinData();
        for (int i = 0; i < listMin.size(); i++) {
            if (start == listMin.get(i)) {
                position = i;
                break;
            }
        }
        return position;
    }

    private int getStartDurationPosition() {
        int position = 0;
        // Seconds to whole minutes: 2730 s gives 45. A value not on the duration wheel falls back
        // to index 0, the minimum duration.
        int startPop = mCell.getDuration() / 60;
        mSelectDuration = startPop;
        List<Integer> popList = getWheelDurationData();
        for (int j = 0; j < popList.size(); j++) {
            if (startPop == popList.get(j)) {
                position = j;
                break;
            }
        }
        return position;
    }

    private SpannableStringBuilder getSpannableStringBuilder(Cell cell) {
        SpannableStringBuilder spannableStringBulder = new SpannableStringBuilder();
        spannableStringBulder.append("与");
        spannableStringBulder.append(UtStringHelper.formatPeriod(cell.getStart(), cell.getDuration()));
        spannableStringBulder.append("时间段的课程有冲突");
        // The span covers the whole message, so all of it is shown in red.
        spannableStringBulder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                getApplicationContext(), R.color.red)), 0,
                spannableStringBulder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBulder;
    }

    private List<Integer> getWheelHourData() {
        List<Integer> hourData = new ArrayList<>();
        int limitTime;
        // A 24-hour range gives hours 0 to 23; any other range gives that many hours starting at
        // 5, so 18 gives 5 to 22.
        if (mApplication.getCalendarRange() == 24) {
            limitTime = 0;
            for (; limitTime < mApplication.getCalendarRange(); ++limitTime) {
                hourData.add(limitTime);
            }
        } else {
            limitTime = 5;
            for (int i = 0; i < mApplication.getCalendarRange(); ++i) {
                hourData.add(i + limitTime);
            }
        }

        return hourData;
    }

    private List<Integer> getWheelMinData() {
        List<Integer> minData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minData.add(i);
        }
        return minData;
    }

    private List<Integer> getWheelDurationData() {
        List<Integer> durationData = new ArrayList<>();
        // Durations step by 5 minutes from mDurationLimit, and the last value is the full range in
        // minutes. Range 24 with limit 15 leaves 1425, divisible by 5, giving 15, 20 up to 1440.
        // With limit 12 the span 1428 is not, so the steps stop at 1437 and 1440 is added at the
        // end.
        int modDurationLimit = mApplication.getCalendarRange() * 60 - mDurationLimit;
        if (modDurationLimit % 5 == 0) {
            for (int i = 0; i < (modDurationLimit / 5 + 1); i++) {
                durationData.add(mDurationLimit + 5 * i);
            }
        } else {
            for (int i = 0; i < modDurationLimit / 5 + 1; i++) {
                durationData.add(mDurationLimit + 5 * i);
            }
            durationData.add(modDurationLimit + mDurationLimit);
        }
        return durationData;
    }

    @Override
    public void onBackPressed() {
        // Leaving after any wheel change asks whether to save; the action bar back button uses the
        // same rule.
        if (mIsModifyEnable) {
            showStoreDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onActionBarBackViewClick() {
        if (mIsModifyEnable) {
            showStoreDialog();
        } else {
            finish();
        }

    }

    private View.OnClickListener onClickListener = (v) -> {
        switch (v.getId()) {
            // Only the save button is registered with this listener, so other ids do nothing.
            case R.id.set_calendar_param_button:
                saveCalendarData();
                break;
            default:
                break;
        }
    };
}
