/*
 * Shows the signed-in user's weekly course timetable as a grid with one row per hour and one
 * column per day, and today is always the first column. A load starts from loadView, a visibility
 * change, pull-to-refresh or an EventBus update. It then goes through loadData and initView and
 * fetches the calendar ids and then the calendar list from BenewApi. responseSuccessCalendarList
 * keeps the list in mCalendarList and pushes its range into the application, and the view builders
 * read that state. The grid itself is built by formatScheduleList on a worker thread. Taps either
 * open a course, open a popup that lists several courses, or start adding a course in an empty
 * slot. Server changes such as leaving, restarting, resuming or leaving manual mode each either
 * fetch the data again or redraw it from the returned list.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.calendar.CalendarDayDetailActivity;
import com.mibelio.ntt.calendar.CalendarEditCourseActivity;
import com.mibelio.ntt.calendar.CalendarGridAdapter;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmRefreshHeaderView;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarDayInfo;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarParams;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.CalendarRestart;
import com.mibelio.ntt.model.CalendarStatusPatch;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.ScheduleCell;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtDateHelper;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the refresh listener of EdifyMainFragment, which calls refreshStatusView when the
 * user's state changes.
 */
public class ScheduleFragment extends BaseFragment implements

        EdifyMainFragment.OnRefreshStatusListener {

    @BindView(R.id.schedule_refresh_layout)
    SmartRefreshLayout mScheduleRefreshLayout;
    @BindView(R.id.schedule_pause_status_layout)
    LinearLayout mSchedulePauseStatusLayout;
    @BindView(R.id.schedule_pause_status_text)
    TextView mSchedulePauseStatusText;
    @BindView(R.id.schedule_layout)
    RelativeLayout mScheduleLayout;
    @BindView(R.id.schedule_time_layout)
    LinearLayout mScheduleTimeLayout;
    @BindView(R.id.schedule_grid_view)
    GridView mScheduleGridView;
    @BindView(R.id.schedule_bind_device_tips)
    TextView mScheduleBindDeviceTips;
    @BindView(R.id.schedule_week_day_layout)
    LinearLayout mScheduleWeekDayLayout;
    @BindView(R.id.schedule_no_course_layout)
    LinearLayout mScheduleNoCourseLayout;
    @BindView(R.id.schedule_no_course_btn)
    Button mScheduleNoCourseBtn;
    @BindView(R.id.schedule_scroll_view)
    ScrollView mScheduleScrollView;
    /**
     * Passed only to startActivityForResult when the first course is added from the
     * empty-timetable button.
     */
    private static final int REQUEST_CODE_SHOW_GUIDE_VIEW = 0x1020;
    /**
     * Set in onAttach and cleared in onDetach. Network callbacks and the worker thread check it
     * for null before they touch views through it.
     */
    private MainActivity mActivity;
    /**
     * The last list returned by the server. Every renderer, click handler and guide helper reads
     * from it, and patch responses replace it.
     */
    private CalendarList mCalendarList;
    /**
     * Flat grid model with getCalendarRange() * 7 entries in row-major order, so index = row * 7 +
     * column. Column 0 is today. formatScheduleList rebuilds it.
     */
    private List<ScheduleCell> mScheduleList;
    private MusicApplication mApplication;
    /**
     * The first cell whose algorithm is "SuperEbbinghaus", as found by checkGuideConditionEnable.
     * getGuideCellIndex reads it and falls back to index 0 while it is null.
     */
    private Cell mGuideCell;
    /**
     * Held only while the multi-course popup exists. Its dismiss listener and dismissPopupWindow
     * set it back to null, so the next call to showSliceView builds a new window.
     */
    private PopupWindow mPopupWindow = null;

    /**
     * Becomes true once loadView has bound the views. Before that point, a visibility change must
     * not try to load.
     */
    private boolean mPrepareLoadEnable = false;
    /**
     * Cleared as soon as a server load starts, so later visibility changes do not fetch again. It
     * is set back to true by a failed id fetch, by onRefreshData, and by an update event that
     * arrives while the tab is hidden.
     */
    private boolean mIsLoadDataEnable = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check stops a second registration if onCreate runs again for the same instance.
        // EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static ScheduleFragment newInstance() {
        return new ScheduleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected void loadView() {
        // Must be set before any load, because formatScheduleList, the time column and
        // getRealPosition all read the calendar range from the application.
        mApplication = (MusicApplication) mActivity.getApplicationContext();
        mScheduleRefreshLayout.setOnRefreshListener(onRefreshListener);
        mScheduleRefreshLayout.setRefreshHeader(new CmRefreshHeaderView(mActivity, CmRefreshHeaderView.REFRESH_DES_TYPE_1));
        mScheduleRefreshLayout.setEnableLoadMore(false);
        mPrepareLoadEnable = true;
        // Loads at once only if the tab is already visible. Otherwise the load waits for
        // setUserVisibleHint.
        loadData();
    }

    @Override
    protected void setBaseViewTag(View view) {
        view.setTag(R.id.id_fragment_name_tag, getClass().getSimpleName());
    }

    private void loadData() {
        // All three conditions must hold: the tab is visible, the views are bound and no load is
        // blocked. For example, a tab that becomes visible before loadView has run does nothing
        // here, and loadView then starts the load.
        if (getUserVisibleHint() && mPrepareLoadEnable && mIsLoadDataEnable) {
            initView();
        }
    }

    private void initView() {
        int userPrivilege = AccountManager.getInstance().getUserPrivilege();
        // Privilege 1 shows the visitor prompt and 2 shows the no-baby prompt. Any other value
        // fetches the timetable. The first two make no network call, so the refresh spinner is
        // stopped here.
        if (userPrivilege == 1) {
            mScheduleRefreshLayout.finishRefresh();
            viewVisitor();
        } else if (userPrivilege == 2) {
            mScheduleRefreshLayout.finishRefresh();
            viewEmptyBaby();
        } else {
            // Pull-to-refresh also comes here, so a refresh fetches again even when
            // mIsLoadDataEnable is false.
            viewScheduleResource();
        }
    }

    private void viewEmptyBaby() {
        mBaseStatusView.showEmptyView(getString(R.string.string_empty_baby_des), R.drawable.icon_app_status_2, getString(R.string.string_empty_baby_button));
    }

    private void viewVisitor() {
        mBaseStatusView.showEmptyView(getString(R.string.string_visitor_des), R.drawable.icon_app_status_10, getString(R.string.string_visitor_button));
    }

    private void viewScheduleResource() {
        // Clearing the flag before the request stops visibility changes from starting overlapping
        // loads while this one is in flight.
        mIsLoadDataEnable = false;
        mBaseStatusView.showLoadingView();
        // 获取课程ids
        getCalendarCellIds();
    }

    @Override
    public void onClickEmptyStatus() {
        int userPrivilege = AccountManager.getInstance().getUserPrivilege();
        // The empty-status button does what the prompt shown by initView asks for. Any other
        // privilege does nothing.
        if (userPrivilege == 1) {
            // 游客：注册
            AccountManager.getInstance().executeRegisterUser(mActivity);
        } else if (userPrivilege == 2) {
            // 宝宝为空：创建宝宝
            AccountManager.getInstance().executeCreateBaby(mActivity);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not MainActivity.
        mActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Showing the tab both tries a load and records a tab-show event. The load is still gated
        // by the flags in loadData.
        if (isVisibleToUser) {
            // 首页Tab埋点
            loadData();
            TrackDataManager.getInstance().trackShowTabEvent(ScheduleFragment.class.getSimpleName(), "课表");
        }
    }

    private void getCalendarList() {
        BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // The response can arrive after the fragment has left its activity. In that case
                // the views and resources must not be touched.
                if (!isAdded()) {
                    return;
                }
                responseSuccessCalendarList(calendarList);
            }

            @Override
            public void onFailure(ResponseError e) {
                if (!isAdded()) {
                    return;
                }
                // The loading flag stays false here, unlike the id-fetch failure, so only the
                // refresh gesture or the error button loads again.
                mBaseStatusView.showErrorView();
                mScheduleRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onRefreshData() {
        mIsLoadDataEnable = true;
        loadData();
    }

    private void responseSuccessCalendarList(CalendarList calendarList) {
        mBaseStatusView.showSuccessView();
        mCalendarList = calendarList;
        // The range must be stored before the grid is built, because formatScheduleList sizes the
        // grid from this value.
        mApplication.setCalendarRange(calendarList.getRange());
        // A null list, a null cell list or an empty cell list all show the empty-timetable layout
        // with its add-course button.
        if (mCalendarList == null || mCalendarList.getCells() == null || mCalendarList.getCells().size() <= 0) {
            viewScheduleEmpty();
        } else {
            viewScheduleContent();
        }
        mScheduleRefreshLayout.finishRefresh();
        dismissLoadingDialog();
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Calls initView directly and skips the loadData gate, so a manual refresh always
            // fetches.
            initView();
        }
    };

    private void formatScheduleList() {
        // With no cells, mScheduleList keeps its previous value.
        if (mCalendarList == null || mCalendarList.getCells() == null || mCalendarList.getCells().size() <= 0) {
            return;
        }
        mScheduleList = new ArrayList<>();
        // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so currentDay runs from
        // Sunday = 0 to Saturday = 6. This matches the day numbers that getRelativeDay compares
        // against.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Fills every slot with an empty ScheduleCell first, so each grid position has a model
        // even when no course covers it. For example, a range of 24 gives 168 slots.
        for (int i = 0; i < mApplication.getCalendarRange() * 7; i++) {
            ScheduleCell cell = new ScheduleCell();
            mScheduleList.add(cell);
        }
        // One course can cover several hour rows, and one slot can hold several courses.
        // childCount counts the courses placed in the slot.
        for (int i = 0; i < mCalendarList.getCells().size(); i++) {
            Cell cell = mCalendarList.getCells().get(i);
            List<Integer> positions = getSchedulePosition(cell, currentDay);
            if (positions.size() > 0) {
                for (int j = 0; j < positions.size(); j++) {
                    int position = positions.get(j);
                    // Positions past the end of the grid are dropped. This can happen when a
                    // course ends after the last row, or when a non-24 range has fewer rows than
                    // the hour needs.
                    if (mScheduleList.size() > position) {
                        mScheduleList.get(position).getCellList().add(cell);
                        int childCount = mScheduleList.get(position).getChildCount();
                        childCount++;
                        mScheduleList.get(position).setChildCount(childCount);
                    }
                }
            }
        }
    }

    private List<Integer> getSchedulePosition(Cell cell, int currentDay) {
        List<Integer> positions = new ArrayList<>();
        // Only the start hour and the end time matter here. Start minutes affect the end time but
        // do not change the first row.
        Date date = UtDateHelper.getDate(cell.getStart());
        int hour = UtDateHelper.getHour(date);
        int min = UtDateHelper.getMin(date);
        // startMinutes and endMinutes count minutes since midnight. The duration is divided by 60
        // before being added, so it is treated as seconds. Example: start 8:30 and duration 5400
        // give 510 and 600, so h = 10 and m = 0.
        int startMinutes = hour * 60 + min;
        int endMinutes = startMinutes + cell.getDuration() / 60;
        int h = endMinutes / 60;
        int m = endMinutes % 60;
        int day = cell.getDay();
        int relative = getRelativeDay(day, currentDay);
        // Adds a row for each hour the course touches. With an end on the hour, the end row is not
        // included. For example, 8:30 to 10:00 gives rows 8 and 9, and 8:30 to 10:15 gives rows 8,
        // 9 and 10.
        if (h > hour) {
            if (m == 0) {
                for (int i = 0; i < h - hour; i++) {
                    positions.add(getRealPosition(hour + i, relative));
                }
            } else {
                for (int i = 0; i < h - hour + 1; i++) {
                    positions.add(getRealPosition(hour + i, relative));
                }
            }
        } else {
            // A course that starts and ends within the same hour takes only its start row.
            positions.add(getRealPosition(hour, relative));
        }
        return positions;
    }

    private int getRealPosition(int hour, int day) {
        // With a range of 24 the rows begin at 00:00, so position = day + hour * 7. For example,
        // 08:00 in column 2 gives 58. With any other range the rows begin at 05:00 and any hour up
        // to 5 falls into row 0. For example, 08:00 in column 2 gives 2 + 3 * 7 = 23.
        if (mApplication.getCalendarRange() == 24) {
            if (hour > 0) {
                day += hour * 7;
            }
        } else {
            if (hour > 5) {
                day += (hour - 5) * 7;
            }
        }
        return day;
    }

    private void viewTimeLayout() {
        mScheduleTimeLayout.removeAllViews();
        // The column is 50dp wide and 75dp tall for each row. The guide scroll offset in
        // getGuideItemView uses the same 75dp row height.
        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity.getApplicationContext(), 50), UtUIHelper.dipToPx(mActivity.getApplicationContext(), 75 * mApplication.getCalendarRange()));
        mScheduleTimeLayout.setLayoutParams(parentLayoutParams);
        // A height of zero with weight 1 splits the column evenly, so each label takes exactly one
        // 75dp row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        for (int i = 0; i < mApplication.getCalendarRange(); i++) {
            TextView textView = new TextView(mActivity);
            String sTime = formatTime(i);
            textView.setText(sTime);
            textView.setTextColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_3));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            mScheduleTimeLayout.addView(textView);
        }
    }

    private String formatTime(int i) {
        String sTime = "";
        // The label must match the row base that getRealPosition uses. With range 24, row 3 reads
        // "03:00". Otherwise row 3 is offset by 5 and reads "08:00".
        if (mApplication.getCalendarRange() == 24) {
            if (i < 10) {
                sTime = "0" + i + ":00";
            } else {
                sTime = i + ":00";
            }
        } else {
            int newI = i + 5;
            if (newI < 10) {
                sTime = "0" + newI + ":00";
            } else {
                sTime = newI + ":00";
            }
        }
        return sTime;
    }

    private void getCalendarCellIds() {
        BenewApi.getInstance().getCalendarCellIds(new BaseObserver<CalendarIds>() {
            @Override
            public void onSuccess(CalendarIds calendarIds) {
                // The ids must be stored in AccountManager before the list fetch. The grid adapter
                // and the click handlers read the album ids from AccountManager.
                if (mActivity != null) {
                    AccountManager.getInstance().setCalendarIds(calendarIds);
                    getCalendarList();
                }
            }

            @Override
            public void onFailure(ResponseError e) {
                // Re-enables loadData so that the next visibility change tries again. The error
                // view's button also calls this method through onClickListener.
                mIsLoadDataEnable = true;
                mBaseStatusView.showErrorView();
                mScheduleRefreshLayout.finishRefresh();
            }
        });
    }

    private void viewScheduleContent() {
        // Guarded again because patch responses call this method without checking the list first.
        if (mCalendarList != null && mCalendarList.getCells() != null && mCalendarList.getCells().size() > 0) {
            viewScheduleList();
        }
    }

    /**
     * 班表特殊状态
     */
    private void viewSpecialStatus() {
        // Manual mode shows only the banner. It leaves the grid enabled state and the bind-device
        // tip as they were.
        if (mCalendarList.isManual()) {
            // 手动模式开启
            mSchedulePauseStatusLayout.setVisibility(View.VISIBLE);
            mSchedulePauseStatusText.setOnClickListener(onClickListener);
            mSchedulePauseStatusText.setText("熏陶手动模式已开启，定时播放关闭");
            mSchedulePauseStatusLayout.setBackgroundColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.transparent));
        } else {
            if (!UtStringHelper.isBlank(mCalendarList.getPauseAt())) {
                mSchedulePauseStatusLayout.setVisibility(View.VISIBLE);
                mSchedulePauseStatusText.setOnClickListener(onClickListener);
                // A paused timetable disables grid taps until it is resumed through the banner.
                // The last branch turns them back on.
                mScheduleGridView.setEnabled(false);
                if (!UtStringHelper.isBlank(mCalendarList.getResumeAt())) {
                    String s = UtStringHelper.formatDateYMD(mCalendarList.getResumeAt());
                    mSchedulePauseStatusText.setText("课表已暂停，将于" + s + "日恢复，点击立刻恢复！");
                } else {
                    mSchedulePauseStatusText.setText("课表已暂停，点击立刻恢复！");
                }
            } else {
                // Privilege 3 shows a tappable tip that starts device binding. Any other privilege
                // hides the tip.
                if (AccountManager.getInstance().getUserPrivilege() == 3) {
                    mScheduleBindDeviceTips.setVisibility(View.VISIBLE);
                    mScheduleBindDeviceTips.setOnClickListener(onClickListener);
                } else {
                    mScheduleBindDeviceTips.setVisibility(View.GONE);
                }
                // Clears a pause banner that an earlier render may have left visible.
                mSchedulePauseStatusLayout.setVisibility(View.GONE);
                mScheduleGridView.setEnabled(true);
            }
        }
    }

    private void viewScheduleList() {
        mScheduleNoCourseLayout.setVisibility(View.GONE);
        mScheduleLayout.setVisibility(View.VISIBLE);
        // The time column and the week header are rebuilt on each render. The grid follows, and
        // the status banner is applied last.
        viewTimeLayout();
        viewWeekLayout();
        // 初始化课程列表
        viewInitCourse();
        viewSpecialStatus();
    }

    private void viewInitCourse() {
        // The grid model is built off the main thread, and the adapter is then set on the UI
        // thread.
        new Thread(() -> {
            formatScheduleList();
            // Keeping a local copy means the later null check and the runOnUiThread call use the
            // same reference, even if onDetach clears the field in between.
            MainActivity activity = mActivity;
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                // Checked again because the fragment may have detached while the Runnable waited
                // in the UI queue.
                if (mActivity == null) {
                    return;
                }
                // Colours come from the edify_bg_color array. Album ids are passed so the adapter
                // can look up a course's colour by its position in that list.
                CalendarGridAdapter calendarGridAdapter = new CalendarGridAdapter(mActivity, mScheduleList, getResources().getIntArray(R.array.edify_bg_color), AccountManager.getInstance().getCalendarIds().getAlbumIds());
                mScheduleGridView.setAdapter(calendarGridAdapter);
                mScheduleGridView.setOnItemClickListener(onItemClickListener);
            });
        }).start();
    }

    private void viewWeekLayout() {
        // Rebuilds the header as a 50dp icon cell followed by seven equal-weight day cells. The
        // icon width matches the time column, so the day cells line up with the grid columns.
        mScheduleWeekDayLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity.getApplicationContext(), 50), ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView mImageView = new ImageView(mActivity);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mImageView.setLayoutParams(params);
        mImageView.setImageResource(R.drawable.icon_calendar_time_date);
        mImageView.setBackgroundColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_10));
        mScheduleWeekDayLayout.addView(mImageView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        // Both lists come from UtStringHelper. The dates list is bounds-checked in case it is
        // shorter than the weekdays list.
        List<String> dates = UtStringHelper.get7date();
        List<String> weeks = UtStringHelper.get7Week();
        for (int i = 0; i < weeks.size(); i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_date_view, null);
            TextView tvWeek = (TextView) view.findViewById(R.id.calendar_week);
            TextView tvDate = (TextView) view.findViewById(R.id.calendar_date);
            tvWeek.setText(weeks.get(i));
            if (dates.size() > i) {
                tvDate.setText(dates.get(i));
            }
            // Cell 0 is today, labelled in bold and highlighted. This matches getRelativeDay,
            // which puts today's courses in column 0.
            if (i == 0) {
                tvWeek.setText(UtFontSizeHelper.formatFontStyleBold("今天", 13));
                tvWeek.setTextColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.main_def));
                tvDate.setTextColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.main_def));
                view.setBackgroundColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.yellow_type_2));
            } else {
                tvWeek.setTextColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_3));
                tvDate.setTextColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_2));
                view.setBackgroundColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_10));
            }
            mScheduleWeekDayLayout.addView(view, layoutParams);
        }
    }

    private void viewScheduleEmpty() {
        mScheduleLayout.setVisibility(View.GONE);
        // Removing the adapter makes sure no stale slots stay behind the hidden grid layout.
        mScheduleGridView.setAdapter(null);
        mScheduleNoCourseLayout.setVisibility(View.VISIBLE);
        mScheduleNoCourseBtn.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One shared listener handles the error retry, the empty-timetable button, the pause
            // or manual banner and the bind-device tip.
            switch (v.getId()) {
                case R.id.app_status_error_btn:
                    getCalendarCellIds();
                    break;
                case R.id.schedule_no_course_btn:
                    handleCalendarFirstJoinCourse();
                    break;
                // The same banner opens different dialogs: one to turn manual mode off, or one to
                // resume a paused plan.
                case R.id.schedule_pause_status_text:
                    if (mCalendarList != null) {
                        if (mCalendarList.isManual()) {
                            showCloseManualModeDialog();
                        } else {
                            showPausePlanDialogTips();
                        }
                    }
                    break;
                case R.id.schedule_bind_device_tips:
                    AccountManager.getInstance().executeBindDevice(mActivity);
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Guards against a tap on a grid that has not been populated yet, or a model shorter
            // than the adapter.
            if (mScheduleList == null || mScheduleList.size() <= i) {
                return;
            }
            List<Cell> cellList = mScheduleList.get(i).getCellList();
            // In an empty slot, the first tap shows an add-course overlay and a second tap on the
            // same slot opens the add screen. The GridView's tag holds the index of the slot whose
            // overlay is showing.
            if (cellList == null || cellList.size() <= 0) {
                // 没有课程
                CalendarIds calendarIds = AccountManager.getInstance().getCalendarIds();
                int edifyCnt = AccountManager.getInstance().getEdifyCnt();
                // Adding is refused when the ids are missing or when the number of albums already
                // placed is greater than the allowed edify count.
                if (calendarIds == null || calendarIds.getAlbumIds().size() > edifyCnt) {
                    return;
                }
                if (adapterView.getTag() == null) {
                    adapterView.setTag(i);
                    RelativeLayout joinLayout = (RelativeLayout) adapterView.getChildAt(i).findViewById(R.id.calendar_item_course_add_layout);
                    joinLayout.setVisibility(View.VISIBLE);
                } else {
                    // A tap on a different empty slot moves the overlay there, and the next tap on
                    // that slot will open the add screen.
                    int tagIdx = (int) adapterView.getTag();
                    if (tagIdx == i) {
                        // 点击同一个place加入课程
                        handleJoinCourseFromDate(tagIdx);
                    } else {
                        RelativeLayout joinLayout = (RelativeLayout) adapterView.getChildAt(tagIdx).findViewById(R.id.calendar_item_course_add_layout);
                        joinLayout.setVisibility(View.GONE);
                        RelativeLayout joinLayoutCurrent = (RelativeLayout) view.findViewById(R.id.calendar_item_course_add_layout);
                        joinLayoutCurrent.setVisibility(View.VISIBLE);
                        adapterView.setTag(i);
                    }
                }
            } else {
                // A slot that holds more than one course opens a popup to choose between them. A
                // slot with one course is handled directly.
                if (cellList.size() > 1) {
                    showSliceView(view, cellList);
                } else {
                    // 单Cell操作
                    Cell cell = cellList.get(0);
                    if (cell == null) {
                        return;
                    }
                    RelativeLayout finishLayout = (RelativeLayout) view.findViewById(R.id.calendar_course_item_all_finish_layout);
                    // The visibility of the "all finished" overlay, set by the adapter, decides
                    // whether the tap shows the finished dialog or opens the course.
                    if (finishLayout.getVisibility() == View.VISIBLE) {
                        // 此课完成，不响应事件，提示
                        showPlanFinishTips(cell);
                    } else {
                        // 日程的点击事件
                        if (adapterView.getTag() != null) {
                            // Any add-course overlay still showing in another slot is hidden and
                            // the tag is cleared, so the empty-slot flow starts over next time.
                            RelativeLayout layout = (RelativeLayout) adapterView.getChildAt((int) adapterView.getTag()).findViewById(R.id.calendar_item_course_add_layout);
                            layout.setVisibility(View.GONE);
                            adapterView.setTag(null);
                        }
                        // The detail screen receives the whole calendar list together with the
                        // tapped cell.
                        Intent toCalendarDayDetailAct = new Intent(mActivity, CalendarDayDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_LIST, mCalendarList);
                        bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_CELL_ITEM, cellList.get(0));
                        toCalendarDayDetailAct.putExtras(bundle);
                        startActivity(toCalendarDayDetailAct);
                    }
                }
            }
        }
    };

    // 首次加入课程
    public void handleCalendarFirstJoinCourse() {
        // Course action 1 together with the first-join flag opens the edit screen for a first
        // course.
        Intent intent = new Intent(mActivity, CalendarEditCourseActivity.class);
        CalendarCourseInfo calendarCourseInfo = new CalendarCourseInfo();
        calendarCourseInfo.setCourseAction(1);
        calendarCourseInfo.setFirstJoinCourse(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, calendarCourseInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SHOW_GUIDE_VIEW);
    }

    // 添加新课程
    private void handleJoinCourseFromDate(int tagIdx) {
        Intent intent = new Intent(mActivity, CalendarEditCourseActivity.class);
        // Uses the same action 1 as the first-join flow. Here the days and the start time are
        // filled in from the tapped slot.
        CalendarCourseInfo calendarCourseInfo = new CalendarCourseInfo();
        calendarCourseInfo.setCourseAction(1);
        // 获取当前点击日期是周几
        List<CalendarDayInfo> calendarDayList = getCalendarInfoList(tagIdx);
        // The list holds every empty day in the tapped hour row, not only the tapped day.
        calendarCourseInfo.setCourseDay(calendarDayList);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, calendarCourseInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 点击添加课程时，组装CalendarDayInfo条件
    private List<CalendarDayInfo> getCalendarInfoList(int tagIdx) {
        // Each entry gets the same start hour, taken from the tapped row, and the fixed
        // EDIFY_CELL_DURATION. Only the weekday differs from entry to entry.
        List<CalendarDayInfo> calendarDayliat = new ArrayList<>();
        List<Integer> cellWeeks = getCellWeekList(tagIdx);
        for (int i = 0; i < cellWeeks.size(); i++) {
            CalendarDayInfo calendarDayInfo = new CalendarDayInfo();
            calendarDayInfo.setDay(cellWeeks.get(i));
            // UtStringHelper.formatDateStr turns the hour from getCalendarCurrentTime into the
            // start value.
            calendarDayInfo.setDuration(AppData.EDIFY_CELL_DURATION);
            calendarDayInfo.setStart(UtStringHelper.formatDateStr(getCalendarCurrentTime(tagIdx), 0));
            calendarDayliat.add(calendarDayInfo);
        }
        return calendarDayliat;
    }

    private List<Integer> getCellWeekList(int tagIdx) {
        List<Integer> cellWeeks = new ArrayList<>();
        // Uses the same Sunday-is-0 numbering as formatScheduleList, so column numbers convert
        // back into real weekdays.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // 通过tagIDx节点，获取一周各个节点的item
        if (mScheduleList != null) {
            for (int i = 0; i < 7; i++) {
                // tagIdx / 7 * 7 is the first index of the tapped row. For example, tagIdx 23
                // gives row start 21 and scans indexes 21 to 27.
                int position = tagIdx / 7 * 7 + i;
                ScheduleCell scheduleCell = mScheduleList.get(position);
                if (scheduleCell != null) {
                    // Only slots without any course are offered as days for the new course.
                    if (scheduleCell.getCellList() == null || scheduleCell.getCellList().size() == 0) {
                        cellWeeks.add(getDayByPosition(i, currentDay));
                    }
                }
            }
        }
        return cellWeeks;
    }

    private int getCalendarCurrentTime(int tagIdx) {
        // Reverses the row mapping of getRealPosition. For example, tagIdx 23 is row 3, which is
        // hour 3 with range 24 or hour 8 otherwise.
        int calendarRange = mApplication.getCalendarRange();
        if (calendarRange == 24) {
            return tagIdx / 7;
        } else {
            return tagIdx / 7 + 5;
        }
    }

    private void showSliceView(View itemView, List<Cell> cellList) {
        // The popup is anchored to itemView. An item that is not attached to a window cannot host
        // it, so the method returns early.
        if (!isAdded() || itemView == null) {
            return;
        }
        if (!itemView.isAttachedToWindow()) {
            return;
        }
        // Dims the activity window while the popup is open. The dismiss listener sets the alpha
        // back to 1.
        setBackgroundAlpha(0.5f);
        ViewGroup mPopView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.layout_calendar_multiple_slice_view, null);
        ImageView sliceClose = (ImageView) mPopView.findViewById(R.id.close);
        LinearLayout mSliceLayout = (LinearLayout) mPopView.findViewById(R.id.calendar_slice_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity.getApplicationContext(), 80), UtUIHelper.dipToPx(mActivity.getApplicationContext(), 80));
        layoutParams.setMargins(UtUIHelper.dipToPx(mActivity.getApplicationContext(), 10), UtUIHelper.dipToPx(mActivity.getApplicationContext(), 10), UtUIHelper.dipToPx(mActivity.getApplicationContext(), 10), UtUIHelper.dipToPx(mActivity.getApplicationContext(), 10));
        // Tiles are 80dp squares with 10dp margins. Up to 3 courses go in one row. 4 courses go in
        // two rows of two. 5 or more put three in the first row and the rest in the second, so 6
        // gives 3 and 3.
        int size = cellList.size();
        if (size <= 3) {
            LinearLayout ll = new LinearLayout(mActivity);
            ll.setVerticalGravity(Gravity.NO_GRAVITY);
            ll.setGravity(Gravity.CENTER);
            for (int i = 0; i < size; i++) {
                RelativeLayout rl = getItemSliceItemView(cellList.get(i));
                ll.addView(rl, layoutParams);
            }
            mSliceLayout.addView(ll);
        } else if (size == 4) {
            LinearLayout ll = new LinearLayout(mActivity);
            ll.setVerticalGravity(Gravity.NO_GRAVITY);
            ll.setGravity(Gravity.CENTER);
            LinearLayout ll2 = new LinearLayout(mActivity);
            ll2.setVerticalGravity(Gravity.NO_GRAVITY);
            ll2.setGravity(Gravity.CENTER);
            for (int i = 0; i < size; i++) {
                if (i < 2) {
                    RelativeLayout rl = getItemSliceItemView(cellList.get(i));
                    ll.addView(rl, layoutParams);
                } else {
                    RelativeLayout rl = getItemSliceItemView(cellList.get(i));
                    ll2.addView(rl, layoutParams);
                }
            }
            mSliceLayout.addView(ll);
            mSliceLayout.addView(ll2);
        } else {
            LinearLayout ll = new LinearLayout(mActivity);
            ll.setVerticalGravity(Gravity.NO_GRAVITY);
            ll.setGravity(Gravity.CENTER);
            LinearLayout ll2 = new LinearLayout(mActivity);
            ll2.setVerticalGravity(Gravity.NO_GRAVITY);
            ll2.setGravity(Gravity.CENTER);
            for (int i = 0; i < size; i++) {
                if (i < 3) {
                    RelativeLayout rl = getItemSliceItemView(cellList.get(i));
                    ll.addView(rl, layoutParams);
                } else {
                    RelativeLayout rl = getItemSliceItemView(cellList.get(i));
                    ll2.addView(rl, layoutParams);
                }
            }
            mSliceLayout.addView(ll);
            mSliceLayout.addView(ll2);
        }
        sliceClose.setOnClickListener(view -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });
        // A new window is built only when none is held. Its dismiss listener clears the field, so
        // each dismissal leads to a fresh window next time.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mPopView, UtUIHelper.getScreenWidth(mActivity.getApplicationContext()), getWindowHeight());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(R.style.PopupWindowCenterAnimation);
            mPopupWindow.setOnDismissListener(() -> {
                setBackgroundAlpha(1f);
                if (mPopupWindow != null) {
                    mPopupWindow = null;
                }
            });
        }
        // Centred over the screen. The popup is as wide as the screen and as tall as
        // getWindowHeight.
        mPopupWindow.showAtLocation(itemView, Gravity.CENTER, 0, 0);
    }

    private RelativeLayout getItemSliceItemView(Cell cell) {
        RelativeLayout rl_item_slice = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_calendar_slice_item, null);
        RelativeLayout mAllFinish = (RelativeLayout) rl_item_slice.findViewById(R.id.calendar_slice_item_all_finish);
        ImageView mKnobFinish = (ImageView) rl_item_slice.findViewById(R.id.calendar_slice_item_knob_finish);
        ImageView mPreviewFinish = (ImageView) rl_item_slice.findViewById(R.id.calendar_slice_item_preview_finish);
        TextView mTitle = (TextView) rl_item_slice.findViewById(R.id.calendar_slice_item_course_title);
        TextView mDay = (TextView) rl_item_slice.findViewById(R.id.calendar_slice_item_course_day);
        // A status of "finished" shows the all-done overlay and hides the preview mark. Without
        // that status, the preview mark shows once the course is on its last day or later.
        if (cell.getStatus() != null) {
            if (cell.getStatus().equals("finished")) {
                mAllFinish.setVisibility(View.VISIBLE);
                mPreviewFinish.setVisibility(View.GONE);
            } else {
                mAllFinish.setVisibility(View.GONE);
                // Preview is shown when total > 0 and progress + 1 >= total. For example, total 10
                // and progress 9 shows it, and progress 8 does not.
                if (cell.getProgressTotal() > 0 && cell.getProgressTotal() <= cell.getProgress() + 1) {
                    mPreviewFinish.setVisibility(View.VISIBLE);
                } else {
                    mPreviewFinish.setVisibility(View.GONE);
                }
            }
        } else {
            mAllFinish.setVisibility(View.GONE);
            if (cell.getProgressTotal() > 0 && cell.getProgressTotal() <= cell.getProgress() + 1) {
                mPreviewFinish.setVisibility(View.VISIBLE);
            } else {
                mPreviewFinish.setVisibility(View.GONE);
            }
        }
        mTitle.setText(cell.getName());
        // progress counts from zero, so progress 0 is shown as day 1.
        mDay.setText("第" + (cell.getProgress() + 1) + "天");
        CalendarIds calendarIds = AccountManager.getInstance().getCalendarIds();
        int[] colors = getResources().getIntArray(R.array.edify_bg_color);
        if (calendarIds != null) {
            int packSize = calendarIds.getAlbumIds().size();
            // The colour index is the position of the course uid in the album id list. It is only
            // applied when the course is in the calendar and the colour array has at least as many
            // entries as there are albums.
            if (packSize > 0 && AccountManager.getInstance().isAlbumInCalendar(cell.getUid()) && colors.length >= packSize) {
                if (cell.getType().equals(AppData.CALENDAR_COURSE_EDIFY)) {
                    rl_item_slice.setBackgroundColor(colors[calendarIds.getAlbumIds().indexOf(cell.getUid())]);
                } else if (cell.getType().equals(AppData.CALENDAR_COURSE_ALBUM)) {
                    rl_item_slice.setBackgroundColor(colors[calendarIds.getAlbumIds().indexOf(cell.getUid())]);
                }
            }
        }
        // Closes the popup before opening anything, so the dimmed window does not stay behind the
        // dialog or the next screen.
        rl_item_slice.setOnClickListener(v -> {
            dismissPopupWindow();
            if (mAllFinish.getVisibility() == View.VISIBLE) {
                showPlanFinishTips(cell);
            } else {
                Intent toCalendarDayDetailAct = new Intent(mActivity, CalendarDayDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_LIST, mCalendarList);
                bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_CELL_ITEM, cell);
                toCalendarDayDetailAct.putExtras(bundle);
                startActivity(toCalendarDayDetailAct);
            }
        });
        return rl_item_slice;
    }

    private int getWindowHeight() {
        // Gives the usable height below the status bar: the full display height minus the top of
        // the visible frame.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Rect rc = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rc);
        int statusBarHeight = rc.top;  //状态栏的高度
        int screenHeight = displayMetrics.heightPixels;  //屏幕的高度
        return screenHeight - statusBarHeight;
    }

    /**
     * 设置窗口透明度
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Changing the window's alpha fades the whole activity behind the popup.
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    private void dismissPopupWindow() {
        // Clears the field only when the window was showing. The dismiss listener also clears it
        // during dismiss().
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * 课程已全部完成提示
     */
    private void showPlanFinishTips(Cell cell) {
        // The positive button takes the finished course out of the timetable. The negative button
        // restarts the course on the server.
        new CmAlertDialog(mActivity).getInstance().setTitle("温馨提示")
                .setMessage("真棒！已100%完成了该课程的熏陶内容！赶紧去开始新的熏陶课程吧！")
                .setPositiveButton("退出课程", (dialog, which) -> {
                    dialog.dismiss();
                    // 班表中去掉该课程
                    exitCalendarFinishCourse(cell);
                }).setNegativeButton("继续熏陶", (dialog, which) -> {
            dialog.dismiss();
            // 继续熏陶
            postCalendarFinishRestart(cell.getUid(), cell.getType());
        }).create()
                .show();
    }

    // 退出课程
    private void exitCalendarFinishCourse(Cell finishCourseCell) {
        if (mCalendarList != null) {
            if (mCalendarList.getCells() != null && mCalendarList.getCells().size() > 0) {
                // Sends the whole timetable back without the finished course, together with the
                // current range.
                CalendarPost post = new CalendarPost();
                List<Cell> cells = new ArrayList<>();
                for (int i = 0, size = mCalendarList.getCells().size(); i < size; i++) {
                    Cell cell = mCalendarList.getCells().get(i);
                    // A cell is kept unless both its uid and its type match the finished course. A
                    // course of another type with the same uid stays.
                    if (cell.getUid() != finishCourseCell.getUid() || !cell.getType().equals(finishCourseCell.getType())) {
                        // 只添加不是uid相同的item
                        cells.add(cell);
                    }
                }
                post.setCells(cells);
                post.setRange(mApplication.getCalendarRange());
                // The loading dialog is closed in both callbacks of postCalendarList.
                showLoadingDialog("正在加载中...", true);
                postCalendarList(post);
            }
        }
    }

    // 继续熏陶
    private void postCalendarFinishRestart(long uid, String type) {
        // On success the ids and the list are fetched again, so the grid shows the restarted
        // course.
        showLoadingDialog("正在加载中...", true);
        CalendarRestart restart = new CalendarRestart();
        restart.setId(uid);
        restart.setType(type);
        BenewApi.getInstance().postCalendarFinishRestart(restart, new BaseObserver<Done>() {
            @Override
            public void onSuccess(Done done) {
                dismissLoadingDialog();
                getCalendarCellIds();
            }

            @Override
            public void onFailure(ResponseError e) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 恢复已暂停的熏陶计划弹框
     */
    private void showPausePlanDialogTips() {
        // In this dialog, the confirm action is on the negative button and the positive button
        // only cancels.
        new CmAlertDialog(mActivity).getInstance().setTitle("温馨提示")
                .setMessage(getString(R.string.edify_curriculum_start_tips))
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    CalendarStatusPatch calendarStatusPatch = new CalendarStatusPatch();
                    // The status "executing" resumes the paused plan. The returned list is drawn
                    // straight away by patchCalendarStatus.
                    calendarStatusPatch.setStatus("executing");
                    patchCalendarStatus(calendarStatusPatch);
                }).create().show();
    }

    /**
     * 关闭手动模式
     */
    private void showCloseManualModeDialog() {
        new CmAlertDialog(mActivity).getInstance().setTitle("温馨提示")
                .setMessage("熏陶手动模式已开启，定时播放关闭，是否关闭手动模式，重新开始定时熏陶？")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    patchCalendarManual();
                }).create().show();
    }

    private void patchCalendarManual() {
        // Sending manual = false switches back to scheduled playback. The server answers with the
        // updated list.
        CalendarParams calendarParams = new CalendarParams();
        calendarParams.setManual(false);
        BenewApi.getInstance().patchCalendarParams(calendarParams, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // Redraws from the response without refetching the ids, and it does not stop the
                // refresh spinner or close the loading dialog. A failure leaves the screen
                // unchanged.
                mCalendarList = calendarList;
                mApplication.setCalendarRange(calendarList.getRange());
                if (mCalendarList == null || mCalendarList.getCells() == null || mCalendarList.getCells().size() <= 0) {
                    viewScheduleEmpty();
                } else {
                    viewScheduleContent();
                }
            }

            @Override
            public void onFailure(ResponseError e) {

            }
        });
    }

    private void patchCalendarStatus(CalendarStatusPatch calendarStatusPatch) {
        BenewApi.getInstance().patchCalendarStatus(calendarStatusPatch, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // Follows the same redraw path as patchCalendarManual. On success the pause banner
                // is cleared, because viewSpecialStatus is run again.
                mCalendarList = calendarList;
                mApplication.setCalendarRange(calendarList.getRange());
                if (mCalendarList == null || mCalendarList.getCells() == null || mCalendarList.getCells().size() <= 0) {
                    viewScheduleEmpty();
                } else {
                    viewScheduleContent();
                }
            }

            @Override
            public void onFailure(ResponseError e) {

            }
        });
    }

    private void postCalendarList(CalendarPost calendarPost) {
        // After a successful post, the ids and the list are fetched again instead of drawing the
        // returned list.
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                dismissLoadingDialog();
                getCalendarCellIds();
            }

            @Override
            public void onFailure(ResponseError e) {
                dismissLoadingDialog();
            }
        });
    }

    private int getDayByPosition(int position, int currentDay) {
        // Turns a grid column back into a weekday. For example, column 5 with today Wednesday (3)
        // gives 8 - 7 = 1, which is Monday.
        return position + currentDay >= 7 ? position + currentDay - 7 : position + currentDay;
    }

    private int getRelativeDay(int day, int currentDay) {
        // Gives the grid column, which is the number of days from today, between 0 and 6. For
        // example, day 1 with today Wednesday (3) gives -2 + 7 = 5.
        int rela = day - currentDay;
        return rela >= 0 ? rela : rela + 7;
    }

    // 班表内容变更时更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventDataUpdate) {
        // 更新班表
        if (AccountManager.getInstance().getUserPrivilege() < 2) {
            // Visitors and users below privilege 2 have no timetable, so updates are ignored.
            return;
        }
        if (eventDataUpdate == null) {
            return;
        }
        // Only update type 1 triggers a reload. A hidden tab just sets the flag, so loadData
        // fetches when the tab becomes visible.
        if (eventDataUpdate.getType() == 1) {
            if (getUserVisibleHint()) {
                getCalendarCellIds();
            } else {
                mIsLoadDataEnable = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the popup on pause stops it from outliving the screen and leaving the window
        // dimmed.
        dismissPopupWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshStatusView() {
        // 用户状态变更时刷新
        loadData();
    }

    /**
     * 新手引导Cell点击操作
     */
    public void executeGuideClickCalendarCell() {
        // Uses the last cell whose algorithm is "SuperEbbinghaus", because the loop does not stop
        // at the first match.
        if (mCalendarList == null || mCalendarList.getCells() == null || mCalendarList.getCells().size() == 0) {
            return;
        }
        Cell guidecell = null;
        for (int i = 0; i < mCalendarList.getCells().size(); i++) {
            Cell cell = mCalendarList.getCells().get(i);
            if ("SuperEbbinghaus".equals(cell.getAlgorithm())) {
                guidecell = cell;
            }
        }
        if (guidecell == null) {
            return;
        }
        Intent toCalendarDayDetailAct = new Intent(mActivity, CalendarDayDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_LIST, mCalendarList);
        bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_CELL_ITEM, guidecell);
        toCalendarDayDetailAct.putExtras(bundle);
        startActivity(toCalendarDayDetailAct);
    }

    /**
     * 判定新手引导条件
     */
    public boolean checkGuideConditionEnable() {
        // Stores the first matching cell in mGuideCell. getGuideItemView depends on this, so this
        // method must run before it to locate the right slot.
        if (mCalendarList == null || mCalendarList.getCells() == null || mCalendarList.getCells().size() == 0) {
            return false;
        }
        for (int i = 0; i < mCalendarList.getCells().size(); i++) {
            Cell cell = mCalendarList.getCells().get(i);
            if ("SuperEbbinghaus".equals(cell.getAlgorithm())) {
                // Returns at the first match, so later matches are ignored.
                mGuideCell = cell;
                return true;
            }
        }
        return false;
    }

    /**
     * 课表是否不为空
     */
    public boolean isCalendarNoEmpty() {
        // Uses the same empty rules as the renderers: a null list, a null cell list or no cells
        // count as empty.
        if (mCalendarList == null || mCalendarList.getCells() == null || mCalendarList.getCells().size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 新手引导
     */
    public View getGuideItemView() {
        if (mCalendarList == null || mCalendarList.getCells() == null || mCalendarList.getCells().size() == 0) {
            return null;
        }
        // The index of the guide slot is in the grid's row-major order, so index / 7 is its row.
        int index = getGuideCellIndex();
        // 处理滚动条
        int h = index / 7;
        // Scrolls down by the row count times the 75dp row height. For example, index 58 is row 8
        // and scrolls 600dp.
        int height = h * UtUIHelper.dipToPx(mActivity.getApplicationContext(), 75);
        mScheduleScrollView.scrollTo(0, height);
        GridView gridView = mScheduleGridView;
        if (gridView == null) {
            return null;
        }
        // Returns null when the grid has fewer children than the index, such as before the adapter
        // has been set.
        if (gridView.getChildCount() > index) {
            return gridView.getChildAt(index);
        } else {
            return null;
        }
    }

    private int getGuideCellIndex() {
        // Falls back to slot 0 when checkGuideConditionEnable has not found a guide cell.
        if (mGuideCell == null) {
            return 0;
        }
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // 计算该课程cell对应GridView中的index
        Date date = UtDateHelper.getDate(mGuideCell.getStart());
        int hour = UtDateHelper.getHour(date);
        int day = mGuideCell.getDay();
        int relativeDay = getRelativeDay(day, currentDay);
        // Uses only the start hour, which is the first row the course covers, and the same mapping
        // as formatScheduleList.
        return getRealPosition(hour, relativeDay);
    }

    /**
     * 添加课程按钮
     */
    public View getGuideNoCourseView() {
        // Gives the guide overlay the empty-timetable button to point at.
        return mScheduleNoCourseBtn;
    }

}
