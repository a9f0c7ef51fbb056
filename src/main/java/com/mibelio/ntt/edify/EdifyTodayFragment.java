/*
 * Shows one weekday's timeline of arrangements, which are courses and wake-up or standby alarms,
 * as a column of rows in a scroll view. Loading waits for the view to be built, the tab to be
 * visible and no earlier load to have succeeded; the server result is then rendered row by row.
 * Course rows open lessons, offer a bottom-sheet menu or report that they are finished, and alarm
 * rows switch alarms on or off with a read-then-write request pair. The host activity must be an
 * EdifyTodayActivity that implements OnUpdateTimeLine, and it is asked to reload whenever
 * something changes. An EventBus event only marks a refresh as pending, and the reload happens on
 * the next onResume.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCmData;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AddAlarm;
import com.mibelio.ntt.model.AddAlarmPost;
import com.mibelio.ntt.model.AlarmInfo;
import com.mibelio.ntt.model.Arrangement;
import com.mibelio.ntt.model.ArrangementList;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.EdifyDetail;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.my.alarm.AlarmDetailActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.kyleduo.switchbutton.SwitchButton;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Rows are rebuilt from scratch on each render, so no adapter or per-row state survives a reload
 * except the Arrangement objects the listeners capture.
 */
public class EdifyTodayFragment extends BasePagerFragment {
    /**
     * Distinct request codes let onActivityResult tell which started screen returned and which
     * boolean extra to read.
     */
    private static final int REQUEST_CODE_ALARM_DETAIL = 4096;
    private static final int REQUEST_CODE_COURSE_DETAIL = 4097;
    private static final int REQUEST_CODE_COURSE_CONTENT_ADJUST = 4098;
    @BindView(R.id.edify_today_time_line_layout)
    LinearLayout mEdifyTodayTimeLineLayout;
    @BindView(R.id.edify_today_scroll_view)
    ScrollView mEdifyTodayScrollView;
    /**
     * Replaced wholesale by each successful non-manual load; getCurrentCourseSection reads it
     * later, so it must match the rows on screen.
     */
    private List<Arrangement> mArrangementList = new ArrayList<>();
    /**
     * Set from the attach context, so a host that is not an EdifyTodayActivity fails with a
     * ClassCastException in onAttach.
     */
    private EdifyTodayActivity mActivity;

    /**
     * Cleared when a request starts and set back only on failure, so after one success this tab
     * never reloads by itself; later reloads come from the host.
     */
    private boolean mIsLoadDataEnable = true;
    /**
     * 0 for Sunday through 6 for Saturday, because DAY_OF_WEEK runs 1 to 7; compared with mDay to
     * decide whether this tab is today.
     */
    private int mCurrentDay;
    private int mDay;
    private String mTabTitle;
    /**
     * Becomes true only in loadView, which keeps a visibility change that arrives before the view
     * exists from starting a load.
     */
    private boolean mPrepareLoadData;
    /**
     * Pending-refresh flag raised by the EventBus handler and consumed in onResume.
     */
    private boolean mRefreshDataEnable = false;
    private OnUpdateTimeLine mListener;

    /**
     * Callback the host implements so this fragment can ask it to rebuild the timeline after an
     * alarm, course or progress change.
     */
    interface OnUpdateTimeLine {
        void updateTimeLine();
    }

    /**
     * Day and tab title are set on the new instance's fields and kept in its arguments, so they
     * are restored when the system recreates the fragment.
     */
    public static EdifyTodayFragment getInstance(int day, String title) {
        EdifyTodayFragment fragment = new EdifyTodayFragment();
        fragment.mDay = day;
        fragment.mTabTitle = title;
        Bundle args = new Bundle();
        args.putInt("day", day);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments take priority over the fields, and the fields serve only as defaults, so a
     * recreated fragment still knows its day and title.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mDay = args.getInt("day", mDay);
            mTabTitle = args.getString("title", mTabTitle);
        }
        // The isRegistered guard avoids the exception EventBus throws on double registration;
        // onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs once the view exists; captures today's weekday before the first load so row rendering
     * can compare it with mDay.
     */
    @Override
    protected void loadView() {
        mCurrentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // 准备加载数据
        mPrepareLoadData = true;
        loadData();
    }

    /**
     * Tags the root view with this class's simple name under id_fragment_name_tag, so code holding
     * only the view can identify the fragment.
     */
    @Override
    protected void setBaseViewTag(View rootView) {
        rootView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    /**
     * All three gates must pass. For example, a tab that becomes visible before loadView has run
     * returns here, and loadView retries the load once the view is ready.
     */
    private void loadData() {
        if (!getUserVisibleHint() || !mPrepareLoadData || !mIsLoadDataEnable) {
            return;
        }
        // 开始加载数据
        mIsLoadDataEnable = false;
        getTimelineArrangement();
    }

    /**
     * Every time the tab becomes visible it tries a load and records a tab-show event with the tab
     * title, even when the load gate refuses.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
            TrackDataManager.getInstance().trackShowTabEvent(EdifyTodayFragment.class.getSimpleName(), mTabTitle);
        }
    }

    /**
     * The null checks keep the first attached host for both references, and onDetach clears them
     * so a destroyed activity is not held.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            mActivity = (EdifyTodayActivity) context;
        }
        if (mListener == null) {
            mListener = (OnUpdateTimeLine) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mActivity = null;
    }

    /**
     * Callbacks can arrive after the fragment leaves its activity, so both handlers check isAdded
     * before touching views.
     */
    public void getTimelineArrangement() {
        BenewApi.getInstance().getTimelineArrangement(mDay, new BaseObserver<ArrangementList>() {
            @Override
            public void onSuccess(ArrangementList arrangements) {
                if (!isAdded()) {
                    return;
                }
                // mActivity is needed for inflation and colours in the render path, so rendering
                // is skipped if it has already been cleared.
                if (mActivity == null) {
                    return;
                }
                loadLayoutViews(arrangements);
            }

            @Override
            public void onFailure(ResponseError error) {
                if (!isAdded()) {
                    return;
                }
                // Re-enables loading so that the next visibility change retries.
                mIsLoadDataEnable = true;
                // Code 405 is treated as an empty day and replaces the rows with the empty-state
                // view; any other failure leaves the current rows as they were.
                if (error != null && error.getCode() == 405) {
                    mEdifyTodayTimeLineLayout.removeAllViews();
                    mEdifyTodayTimeLineLayout.addView(getContentEmptyView("今天没有任何安排的内容呢", R.drawable.icon_app_status_2));
                }
            }
        });
    }

    /**
     * Does nothing for a null result. Manual mode shows only the explanatory empty view and leaves
     * mArrangementList unchanged.
     */
    private void loadLayoutViews(ArrangementList arrangements) {
        if (arrangements != null) {
            if (arrangements.isManual()) {
                mEdifyTodayTimeLineLayout.removeAllViews();
                mEdifyTodayTimeLineLayout.addView(getContentEmptyView("手动熏陶模式开启\n今日你可以自由安排课程学习了啦！", R.drawable.icon_app_status_8));
            } else {
                mArrangementList = arrangements.getArrangements();
                initTodayView();
            }
        }
    }

    /**
     * An empty or null list shows the same empty-state view as a 405 failure. Otherwise each
     * arrangement gets one inflated row, appended in list order.
     */
    private void initTodayView() {
        if (mArrangementList != null && mArrangementList.size() > 0) {
            mEdifyTodayTimeLineLayout.removeAllViews();
            int size = mArrangementList.size();
            for (int i = 0; i < size; i++) {
                Arrangement arrangement = mArrangementList.get(i);
                // Inflated with a null parent, so the row's XML root layout params are not applied
                // and the LinearLayout gives it default params.
                View todayItemView = LayoutInflater.from(mActivity).inflate(R.layout.layout_today_item_view, null);
                TextView startTime = todayItemView.findViewById(R.id.time_line_time_txt);
                LinearLayout alarmLayout = todayItemView.findViewById(R.id.time_line_alarm_layout);
                RelativeLayout courseLayout = todayItemView.findViewById(R.id.time_line_course_layout);
                TextView courseTitle = todayItemView.findViewById(R.id.time_line_course_title);
                TextView courseDuration = todayItemView.findViewById(R.id.time_line_course_duration);
                TextView courseBtn = todayItemView.findViewById(R.id.time_line_course_btn);
                ImageView alarmSwitchImg = todayItemView.findViewById(R.id.time_line_switch_img);
                TextView alarmTitle = todayItemView.findViewById(R.id.left_time_line_alarm_title);
                SwitchButton alarmSwitchBtn = todayItemView.findViewById(R.id.time_line_alarm_switch_btn);
                startTime.setText(UtStringHelper.formatDateStrHM(arrangement.getStart()));

                View lineUp = todayItemView.findViewById(R.id.line_up);
                View lineDown = todayItemView.findViewById(R.id.line_down);
                ImageView timeImage = todayItemView.findViewById(R.id.time_image);
                //是否是今天所在的tab
                if (mCurrentDay == mDay) {
                    courseBtn.setVisibility(View.VISIBLE);
                    // The pattern expects an offset such as +0800 after the seconds. A start
                    // string that does not match throws ParseException, which is printed, and the
                    // row keeps its default colours.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                    String startDateTime = arrangement.getStart();
                    try {
                        Date startDate = format.parse(startDateTime);
                        Date startTimeDate = UtStringHelper.formatDateExpire(startDate);
                        // The dot is chosen by the helper's checks. Yellow is used when the
                        // start-plus-1 check is not expired, and it changes to dark if the
                        // previous arrangement's start-plus-duration check is also not expired.
                        // Otherwise the dot is yellow while this arrangement's own duration has
                        // not expired, and point_yellow_1 once it has. Both lines are set to
                        // black_type_5 in every branch.
                        if (!UtStringHelper.isDateExpire(startTimeDate, 1)) { //没有过期
                            lineUp.setBackgroundColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_5));
                            timeImage.setImageResource(R.drawable.point_yellow);
                            lineDown.setBackgroundColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_5));
                            // Row 0 has no predecessor, so only later rows compare against the
                            // previous arrangement.
                            if (i >= 1) {
                                if (!UtStringHelper.isDateExpire(UtStringHelper.formatDateExpire(format.parse(mArrangementList.get(i - 1).getStart())), mArrangementList.get(i - 1).getDuration())) {
                                    timeImage.setImageResource(R.drawable.point_dark);
                                    lineUp.setBackgroundColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_5));
                                    lineDown.setBackgroundColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_5));
                                }
                            }
                        } else { // 过期课程
                            if (!UtStringHelper.isDateExpire(startTimeDate, arrangement.getDuration())) { // 在直播中...
                                lineUp.setBackgroundColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_5));
                                timeImage.setImageResource(R.drawable.point_yellow);
                                lineDown.setBackgroundColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_5));
                            } else { // 时间已过期...
                                lineUp.setBackgroundColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_5));
                                timeImage.setImageResource(R.drawable.point_yellow_1);
                                lineDown.setBackgroundColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_5));
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Both branches make the button visible. Course rows then override this below,
                    // while alarm rows keep it.
                    courseBtn.setVisibility(View.VISIBLE);
                }

                // Course types come from the two AppData constants, and alarm types are the
                // literals "startup" and "sleep". Any other type leaves both sections at their
                // layout defaults.
                String type = arrangement.getType();
                if (AppData.CALENDAR_COURSE_ALBUM.equals(type) || AppData.CALENDAR_COURSE_EDIFY.equals(type)) { // 课程
                    alarmLayout.setVisibility(View.GONE);
                    courseLayout.setVisibility(View.VISIBLE);
                    // 课程名称，计划时长
                    courseTitle.setText(arrangement.getName());
                    courseDuration.setText(getDurationStr(arrangement.getDuration()));
                    // Each lambda captures this iteration's arrangement, so every row acts on its
                    // own item.
                    courseLayout.setOnClickListener(v -> {
                        if (arrangement.getStatus().equals("finished")) {
                            showCourseFinishTips();
                        } else {
                            // A lesson jump carries the tab's day and the arrangement's start so
                            // the target screen can find the slot.
                            JumpModel jumpModel = new JumpModel();
                            jumpModel.setCode("EdifyLesson");
                            Map<String, Object> mp = new HashMap<>();
                            mp.put("day", mDay);
                            mp.put("start", arrangement.getStart());
                            jumpModel.setParams(mp);
                            DJumpManager.getInstance().jumpTo(jumpModel);
                        }
                    });

                    // Finished courses show a bold "已完成" label with no ring background and 15dp
                    // right padding. Unfinished ones get a "设置" ring button only on today's tab
                    // and are hidden on other days.
                    if (arrangement.getStatus().equals("finished")) { // 已完成
                        courseBtn.setVisibility(View.VISIBLE);
                        courseBtn.setText(getSpannableString());
                        courseBtn.setBackgroundResource(0);
                        courseBtn.setPadding(0, 0, UtUIHelper.dipToPx(mActivity.getApplicationContext(), 15), 0);
                    } else { // 未完成
                        if (mCurrentDay == mDay) { // 今天时间轴
                            courseBtn.setVisibility(View.VISIBLE);
                            courseBtn.setText("设置");
                            courseBtn.setBackgroundResource(R.drawable.cm_button_ring_hl);
                            courseBtn.setPadding(UtUIHelper.dipToPx(mActivity.getApplicationContext(), 12),
                                    UtUIHelper.dipToPx(mActivity.getApplicationContext(), 6),
                                    UtUIHelper.dipToPx(mActivity.getApplicationContext(), 12),
                                    UtUIHelper.dipToPx(mActivity.getApplicationContext(), 6));
                        } else {
                            courseBtn.setVisibility(View.GONE);
                        }
                    }
                    // The listener is attached even when the button is hidden. The flag passed on
                    // controls whether the dialog offers the play option.
                    courseBtn.setOnClickListener(v -> {
                        if (arrangement.getStatus().equals("finished")) {
                            showCourseFinishTips();
                        } else {
                            showSetCourseDialog(arrangement, mCurrentDay == mDay);
                        }
                    });
                } else if (type.equals("startup") || type.equals("sleep")) {
                    alarmLayout.setVisibility(View.VISIBLE);
                    courseLayout.setVisibility(View.GONE);
                    // Sets the switch state without animation or a change callback, and the
                    // listener is attached later, so filling in a row never sends a request.
                    alarmSwitchBtn.setCheckedImmediatelyNoEvent(arrangement.isEnable());
                    if (type.equals("startup")) {
                        alarmTitle.setText(arrangement.getName());
                        alarmSwitchImg.setImageResource(R.drawable.time_line_sun);
                        // Only wake-up rows open the alarm detail screen. Standby rows have a
                        // fixed title and no row click.
                        alarmLayout.setOnClickListener(v -> toAlarmDetail(arrangement.get_id()));
                    } else {
                        alarmTitle.setText("待机");
                        alarmSwitchImg.setImageResource(R.drawable.time_line_moon);
                    }
                    alarmSwitchBtn.setOnCheckedChangeListener((button, isChecked) -> {
                        modifyAlarm(arrangement, isChecked);
                    });

                }
                mEdifyTodayTimeLineLayout.addView(todayItemView);
            }
        } else {
            mEdifyTodayTimeLineLayout.removeAllViews();
            mEdifyTodayTimeLineLayout.addView(getContentEmptyView("今天没有任何安排的内容呢", R.drawable.icon_app_status_2));
        }
    }

    /**
     * Builds the centred message-plus-icon view used for the manual-mode, empty-day and 405 cases.
     */
    private View getContentEmptyView(String desc, int resId) {
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_content_empty_view, null);
        TextView emptyTxt = emptyView.findViewById(R.id.empty_des);
        emptyTxt.setText(desc);
        ImageView emptyImage = emptyView.findViewById(R.id.empty_icon);
        emptyImage.setImageResource(resId);
        return emptyView;
    }

    private SpannableStringBuilder getSpannableString() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已完成");
        // The true argument makes 16 a dip size. Both spans cover the whole "已完成" text, which is
        // the only content.
        builder.setSpan(new AbsoluteSizeSpan(16, true), 0, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Information-only dialog with a single button that dismisses it.
     */
    private void showCourseFinishTips() {
        new CmAlertDialog(mActivity).getInstance().setTitle("温馨提示").setMessage("该课程已经完成！").setNegativeButton("知道了", (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * Opens an existing alarm rather than a new one. The result returns through
     * REQUEST_CODE_ALARM_DETAIL to onActivityResult.
     */
    private void toAlarmDetail(String alarmId) {
        Intent intent = new Intent(mActivity, AlarmDetailActivity.class);
        intent.putExtra("alarmId", alarmId);
        intent.putExtra("isAddAlarm", false);
        startActivityForResult(intent, REQUEST_CODE_ALARM_DETAIL);
    }

    /**
     * The current alarm is fetched first so the edit request can resend all its other settings
     * unchanged. If the fetch fails, the host reloads the timeline so the switch goes back to the
     * server's state.
     */
    private void modifyAlarm(Arrangement arrangement, boolean isChecked) {
        BenewApi.getInstance().getAlarmInfo(arrangement.get_id(), new BaseObserver<AlarmInfo>() {
            @Override
            public void onSuccess(AlarmInfo alarm) {
                responseSuccessAlarmInfo(alarm, arrangement, isChecked);
            }

            @Override
            public void onFailure(ResponseError error) {
                UtToast.showToast("设置失败");
                if (mListener != null) {
                    mListener.updateTimeLine();
                }
            }
        });
    }

    /**
     * A null alarm payload sends nothing.
     */
    private void responseSuccessAlarmInfo(AlarmInfo alarmInfo, Arrangement arrangement, boolean isChecked) {
        if (alarmInfo != null) {
            // The local arrangement flag is changed before the edit request is sent, and set back
            // if the request fails.
            arrangement.setEnable(isChecked);
            AddAlarm addAlarm = new AddAlarm();
            addAlarm.setEnable(isChecked);
            addAlarm.setWeekly(alarmInfo.getWeekly());
            // An alarm without voice info is sent with track 0.
            addAlarm.setTrack(alarmInfo.getVoiceInfo() == null ? 0L : alarmInfo.getVoiceInfo().getUid());
            addAlarm.setTime(alarmInfo.getTime());
            addAlarm.setName(alarmInfo.getName());
            addAlarm.setType(alarmInfo.getType());
            BenewApi.getInstance().putEditAlarm(arrangement.get_id(), addAlarm, new BaseObserver<AddAlarmPost>() {
                @Override
                public void onSuccess(AddAlarmPost addAlarmPost) {
                    // Wake-up alarms get open or close wording, and any other type gets standby
                    // wording, chosen by the new checked state.
                    UtToast.showToast(arrangement.getType().equals("startup") ? (isChecked ? "打开闹钟" : "关闭闹钟") : (isChecked ? "设置待机时间成功" : "关闭待机时间"));
                    if (mListener != null) {
                        mListener.updateTimeLine();
                    }
                }

                @Override
                public void onFailure(ResponseError error) {
                    // Setting the flag back and reloading through the host brings the switch back
                    // to match the server.
                    arrangement.setEnable(!isChecked);
                    UtToast.showToast("设置失败");
                    if (mListener != null) {
                        mListener.updateTimeLine();
                    }
                }
            });
        }
    }

    /**
     * Returns the section to play for a course, counting only course-type arrangements and
     * skipping finished ones ahead of it. For example, with courses [pending, finished, target],
     * the target is at i=2 with finishCount=1, which gives section 1. With [finished, finished,
     * target], it gives 0. A match is found by equal type and start. A finished target counts
     * itself, and no match gives 0.
     */
    private int getCurrentCourseSection(Arrangement arrangement) {
        List<Arrangement> list = new ArrayList<>();
        int size = mArrangementList.size();
        for (int i = 0; i < size; i++) {
            Arrangement temp = mArrangementList.get(i);
            if (AppData.CALENDAR_COURSE_ALBUM.equals(temp.getType()) || AppData.CALENDAR_COURSE_EDIFY.equals(temp.getType())) {
                list.add(temp);
            }
        }
        int section = 0;
        int finishCount = 0;
        for (int i = 0; i < list.size(); i++) {
            Arrangement temp = list.get(i);
            if ("finished".equals(temp.getStatus())) {
                finishCount++;
            }
            if (arrangement.getType().equals(temp.getType()) && arrangement.getStart().equals(temp.getStart())) {
                // Clamps at 0 so a run of finished courses can never give a negative section.
                section = i - finishCount > 0 ? i - finishCount : 0;
                break;
            }
        }
        return section;
    }

    /**
     * The sheet is shown before its list is filled. "熏陶本节" appears only on today's tab, for type
     * "edify" and privilege exactly 4. "进度调整" is always listed.
     */
    private void showSetCourseDialog(Arrangement arrangement, boolean isToday) {
        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.layout_cm_data_adapter, null);
        DialogPlus dialog = DialogPlus.newDialog(mActivity)
                .setContentHolder(new ViewHolder(dialogView))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();
        List<CmData> dataList = new ArrayList<>();
        int privilege = AccountManager.getInstance().getUserPrivilege();
        if (isToday && "edify".equals(arrangement.getType()) && privilege == 4) {
            CmData data = new CmData();
            data.setName("熏陶本节");
            data.setType("edifySection");
            dataList.add(data);
        }
        CmData data = new CmData();
        data.setName("进度调整");
        data.setType("adjust");
        dataList.add(data);

        TextView cancel = dialogView.findViewById(R.id.cancel);
        RecyclerView recyclerView = dialogView.findViewById(R.id.cm_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        RecycleAdapterCmData adapter = new RecycleAdapterCmData(R.layout.layout_cm_item_data_view, dataList, 2);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Dismisses before acting, so a screen or dialog opened by the action is not covered
            // by the sheet.
            dialog.dismiss();
            CmData item = (CmData) adapter1.getData().get(position);
            if (item != null) {
                if ("edifySection".equals(item.getType())) {
                    playSectionCourse(getCurrentCourseSection(arrangement), arrangement);
                } else if ("adjust".equals(item.getType())) {
                    // Progress adjustment needs a device edify id. A value of 0 or below makes the
                    // option do nothing.
                    if (arrangement.getDeviceEdifyId() > 0) {
                        getEdifyDetail(arrangement.getDeviceEdifyId());
                    }
                }
            }
        });
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Only the SuperEbbinghaus algorithm opens the adjustment screen. Sequence and Psych show
     * their own messages, and any other algorithm gets the play-from-start message. A null detail
     * or syllabus, or a request failure, does nothing.
     */
    private void getEdifyDetail(int edifyId) {
        BenewApi.getInstance().getDeviceEdifyDetail(edifyId, new BaseObserver<EdifyDetail>() {
            @Override
            public void onSuccess(EdifyDetail detail) {
                if (detail != null && detail.getSyllabus() != null) {
                    if ("SuperEbbinghaus".equals(detail.getAlgorithm())) {
                        Intent intent = new Intent(mActivity, EdifyCourseAdjustActivity.class);
                        // Turns progress into a zero-based day for the adjust screen, so progress
                        // 3 is sent as day 2.
                        intent.putExtra("day", detail.getSyllabus().getProgress() - 1);
                        intent.putExtra("edifyId", edifyId);
                        intent.putExtra("algorithm", detail.getAlgorithm());
                        intent.putExtra(AppData.EDIFY_INTERFACE_TYPE, 1);
                        startActivityForResult(intent, REQUEST_CODE_COURSE_CONTENT_ADJUST);
                    } else {
                        String tips = "Sequence".equals(detail.getAlgorithm()) ? "顺序算法不支持进度调整" :
                                ("Psych".equals(detail.getAlgorithm()) ? "儿童心理学算法不支持进度调整" : "每天从头播放算法不支持进度调整");
                        UtToast.showToast(tips);
                    }
                }
            }

            @Override
            public void onFailure(ResponseError error) {
            }
        });
    }

    /**
     * Hands the album, computed section index and slot start to PlayManager, which is given the
     * activity so it can show its own dialog.
     */
    private void playSectionCourse(int playSection, Arrangement arrangement) {
        PlayManager.getInstance().pushEdifySectionHasDialog(mActivity,arrangement.getAlbumId(),playSection,arrangement.getStart());
    }

    /**
     * The input is in seconds and integer division truncates. For example, 5400 gives min 90 and
     * hour 1, so "1小时30分钟". 1500 gives "25分钟", and anything under 60 gives "0分钟".
     */
    private String getDurationStr(int time) {
        int min = time / 60;
        int hour = min / 60;
        if (hour == 0) {
            return "计划时长" + min + "分钟";
        }
        return "计划时长" + hour + "小时" + min % 60 + "分钟";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A screen closed without a result intent is ignored.
        if (data == null) {
            return;
        }
        // Each request code reads its own boolean extra, and any true value asks the host to
        // rebuild the timeline.
        if (requestCode == REQUEST_CODE_ALARM_DETAIL) {
            boolean isUpdateAlarm = data.getBooleanExtra(AppData.ACTION_ALARM_UPDATE, false);
            if (isUpdateAlarm) {
                if (mListener != null) {
                    mListener.updateTimeLine();
                }
            }
        } else if (requestCode == REQUEST_CODE_COURSE_DETAIL) {
            boolean isUpdateAlarm = data.getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE, false);
            if (isUpdateAlarm) {
                if (mListener != null) {
                    mListener.updateTimeLine();
                }
            }
        } else if (requestCode == REQUEST_CODE_COURSE_CONTENT_ADJUST) {
            boolean isUpdateAlarm = data.getBooleanExtra(AppData.ACTON_COURSE_CONTENT_ADJUST, false);
            if (isUpdateAlarm) {
                if (mListener != null) {
                    mListener.updateTimeLine();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a refresh that was marked while the fragment was in the background.
        if (mRefreshDataEnable) {
            executeRefreshData();
        }
    }

    /**
     * The flag is cleared only when a host is attached, so a refresh marked while detached stays
     * pending for a later resume.
     */
    private void executeRefreshData() {
        if (mListener != null) {
            mRefreshDataEnable = false;
            mListener.updateTimeLine();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventDataUpdate) {
        // Users below privilege 4 never mark a refresh. For others only event type 4 does, and the
        // reload itself waits for onResume.
        if (AccountManager.getInstance().getUserPrivilege() < 4) {
            return;
        }
        if (eventDataUpdate == null) {
            return;
        }
        if (eventDataUpdate.getType() == 4) {
            mRefreshDataEnable = true;
        }
    }

    /**
     * Passes the remaining fling distance from the parent on to the scroll view as a smooth
     * scroll.
     */
    @Override
    public void onFlingOver(int y, long duration) {
        if (mEdifyTodayScrollView != null) {
            mEdifyTodayScrollView.smoothScrollBy(0, y);
        }
    }

    /**
     * Reports false until the scroll view is bound, so a parent will not route scrolling to an
     * unbuilt page.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return mEdifyTodayScrollView != null && mEdifyTodayScrollView.canScrollVertically(direction);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edify_today;
    }
}
