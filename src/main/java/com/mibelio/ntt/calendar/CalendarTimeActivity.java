/*
 * Lets the user edit one weekly time entry of a course schedule: a start time, a duration in
 * minutes and the days of the week it repeats on. Start time and duration come from two bottom
 * wheel dialogs, and the days come from a RecyclerView adapter, which is also given the existing
 * schedule cells so it can check for conflicts. The launch mode decides where the edit goes. From
 * the detail screen, the activity first downloads the server schedule, then posts the merged
 * schedule back and refreshes the stored calendar ids before it finishes. From any other screen,
 * it returns the edited CalendarTimeInfo to the caller and posts an event. A newbie-guide hook can
 * also close the screen with a continue flag.
 */
package com.mibelio.ntt.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterUpdatePlanTime;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.CalendarTime;
import com.mibelio.ntt.model.CalendarTimeInfo;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CmData1;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared state is kept in fields: mSelectHour, mSelectMin and mSelectDuration hold the working
 * values, and they are copied into mCourseAlbumTime only when the user saves or deletes.
 */
public class CalendarTimeActivity extends BaseActivity {

    /**
     * With FROM_EDIFY_DETAIL the activity saves to the server itself. Any other value, including
     * FROM_ADJUST_TIME, only passes the edited data back through the activity result.
     */
    public static final int FROM_ADJUST_TIME = 1;
    public static final int FROM_EDIFY_DETAIL = 2;

    @BindView(R.id.iv_warn)
    ImageView mIvWarn;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_save_btn)
    TextView mTvSaveBtn;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.rv_period_setting_recycler_view)
    RecyclerView rvPeriodSettingRecyclerView;

    /**
     * The entry being edited is the first calendar time of the info. Its duration is stored in
     * seconds, while mSelectDuration is in minutes.
     */
    private CalendarTime mCourseAlbumTime;
    private CalendarTimeInfo mCalendarTimeInfo;
    private DialogPlus mStartTimeDialog;
    private DialogPlus mDurationDialog;
    private WheelPicker mMinWheelPicker;
    private WheelPicker mHourWheelPicker;
    private WheelPicker mDurationWheelPicker;
    /**
     * A value of -1 means no start time has been chosen yet. The duration dialog will not open
     * until mSelectHour is set.
     */
    private int mSelectHour = -1;
    private int mSelectMin = -1;
    private int mSelectDuration;
    /**
     * These wheel lists are built lazily and cached. Each starts at 0 and steps by 1, so a wheel
     * position equals its value, and the time dialog relies on that.
     */
    private List<Integer> mHourData;
    private List<Integer> mMax59MinData;
    private List<Integer> mMaxLimitMinData;
    /**
     * The minimum duration in minutes: 30 for group courses and 15 otherwise. It also sets the
     * latest minute that can be picked at hour 23.
     */
    private int mDurationLimit = 15;
    private int mFrom;

    /**
     * The caller gets the outcome in onActivityResult under requestCode, with RESULT_OK set by
     * setResult or setResultGuide.
     */
    public static void start(Activity activity, CalendarTimeInfo calendarTimeInfo,
                             int requestCode, int from) {
        Intent intent = new Intent(activity, CalendarTimeActivity.class);
        intent.putExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME, calendarTimeInfo);
        intent.putExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO_FROM, from);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_edify_plan_time;
    }

    @Override
    protected void setBaseStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this,
                    ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    @Override
    protected void loadView() {
        setStatusBarVisible(true);
        hideActionBarDivider();
        setBaseActionBarView("时间日期");

        Intent intent = getIntent();
        // If the extra is missing or the info parcels to null, the screen shows the empty-data
        // state and nothing else is set up.
        if (intent != null && intent.hasExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME)) {
            mCalendarTimeInfo = intent.getParcelableExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME);
            mFrom = intent.getIntExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO_FROM, 0);
            if (mCalendarTimeInfo != null) {
                if (AppData.CALENDAR_COURSE_GROUP.equals(mCalendarTimeInfo.getCourseType())) {
                    mDurationLimit = 30;
                } else {
                    mDurationLimit = 15;
                }
                // A blank CalendarTime is used when the info has no first entry, so later code can
                // read and write it without null checks.
                mCourseAlbumTime = mCalendarTimeInfo.getFirstCalendarTime();
                if (mCourseAlbumTime == null) {
                    mCourseAlbumTime = new CalendarTime();
                }
                // The detail path must download the server schedule before setupViews runs,
                // because showWarn hands getOldCells to the adapter. On the other path the old
                // cells come from the caller's info.
                if (mFrom == FROM_EDIFY_DETAIL) {
                    getCalendarList();
                } else {
                    setupViews();
                    executeNewbieGuide();
                }
                return;
            }
        }
        setBaseViewState(VIEW_STATE_EMPTY_DATA, getString(R.string.app_status_string_4));
    }

    private void getCalendarList() {
        setBaseViewState(VIEW_STATE_LOADING);
        BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // The network callback can arrive after the activity is gone, so it returns early
                // instead of touching views.
                if (CalendarTimeActivity.this.isDestroyed()) return;
                if (calendarList != null) {
                    List<Cell> cells = calendarList.getCells();
                    // The entry's own cells are removed from the downloaded list so they don't
                    // count as conflicts with themselves.
                    List<Cell> oldCells = getOldCell(cells);
                    mCalendarTimeInfo.setOldCells(oldCells);
                    setupViews();
                    setBaseViewState(VIEW_STATE_NORMAL);
                } else {
                    setBaseViewState(VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onFailure(ResponseError ex) {
                if (CalendarTimeActivity.this.isDestroyed()) return;
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    private void setupViews() {
        new GradientDrawableWidget().setupActiveStatus(mTvSaveBtn);
        setupRecyclerView();
        // A negative index means a new entry is being added: only the title changes, with no
        // delete menu, no preselection and no displayed time.
        if (mCourseAlbumTime == null || mCalendarTimeInfo.getIndex() < 0) {
            setBaseActionBarView("添加日期");
        } else {
            setBaseActionBarView("时间日期", getString(R.string.calendar_time_delete));
            // This order matters. The adapter from setupRecyclerView must exist before weeks are
            // preselected, and the start and duration must be loaded before showWarn passes them
            // to the adapter.
            recycleAdapterUpdatePlanTime.setSelectedPosition(getSelectedData());
            initStartHourMinPosition();
            initDuration();
            showStartTime();
            showDuration();
            showWarn();
        }
    }

    private void setupRecyclerView() {
        recycleAdapterUpdatePlanTime = new RecycleAdapterUpdatePlanTime(R.layout.adapter_item_update_plan_time);
        rvPeriodSettingRecyclerView.setAdapter(recycleAdapterUpdatePlanTime);
        // This message is kept on the adapter until timeOutOfRange clears it with null, which
        // happens once hour, minute and a non-zero duration are all set and fit before midnight.
        recycleAdapterUpdatePlanTime.setIsCanClickMsg(getString(R.string.pls_select_start_time));
    }

    /**
     * 初始化已选开始时间
     */
    private void initStartHourMinPosition() {
        String oldStart = mCourseAlbumTime.getStart();
        if (!UtStringHelper.isBlank(oldStart)) {
            // A null result from formatDateHM leaves both fields at -1, so the entry is treated as
            // having no start time.
            String[] times = UtStringHelper.formatDateHM(oldStart);
            if (times != null) {
                mSelectHour = Integer.parseInt(times[0]);
                mSelectMin = Integer.parseInt(times[1]);
            }
        }
    }

    /**
     * 初始化已选时长
     */
    private void initDuration() {
        // The duration is stored in seconds, so for example 1800 becomes 30 minutes. A stored zero
        // falls back to the minimum duration.
        mSelectDuration = mCourseAlbumTime.getDuration() / 60;
        if (mSelectDuration == 0) {
            mSelectDuration = mDurationLimit;
        }
    }

    /**
     * 根据已设置周期返回已选周期集合
     *
     * @return 默认选中集合
     */
    private List<String> getSelectedData() {
        List<String> selected = new ArrayList<>();
        // Each stored week uid is matched to the index of the adapter row with that uid and added
        // as a string. A week with no matching row is skipped, and each week adds at most one
        // index.
        List<Integer> weeks = mCourseAlbumTime.getWeek();
        if (weeks != null) {
            List<CmData1> selectData = recycleAdapterUpdatePlanTime.getData();
            for (Integer week : weeks) {
                for (int i = 0; i < selectData.size(); i++) {
                    CmData1 data = selectData.get(i);
                    if (data.getUid() == week) {
                        selected.add(String.valueOf(i));
                        break;
                    }
                }
            }

        }
        return selected;
    }

    /**
     * 显示开始时间
     */
    private void showStartTime() {
        // Only the minute is zero-padded. For example, hour 9 and minute 5 give the pattern
        // "%d:0%d", which prints "9:05".
        String time = "%d:" + (mSelectMin < 10 ? "0" : "") + "%d";
        mTvStartTime.setText((String.format(Locale.getDefault(), time, mSelectHour, mSelectMin)));
    }

    /**
     * 显示时长
     */
    private void showDuration() {
        mTvDuration.setText(String.format(Locale.CHINA, "%d分钟", mSelectDuration));
    }

    /**
     * 显示警告提示
     */
    private void showWarn() {
        // The adapter gets the old cells and the chosen time window, and then the warning icon and
        // click message are recomputed.
        recycleAdapterUpdatePlanTime.setExtraData(mCalendarTimeInfo.getOldCells(),
                mSelectHour, mSelectMin, mSelectDuration);
        timeOutOfRange();
    }

    private void showAlertDialog() {
        new CmAlertDialog(this).getInstance()
                .setTitle("温馨提示")
                .setMessage("播放时长超过限制，请修改")
                .setNegativeButton("确定", null)
                .create()
                .show();
    }

    private void deleteDialog() {
        new CmAlertDialog(this).getInstance()
                .setTitle("温馨提示")
                .setMessage("确定要删除吗？")
                .setNegativeButton("确定", (di, i) -> {
                    // Here the negative button is the confirm action, and the positive button is
                    // cancel.
                    di.dismiss();
                    if (mFrom == FROM_EDIFY_DETAIL) {
                        // On the detail path, deleting posts the old cells, which is the server
                        // schedule without this entry.
                        savePostCalendarData(true);
                    } else {
                        // On the other path, the entry is emptied (no weeks, zero duration, blank
                        // start) and returned to the caller.
                        mCourseAlbumTime.setWeek(new ArrayList<>());
                        mCourseAlbumTime.setDuration(0);
                        mCourseAlbumTime.setStart("");
                        setResult();
                    }
                })
                .setPositiveButton("取消", null)
                .create()
                .show();
    }

    private void showSelectTimeDialog() {
        // The dialog and its wheels are built once and then reused. Later calls only reposition
        // the wheels.
        if (mStartTimeDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            ViewGroup holderView = (ViewGroup) inflater.inflate(R.layout.layout_calendar_select_time, null);
            mHourWheelPicker = holderView.findViewById(R.id.wp_hour_wheel);

            mMinWheelPicker = holderView.findViewById(R.id.wp_min_wheel);
            TextView tvCancel = holderView.findViewById(R.id.layout_listen_sheet_repeat_cancel);
            TextView tvOk = holderView.findViewById(R.id.layout_listen_sheet_repeat_ok);
            holderView.setBackgroundResource(R.drawable.cm_dialog_bg);
            mStartTimeDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(holderView))
                    .setCancelable(true)
                    .setContentBackgroundResource(R.color.transparent)
                    .setGravity(Gravity.BOTTOM)
                    .create();
            mHourWheelPicker.setData(getWheelHourData());
            // Picking hour 23 limits the minutes to 0..(60 - limit), so the start plus the minimum
            // duration still ends by midnight. For example, a limit of 30 gives minutes 0..30.
            mHourWheelPicker.setOnItemSelectedListener((picker, data, position) ->
                    mMinWheelPicker.setData(((Integer) data) == 23
                            ? getWheelMaxLimitMinData() : getWheelMax59MinData()));
            mMinWheelPicker.setData(mHourWheelPicker.getSelectedItemPosition() == 23
                    ? getWheelMaxLimitMinData() : getWheelMax59MinData());

            tvOk.setOnClickListener(v -> {
                // The wheel data starts at 0 in steps of 1, so the current position is the hour or
                // minute value itself.
                mSelectHour = mHourWheelPicker.getCurrentItemPosition();
                mSelectMin = mMinWheelPicker.getCurrentItemPosition();
                showStartTime();
                showWarn();
                mStartTimeDialog.dismiss();
            });
            tvCancel.setOnClickListener(v -> mStartTimeDialog.dismiss());
        }
        try {
            int hourPosition = -1;
            int minPosition = -1;
            // If a start time was chosen before, the wheels are positioned at it. Otherwise the
            // current clock time is used as the default.
            if (mSelectHour != -1) {
                hourPosition = mHourWheelPicker.getData().indexOf(mSelectHour);
                minPosition = mMinWheelPicker.getData().indexOf(mSelectMin);
            } else {
                String currentTime = UtStringHelper.formatDateStr(new Date());
                String[] h_m = UtStringHelper.formatDateHM(currentTime);
                if (h_m != null) {
                    hourPosition = Integer.parseInt(h_m[0]);
                    minPosition = Integer.parseInt(h_m[1]);
                }
            }
            // The minute is clamped to the hour-23 limit. For example, 23:50 with a limit of 15
            // becomes 23:45.
            int max59SpliceMin = 60 - mDurationLimit;
            if (hourPosition == 23 && minPosition > max59SpliceMin) {
                minPosition = max59SpliceMin;
            }
            // The hour is set first and the minute data is then rebuilt for that hour, so the
            // minute position applies to the right list.
            if (hourPosition > 0) {
                mHourWheelPicker.setSelectedItemPosition(hourPosition);
                mMinWheelPicker.setData(mHourWheelPicker.getSelectedItemPosition() == 23
                        ? getWheelMaxLimitMinData() : getWheelMax59MinData());
            }
            if (minPosition > 0) {
                mMinWheelPicker.setSelectedItemPosition(minPosition);
            }
        } catch (Exception e) {
            // A parse or lookup failure is only logged, and the dialog still opens with the wheels
            // as they were.
            e.printStackTrace();
        }
        mStartTimeDialog.show();
    }

    private void showSelectDurationDialog() {
        // The duration choices depend on the time left before midnight, so a start time is
        // required first.
        if (mSelectHour == -1) {
            UtToast.showErrorToast(this, getString(R.string.pls_select_start_time));
            return;
        }
        if (mDurationDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            ViewGroup holderView = (ViewGroup) inflater.inflate(R.layout.layout_calendar_repeat_count, null);
            TextView title = holderView.findViewById(R.id.layout_listen_sheet_repeat_title);
            TextView tvDesc = holderView.findViewById(R.id.tv_desc);
            mDurationWheelPicker = holderView.findViewById(R.id.layout_listen_sheet_repeat_wheel);
            TextView tvCancel = holderView.findViewById(R.id.layout_listen_sheet_repeat_cancel);
            TextView tvOk = holderView.findViewById(R.id.layout_listen_sheet_repeat_ok);
            holderView.setBackgroundResource(R.drawable.cm_dialog_bg);
            mDurationWheelPicker.setItemTextColor(ContextCompat
                    .getColor(CalendarTimeActivity.this, R.color.black_type_2));
            title.setVisibility(View.GONE);
            tvDesc.setText("分钟");
            mDurationDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(holderView))
                    .setCancelable(true)
                    .setContentBackgroundResource(R.color.transparent)
                    .setGravity(Gravity.BOTTOM)
                    .create();
            tvOk.setOnClickListener(v -> {
                // Unlike the time wheels, this list steps by 5 from the limit, so the value is
                // read from the data rather than taken from the position.
                mSelectDuration = (int) mDurationWheelPicker.getData().get(mDurationWheelPicker.getCurrentItemPosition());
                showDuration();
                showWarn();
                mDurationDialog.dismiss();
            });
            tvCancel.setOnClickListener(v -> mDurationDialog.dismiss());
        }
        // The list is rebuilt on each open because it depends on the current start time.
        List<Integer> durationData = getDurationData();
        // The wheel only wraps around when it has at least five entries.
        mDurationWheelPicker.setCyclic(durationData.size() >= 5);
        mDurationWheelPicker.setData(durationData);
        // If the current duration is not in the new list, indexOf gives -1 and the wheel keeps its
        // existing position.
        int durationPosition = durationData.indexOf(mSelectDuration);
        if (durationPosition > 0) {
            mDurationWheelPicker.setSelectedItemPosition(durationPosition);
        }
        mDurationDialog.show();
    }

    @Override
    public void onActionBarMenuViewClick() {
        // The menu item is the delete label set in setupViews, so tapping it asks for confirmation
        // before deleting.
        deleteDialog();
    }

    /**
     * 时间超过限制,警示
     */
    private void timeOutOfRange() {
        // The end of the window is compared with midnight, with both times from
        // formatDateMilliseconds. For example, 23:30 plus 45 minutes runs past 24:00 and shows the
        // warning.
        long duration = mSelectDuration * 60 * 1000;
        long start = UtStringHelper.formatDateMilliseconds(mSelectHour, mSelectMin);
        // When the window runs past midnight, the warning icon and alert appear, and the adapter
        // keeps the prompt to pick a duration.
        if (start + duration > UtStringHelper.formatDateMilliseconds(24, 0)) {
            mIvWarn.setVisibility(View.VISIBLE);
            showAlertDialog();
            recycleAdapterUpdatePlanTime.setIsCanClickMsg(getString(R.string.pls_select_play_duration));
        } else {
            mIvWarn.setVisibility(View.GONE);
            if (mSelectHour != -1 && mSelectMin != -1 && mSelectDuration != 0) {
                recycleAdapterUpdatePlanTime.setIsCanClickMsg(null);
            } else {
                recycleAdapterUpdatePlanTime.setIsCanClickMsg(getString(R.string.pls_select_play_duration));
            }
        }
    }

    @OnClick({R.id.ll_duration_layout, R.id.tv_save_btn, R.id.tv_schedule, R.id.tv_start_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_duration_layout:
                showSelectDurationDialog();
                break;
            case R.id.tv_save_btn:
                save();
                break;
            case R.id.tv_schedule:
                jumpSchedule();
                break;
            case R.id.tv_start_time:
                showSelectTimeDialog();
                break;
            default:
                break;
        }
    }

    private void jumpSchedule() {
        // This opens the "EdifyTable" page. The table cells are sent as a JSON string under
        // "tableCells", and that parameter is left out when the list is null.
        JumpModel data = new JumpModel();
        data.setCode("EdifyTable");
        Map<String, Object> map = new HashMap<>();
        List<Cell> cells = mCalendarTimeInfo.getTableCells();
        if (cells != null) {
            map.put("tableCells", new Gson().toJson(cells));
        }
        data.setParams(map);
        DJumpManager.getInstance().jumpTo(data);
    }

    private void save() {
        // The checks run in this order: the window must end by midnight, at least one week must be
        // selected, and the adapter must report no conflict. Only then are the values written into
        // the entry, with minutes converted back to seconds.
        if (UtStringHelper.formatDateMilliseconds(mSelectHour, mSelectMin) +
                mSelectDuration * 60 * 1000 > UtStringHelper.formatDateMilliseconds(24, 0)) {
            UtToast.showErrorToast(this, "播放时长超过限制，请修改");
        } else if (recycleAdapterUpdatePlanTime.getSelectedPosition().isEmpty()) {
            UtToast.showErrorToast(this, "请选择周期");
        } else if (recycleAdapterUpdatePlanTime.hasConflict()) {
            UtToast.showErrorToast(this, "课程时间有冲突");
        } else {
            mCourseAlbumTime.setWeek(recycleAdapterUpdatePlanTime.getSelectedWeek());
            mCourseAlbumTime.setDuration(mSelectDuration * 60);
            mCourseAlbumTime.setStart(UtStringHelper.formatDateStr(mSelectHour, mSelectMin));
            // The adjust path returns at once. The detail path returns only after the server post
            // and the id refresh both succeed.
            if (mFrom != FROM_EDIFY_DETAIL) {
                setResult();
            } else {
                savePostCalendarData(false);
            }
        }
    }

    /**
     * 页面结果回传,并发送广播
     */
    private void setResult() {
        Intent intent = new Intent();
        // The detail result carries only a flag, because the schedule has already been sent to the
        // server.
        if (mFrom != FROM_EDIFY_DETAIL) {
            mCalendarTimeInfo.setCalendarTime(mCourseAlbumTime);
            intent.putExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME, mCalendarTimeInfo);
            EventController.postEventEdifyTimeModify(mCalendarTimeInfo.toWritableMap());
        } else {
            intent.putExtra(AppData.ACTON_COURSE_CONTENT_ADJUST, true);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获取删除该课程排期的集合,用于课程排期对应的请求
     *
     * @param oldCells 接口返回的课程排期
     * @return 删除该课程排期后的集合
     */
    private List<Cell> getOldCell(List<Cell> oldCells) {
        // A null server list is replaced with an empty one, so the removal and later merging still
        // work.
        if (oldCells == null) {
            oldCells = new ArrayList<>();
        }
        if (mCourseAlbumTime != null) {
            List<Integer> weeks = mCourseAlbumTime.getWeek();
            List<Cell> deleteCells = new ArrayList<>();
            if (weeks != null) {
                // For each week, at most one cell is removed: the first one with the same day, the
                // same duration in seconds and the same start string. For example, weeks 1 and 3
                // can remove at most two cells.
                for (int week : weeks) {
                    int duration = mCourseAlbumTime.getDuration();
                    String start = mCourseAlbumTime.getStart();
                    for (Cell cell : oldCells) {
                        int oldDay = cell.getDay();
                        int oldDuration = cell.getDuration();
                        String oldStart = cell.getStart();
                        if (oldDay == week && oldDuration == duration && start.equals(oldStart)) {
                            deleteCells.add(cell);
                            break;
                        }
                    }
                }
            }
            // Matches are collected first and removed after the loops, so the list is never
            // changed while it is being iterated.
            oldCells.removeAll(deleteCells);
        }
        return oldCells;
    }

    /**
     * 提交排期：删除时提交原有排期，否则提交合并后的新排期
     */
    private void savePostCalendarData(boolean isDelete) {
        showLoadingDialog("正在保存数据...", false);
        CalendarPost calendarPost = new CalendarPost();
        // A delete posts the old cells unchanged. A save posts them merged with the new entry's
        // cells.
        final List<Cell> cells = isDelete ? mCalendarTimeInfo.getOldCells() : getNewCells();
        calendarPost.setCells(cells);
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // After a successful post, an update event is sent and the cell ids are fetched.
                // The loading dialog stays open until that second call ends.
                EventController.postEventDataUpdateMessage("更新课表", 1);
                getCalendarCellIds();
            }

            @Override
            public void onFailure(ResponseError ex) {
                dismissLoadingDialog();
            }
        });
    }

    private void getCalendarCellIds() {
        BenewApi.getInstance().getCalendarCellIds(new BaseObserver<CalendarIds>() {
            @Override
            public void onSuccess(CalendarIds calendarIds) {
                dismissLoadingDialog();
                // The ids are stored before setResult finishes the activity. On failure the dialog
                // closes and the screen stays open.
                AccountManager.getInstance().setCalendarIds(calendarIds);
                setResult();
            }

            @Override
            public void onFailure(ResponseError ex) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取新修改的Cell
     *
     * @return 新的排期
     */
    private List<Cell> getNewCells() {
        ArrayList<Cell> cells = getMergeCell();
        // The old cells plus the new local cells go through Cell.getMergeEdifyDurationCell before
        // being posted.
        return Cell.getMergeEdifyDurationCell(cells);
    }

    /**
     * 获取合并后的单次课程排期集合
     *
     * @return 集合
     */
    private ArrayList<Cell> getMergeCell() {
        List<Integer> weeks = mCourseAlbumTime.getWeek();
        // The old cells are copied so the info's own list is not changed. Then one local cell per
        // selected week is added, using the entry's start, duration in seconds, course name, type
        // and album id.
        ArrayList<Cell> mergeCells = new ArrayList<>(mCalendarTimeInfo.getOldCells());
        Cell cacheCell;
        for (int week : weeks) {
            cacheCell = new Cell(week, mCourseAlbumTime.getDuration(),
                    mCalendarTimeInfo.getCourseName(),
                    mCourseAlbumTime.getStart(),
                    mCalendarTimeInfo.getCourseType(),
                    mCalendarTimeInfo.getAlbumId());
            cacheCell.setLocal(true);
            mergeCells.add(cacheCell);
        }
        return mergeCells;
    }

    /**
     * 获取合适的时长
     */
    private List<Integer> getDurationData() {
        // The maximum is the minutes left before midnight divided by 5, rounded down. For example,
        // at 22:40 it is (1440 - 1320 - 40) / 5 = 16, and with a limit of 15 the minimum is 3,
        // giving durations 15, 20 … 80.
        int max = (24 * 60 - mSelectHour * 60 - mSelectMin) / 5;
        int min = mDurationLimit / 5;
        List<Integer> durationList = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            int index = i * 5;
            durationList.add(index);
        }
        // If the minimum is above the maximum, the list would be empty. For example, 23:50 with a
        // limit of 15 gives a maximum of 2 and a minimum of 3, so 15 is used alone.
        if (durationList.isEmpty()) {
            durationList.add(15);
        }
        return durationList;
    }

    private List<Integer> getWheelHourData() {
        if (mHourData == null) {
            mHourData = getData(23);
        }
        return mHourData;
    }

    private List<Integer> getWheelMaxLimitMinData() {
        if (mMaxLimitMinData == null) {
            mMaxLimitMinData = getData(60 - mDurationLimit);
        }
        return mMaxLimitMinData;
    }

    private List<Integer> getWheelMax59MinData() {
        if (mMax59MinData == null) {
            mMax59MinData = getData(59);
        }
        return mMax59MinData;
    }


    private List<Integer> getData(int maxNumber) {
        // The list runs from 0 to maxNumber inclusive, so getData(23) gives 24 hours and
        // getData(59) gives 60 minutes.
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i <= maxNumber; i++) {
            data.add(i);
        }
        return data;
    }

    //------------------------------------- 新手引导 ----------------------------------------------

    private RecycleAdapterUpdatePlanTime recycleAdapterUpdatePlanTime;

    public void executeNewbieGuide() {
        // The guide result's uid picks which step to show on the save button: 114 and 129 each
        // have their own step, and any other uid shows nothing.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("EdifyTimeAndDateHome", entityResult -> {
            int uid = UtMapGetter.getMapObject2Int(entityResult, "uid");
            if (uid == 114) {
                showGuide114Step8();
            } else if (uid == 129) {
                showGuide129Step8();
            }
        });
    }

    private void showGuide114Step8() {
        CalendarTimeActivity that = CalendarTimeActivity.this;
        // When this guide step finishes, the screen closes with a continue flag instead of saving
        // the edit.
        NewbieGuideUIHelper.getInstance().showGuide114Step8(mTvSaveBtn, that, () -> {
            that.setResultGuide();
        });
    }

    private void showGuide129Step8() {
        CalendarTimeActivity that = CalendarTimeActivity.this;
        NewbieGuideUIHelper.getInstance().showGuide129Step8(mTvSaveBtn, that, () -> {
            that.setResultGuide();
        });
    }

    private void setResultGuide() {
        // The result carries only the continue flag. The edited time is not returned, and nothing
        // is posted.
        Intent intent = new Intent();
        intent.putExtra("novice_guide_set_result_continue", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
