/*
 * An Android screen where the user sets weekly play times and play settings (algorithm, album
 * cycle count, per-track repeat count) for one course before it is put on the calendar. loadView
 * reads the course and its origin from the intent. loadData may first fetch album statistics, then
 * always fetches the calendar list; bindData builds the view from it, and the screen then jumps to
 * the add-time screen, starts a newbie guide or offers to resume a paused calendar. Time rows live
 * in mRecycleAdapterTime, and onActivityResult writes the other time screens' results back into
 * it. Saving merges the server cells in mCells with one local cell per weekday of each row, posts
 * them, then navigates according to mFrom.
 */
package com.mibelio.ntt.calendar;

import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCmData;
import com.mibelio.ntt.adapter.RecycleAdapterPlanTime;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.AddEdifyTips;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.CalendarContinuePost;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.CalendarStatusPatch;
import com.mibelio.ntt.model.CalendarTime;
import com.mibelio.ntt.model.CalendarTimeInfo;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.NewPlayPlan;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间页面
 */
public class CalendarEditCourseActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_confirm_btn)
    TextView mTvConfirmBtn;
    @BindView(R.id.rv_time_recycler_view)
    RecyclerView mRvTimeRecyclerView;
    @BindView(R.id.tv_add_time)
    TextView mTvAddTime;
    @BindView(R.id.tv_play_mode)
    TextView mTvPlayMode;
    @BindView(R.id.tv_loop_count)
    TextView mTvLoopCount;
    @BindView(R.id.tv_repeat_count)
    TextView mTvRepeatCount;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.g_select_count)
    Group mGSelectCount;//选择次数
    @BindView(R.id.g_select_play_mode)
    Group mGSelectPlayMode;//选择播放模式
    private CalendarCourseInfo mCalendarCourseInfo;//课程信息
    /**
     * When mFrom has this value, the add-time screen opens as soon as the calendar loads, and the
     * activity finishes if that screen returns no data while the list is still empty.
     */
    public static final int FROM_EDIFY_DETAIL_ADD_TIME = 1;//课程详情的添加时间
    /**
     * With this origin, saving finishes ReactMainActivity and jumps to "SchedulePlanList"; the
     * title and toasts also use the schedule wording.
     */
    public static final int IS_ADD_SCHEDULE = 2;//加入日程
    /**
     * Stays 0 when the extra is missing, which selects the "加入熏陶课表" title and, for a course that
     * is not failed, the "EdifyPlanList" jump after saving.
     */
    private int mFrom;//页面来源
    private RecycleAdapterPlanTime mRecycleAdapterTime;
    /**
     * Kept as a field so newbie guide step 4 can close the algorithm sheet opened in step 3.
     */
    private DialogPlus mAlgorithmDialogPlus;
    private CourseAlbumParam mCourseAlbumParam;//课程参数
    /**
     * Starts at 1 and is replaced by setupDefaultData in bindData; setupAddAlgorithmType reads it
     * before that happens.
     */
    private int mRepeat = 1;//每首音频重复次数
    private int mCircle = 1;//专辑整体循环次数
    /**
     * Holds the wheel value while a count dialog is open; both count dialogs share it, and each
     * open first sets it to the current count.
     */
    private int mSelectItem;//选择的item
    /**
     * Server cells, set to an empty list rather than null after a successful load; getCellByIndex
     * and getMergeCell copy it, so they need that load to have finished.
     */
    private List<Cell> mCells;//课表排课
    /**
     * Overwritten by setupAlgorithmType; setupUpdateAlgorithmType can leave it null, which
     * showAlgorithmView shows as the default label.
     */
    private String mAlgorithmType = "RestartEveryday";//算法
    /**
     * Marks a new time entry that has no row yet; getMergeCell then removes nothing and
     * onActivityResult inserts the result at the top.
     */
    private static final int DEFAULT_CLICK_POSITION = -1;
    private static final int REQUEST_CODE_CALENDAR_TIME_ADD = 0X1113;//请求添加时间
    private static final int REQUEST_CODE_CALENDAR_TIME_UPDATE = 0X1114;//请求修改时间

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_edify_plan;
    }

    @Override
    protected void setBaseStatusBar() {
        // The light status bar flag needs API 23, so newer devices draw content under a
        // translucent bar with dark icons and older ones fall back to a plain white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    @Override
    protected void loadView() {
        setStatusBarVisible(true);
        hideActionBarDivider();
        Intent intent = getIntent();
        // An adapter is set here so the list has one before data arrives; bindData replaces it
        // with a fresh one on every load.
        mRecycleAdapterTime = new RecycleAdapterPlanTime(R.layout.adapter_item_plan_time);
        mRvTimeRecyclerView.setAdapter(mRecycleAdapterTime);
        GradientDrawableWidget gradientDrawable2Widget = new GradientDrawableWidget();
        gradientDrawable2Widget.setupActiveStatus(mTvConfirmBtn);
        mTvAddTime.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(this, R.color.main_text), 1));
        // The course and origin are read only when extras exist; otherwise mCalendarCourseInfo
        // stays null and the empty state is shown instead of loading.
        if (intent != null && getIntent().getExtras() != null) {
            mCalendarCourseInfo = intent.getParcelableExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO);
            mFrom = intent.getIntExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO_FROM, 0);
        }
        setBaseActionBarView(mFrom == FROM_EDIFY_DETAIL_ADD_TIME ? "添加时间" : (mFrom == IS_ADD_SCHEDULE ? "加入日程" : "加入熏陶课表"));
        if (mCalendarCourseInfo != null) {
            mCourseAlbumParam = mCalendarCourseInfo.getCourseAlbumParam();
            loadData();
        } else {
            setBaseViewState(VIEW_STATE_EMPTY_DATA, getString(R.string.app_status_string_4));
        }
    }

    private void loadData() {
        setBaseViewState(VIEW_STATE_LOADING);
        // Album info is fetched only for a course that is not failed and either has no album
        // params, or is an album course whose duration count is 0; every other case goes straight
        // to the calendar list.
        if (mCalendarCourseInfo.isFailedCourse() ||
                (mCourseAlbumParam != null && !(AppData.CALENDAR_COURSE_ALBUM.equals(mCalendarCourseInfo.getCourseType()) && mCourseAlbumParam.getCourseDurationCount() == 0))) {
            getCalendarList();
        } else {
            getAlbumInfo();
        }
    }

    /**
     * 获取专辑信息
     */
    private void getAlbumInfo() {
        // Only the first album in the response is used; a failure still continues to
        // getCalendarList, so the screen loads with whatever params already exist.
        BenewApi.getInstance().getAlbumsListByIds(String.valueOf(mCalendarCourseInfo.getAlbumId()), new BenewBaseObserver<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albums) {
                // Network callbacks can arrive after the activity is gone, so every callback here
                // stops once it is destroyed.
                if (isDestroyed()) return;
                if (albums != null) {
                    List<Album> list = albums.getAlbums();
                    if (list != null && !list.isEmpty()) {
                        Album album = albums.getAlbums().get(0);
                        if (album != null) {
                            // Params are created when missing so setupAddAlgorithmType and
                            // setupAddData have real track and duration counts to work from.
                            if (mCourseAlbumParam == null) {
                                mCourseAlbumParam = new CourseAlbumParam();
                            }
                            mCourseAlbumParam.setCourseDurationCount(album.getDurationCount());
                            mCourseAlbumParam.setCourseTrackCount(album.getTrackCnt());
                            mCourseAlbumParam.setUid(album.getUid());
                            // Writing the params back into the course info matters because
                            // savePostCalendarData reads them from there through
                            // getCourseAlbumParam.
                            mCalendarCourseInfo.setCourseAlbumParam(mCourseAlbumParam);
                        }
                    }
                }
                getCalendarList();
            }

            @Override
            public void onFailure(ResponseError e) {
                if (isDestroyed()) return;
                getCalendarList();
            }
        });
    }

    private void getCalendarList() {
        BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                if (isDestroyed()) return;
                if (calendarList != null) {
                    mCells = calendarList.getCells();
                    // A null cell list becomes empty so the later new ArrayList<>(mCells) copies
                    // never receive null.
                    mCells = mCells == null ? new ArrayList<>() : mCells;
                    // bindData runs first because the add-time jump and the guide both read the
                    // adapter and mCells that it prepares.
                    bindData();
                    if (mFrom == FROM_EDIFY_DETAIL_ADD_TIME) {
                        jumpAddTimeActivity();
                    } else {
                        // A non-empty pauseAt means the calendar is paused.
                        boolean isStop = !TextUtils.isEmpty(calendarList.getPauseAt());
                        // While the guide is open it replaces the pause dialog; a paused calendar
                        // then gets the guide's precondition dialog instead.
                        if (NoviceGuideMasterManager.getInstance().isGuideOpened()) {
                            executeNewbieGuide(isStop);
                        } else {
                            if (isStop) {//显示休课弹框
                                showCalendarStopDialog();
                            }
                        }
                    }
                    setBaseViewState(VIEW_STATE_NORMAL);
                } else {
                    // A successful call with a null body is shown as an error, the same as a
                    // failed call.
                    setBaseViewState(VIEW_STATE_ERROR, getString(R.string.app_status_string_4));
                }
            }

            @Override
            public void onFailure(ResponseError e) {
                if (isDestroyed()) return;
                setBaseViewState(VIEW_STATE_ERROR, getString(R.string.app_status_string_4));
            }
        });
    }

    /**
     * The positive button is labelled cancel and closes the whole screen, while the negative
     * button resumes the calendar.
     */
    private void showCalendarStopDialog() {
        new CmAlertDialog(this).getInstance().setTitle("提示")
                .setMessage("课表已暂停，是否立即恢复")
                .setPositiveButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).setNegativeButton("立即恢复", (dialog, which) -> {
            dialog.dismiss();
            patchCalendarStatus();
        }).create().show();
    }

    /**
     * 恢复课表
     */
    private void patchCalendarStatus() {
        // The loading dialog cannot be cancelled, so the user cannot act during the status patch.
        CmLoadDialog dialog = new CmLoadDialog(this, "正在提交数据");
        dialog.setCancelable(false);
        dialog.show();
        CalendarStatusPatch calendarStatusPatch = new CalendarStatusPatch();
        // Sends the "executing" status as the resume request.
        calendarStatusPatch.setStatus("executing");
        BenewApi.getInstance().patchCalendarStatus(calendarStatusPatch, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                if (isDestroyed()) return;
                dialog.dismiss();
                EventController.postEventDataUpdateMessage("更新课表", 1);
                // After a resume, the whole calendar list is reloaded so pauseAt and the bound
                // views are read again.
                setBaseViewState(VIEW_STATE_LOADING);
                getCalendarList();
            }

            @Override
            public void onFailure(ResponseError e) {
                if (isDestroyed()) return;
                dialog.dismiss();
                // A failed resume leaves the empty state rather than the previous content.
                setBaseViewState(VIEW_STATE_EMPTY_DATA, getString(R.string.app_status_string_4));
            }
        });
    }

    private void bindData() {
        // A fresh adapter is created on each load, so any time rows added locally before a reload
        // are dropped.
        mRecycleAdapterTime = new RecycleAdapterPlanTime(R.layout.adapter_item_plan_time);
        mRvTimeRecyclerView.setAdapter(mRecycleAdapterTime);
        mRecycleAdapterTime.setOnItemClickListener((adapter, view, position) -> {
            CalendarTime calendarTime = (CalendarTime) adapter.getItem(position);
            if (calendarTime != null) {
                jumpAdjustTimeActivity(calendarTime, position);
            }
        });
        mTvName.setText(mCalendarCourseInfo.getCourseName());
        // The algorithm is set before isCanSelectPlayMode and showAlgorithmView read it, and
        // before setupDefaultData, so setupAddAlgorithmType sees the repeat value left from any
        // earlier run (1 at first).
        setupAlgorithmType();
        setupDefaultData();
        if (isCanSelectPlayMode()) {
            mGSelectCount.setVisibility(View.VISIBLE);
            mGSelectPlayMode.setVisibility(View.VISIBLE);
            // showAlgorithmView runs after the count group is made visible and hides it again for
            // SuperEbbinghaus.
            showAlgorithmView();
            showAllRepeatView();
            showVoiceRepeatView();
        } else {
            mGSelectCount.setVisibility(View.GONE);
            mGSelectPlayMode.setVisibility(View.GONE);
        }
        setupTips();
    }

    /**
     * 继续学习的课程、Psych 算法以及 EDIFY、GROUP 类型的课程不可选择播放模式
     */
    private boolean isCanSelectPlayMode() {
        // A "Psych" algorithm also hides the choices, even though the picker in getCmDataList
        // never offers it.
        return !(mCalendarCourseInfo.isFailedCourse() || "Psych".equals(mAlgorithmType) ||
                AppData.CALENDAR_COURSE_EDIFY.equals(mCalendarCourseInfo.getCourseType()) ||
                AppData.CALENDAR_COURSE_GROUP.equals(mCalendarCourseInfo.getCourseType()));
    }

    /**
     * 艾宾浩斯课程没有播放次数
     */
    private boolean isDisplaySelectCount() {
        // Only SuperEbbinghaus hides the cycle and repeat counts; a null algorithm keeps them
        // visible.
        return !"SuperEbbinghaus".equals(mAlgorithmType);
    }

    private void setupAlgorithmType() {
        // Failed courses reuse the stored algorithm; other courses derive one from track and
        // duration counts.
        if (mCalendarCourseInfo.isFailedCourse()) {
            setupUpdateAlgorithmType();
        } else {
            setupAddAlgorithmType();
        }
    }

    private void setupUpdateAlgorithmType() {
        if (mCourseAlbumParam != null) {
            // Copies the stored algorithm even when it is null; no derived fallback is used on
            // this path.
            mAlgorithmType = mCourseAlbumParam.getAlgorithm();
        }
    }

    private void setupAddAlgorithmType() {
        int miniCount = 0;
        int miniDuration = 0;
        if (mCourseAlbumParam != null) {
            miniCount = mCourseAlbumParam.getCourseTrackCount();
            // Turns the total duration in seconds into minutes; with no params both counts stay 0.
            miniDuration = (int) Math.ceil(mCourseAlbumParam.getCourseDurationCount() / 60);
            String algorithmType = mCourseAlbumParam.getAlgorithm();
            // A stored non-empty algorithm always wins over the derived one.
            if (!TextUtils.isEmpty(algorithmType)) {
                mAlgorithmType = algorithmType;
                return;
            }
        }
        // miniCount >= 10 is checked first, so a 0 count never reaches the division; e.g. 20
        // tracks over 3000 s gives 50 min, and 50 / 20 = 2 < 10 selects SuperEbbinghaus.
        if (miniCount >= 10 && miniCount <= 50 && miniDuration / miniCount < 10) {//艾宾浩斯曲线
            mAlgorithmType = "SuperEbbinghaus";
        } else if (miniDuration * mRepeat > 30) {//顺序播放
            mAlgorithmType = "Sequence";
        } else {//每天从头播放
            mAlgorithmType = "RestartEveryday";
        }
    }

    private void setupDefaultData() {
        // Also called after a new algorithm is picked, so that choice resets the counts to
        // computed defaults and drops earlier wheel choices.
        if (mCalendarCourseInfo.isFailedCourse()) {
            setupUpdateData();
        } else {
            setupAddData();
        }
    }

    /**
     * 更新数据
     */
    private void setupUpdateData() {
        if (mCourseAlbumParam != null) {
            // Failed courses restore the cycle and repeat saved with them, whatever the algorithm.
            mCircle = mCourseAlbumParam.getCycle();//整张专辑列表循环播放的次数
            mRepeat = mCourseAlbumParam.getRepeat();//每首音频播放次数
        }
    }

    /**
     * 新增数据
     */
    private void setupAddData() {
        int trackCount = 0;
        double duration = 0;
        if (mCourseAlbumParam != null) {
            trackCount = mCourseAlbumParam.getCourseTrackCount();//总音频数
            duration = mCourseAlbumParam.getCourseDurationCount();//总时长s
        }
        // Repeat is 1 only for very long track lists that are short in total, e.g. 1000 tracks in
        // 1500 s; e.g. 1000 tracks in 2000 s gives 2.
        if (trackCount > 900 && duration <= 1800) {//30分钟
            mRepeat = 1;
        } else {
            mRepeat = 2;
        }
        // The track range is tested first, so 0 tracks never divides; e.g. 20 tracks in 6000 s
        // averages 300 s and gives 1 cycle, 5 tracks in 3600 s gives 2, and 5 tracks in 900 s
        // gives 7.
        if (trackCount >= 10 && trackCount <= 50 && duration / trackCount < 600) {//每首平均10分钟以内,循环一次
            mCircle = 1;
        } else if (duration > 1800) {//半小时，循环两次
            mCircle = 2;
        } else {
            mCircle = 7;
        }
    }

    private void showAllRepeatView() {
        mTvLoopCount.setText(String.valueOf(mCircle));
    }

    private void showVoiceRepeatView() {
        mTvRepeatCount.setText(String.valueOf(mRepeat));
    }

    private void showAlgorithmView() {
        // This label stays for RestartEveryday, for a null algorithm and for any unlisted type.
        String algorithmMode = "每天从头开始播放";
        if (mAlgorithmType != null) {
            switch (mAlgorithmType) {
                case "Sequence":
                    algorithmMode = "顺序播放";
                    break;
                case "Group":
                    algorithmMode = "打卡课程";
                    break;
                case "Psych":
                    algorithmMode = "儿童成长算法播放";
                    break;
                case "SuperEbbinghaus":
                    algorithmMode = "艾宾浩斯曲线播放";
                    break;
                default:
                    break;
            }
        }
        mTvPlayMode.setText(algorithmMode);
        mGSelectCount.setVisibility(isDisplaySelectCount() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_confirm_btn, R.id.tv_add_time, R.id.tv_play_mode,
            R.id.tv_loop_count, R.id.tv_repeat_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_btn://保存
                handleSaveData();
                break;
            case R.id.tv_add_time://添加时间
                // The add button opens the adjust screen with no row, so its result is inserted at
                // the top of the list.
                jumpAdjustTimeActivity(null, DEFAULT_CLICK_POSITION);
                break;
            case R.id.tv_play_mode:
                showSelectAlgorithmView();
                break;
            case R.id.tv_loop_count:
                showSelectRepeatCountDialog(true);
                break;
            case R.id.tv_repeat_count:
                showSelectRepeatCountDialog(false);
                break;
        }
    }

    private void jumpAddTimeActivity() {
        // Index -1 means every existing row goes into the cells passed on; the result arrives as a
        // list and is appended.
        CalendarTimeInfo calendarTimeInfo = getCalendarTimeInfo(null, DEFAULT_CLICK_POSITION);
        CalendarEditScheduleActivity.start(this, calendarTimeInfo, REQUEST_CODE_CALENDAR_TIME_ADD);
    }

    /**
     * 跳转调整时间页面
     */
    private void jumpAdjustTimeActivity(CalendarTime calendarTime, int position) {
        // Uses the update request code both for editing a row and for the add button, so
        // onActivityResult tells the two apart by the returned index.
        CalendarTimeInfo calendarTimeInfo = getCalendarTimeInfo(calendarTime, position);
        CalendarTimeActivity.start(this, calendarTimeInfo, REQUEST_CODE_CALENDAR_TIME_UPDATE, CalendarTimeActivity.FROM_ADJUST_TIME);
    }

    /**
     * 获取课程时间信息
     */
    private CalendarTimeInfo getCalendarTimeInfo(CalendarTime calendarTime, int index) {
        CalendarTimeInfo calendarTimeInfo = new CalendarTimeInfo();
        calendarTimeInfo.setCourseType(mCalendarCourseInfo.getCourseType());
        calendarTimeInfo.setAlbumId(mCalendarCourseInfo.getAlbumId());
        calendarTimeInfo.setCourseName(mCalendarCourseInfo.getCourseName());
        calendarTimeInfo.setIndex(index);
        calendarTimeInfo.setCalendarTime(calendarTime);
        // The old and table cells both hold the server cells plus every local row except the one
        // at index, so the next screen sees the week without the row being edited; with index -1
        // all rows are included.
        ArrayList<Cell> cellList = getMergeCell(index);
        ArrayList<Cell> cells = getCellByIndex(index);
        cells.addAll(cellList);
        calendarTimeInfo.setOldCells(cellList);
        calendarTimeInfo.setTableCells(cellList);
        return calendarTimeInfo;
    }

    /**
     * 选择重复的次数
     *
     * @param isCircle 是否为专辑整体循环次数
     */
    private void showSelectRepeatCountDialog(boolean isCircle) {
        // The same layout serves both counts; only the title, tracking labels, wheel range and
        // target field differ.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_calendar_repeat_count, null);
        TextView tvTitle = viewGroup.findViewById(R.id.layout_listen_sheet_repeat_title);
        WheelPicker wheelPicker = viewGroup.findViewById(R.id.layout_listen_sheet_repeat_wheel);
        TextView tvCancel = viewGroup.findViewById(R.id.layout_listen_sheet_repeat_cancel);
        TextView tvSure = viewGroup.findViewById(R.id.layout_listen_sheet_repeat_ok);
        List<Integer> countList;
        if (isCircle) {
            tvTitle.setText("设置整个专辑列表循环播放的次数");
            TrackBindDataHelper.bindTrackButtonViewContent(this, tvCancel, "专辑整体循环遍数");
            TrackBindDataHelper.bindTrackButtonViewContent(this, tvSure, "专辑整体循环遍数");
        } else {
            tvTitle.setText("设置专辑每首歌在专辑里的播放次数");
            TrackBindDataHelper.bindTrackButtonViewContent(this, tvCancel, "每首音频重复次数");
            TrackBindDataHelper.bindTrackButtonViewContent(this, tvSure, "每首音频重复次数");
        }
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(viewGroup))
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .create();
        dialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialogPlus.show();
        if (isCircle) {
            countList = getAllRepeatData();
            wheelPicker.setData(countList);
            mSelectItem = mCircle;
            // indexOf gives -1 for a value outside the wheel, such as a stored cycle of 30, so the
            // first item is shown; mSelectItem keeps the old value until the wheel moves, so
            // confirming at once keeps that value.
            int index = Math.max(countList.indexOf(mCircle), 0);
            wheelPicker.setSelectedItemPosition(index);
        } else {
            countList = getSignalRepeatData();
            wheelPicker.setData(countList);
            mSelectItem = mRepeat;
            int index = Math.max(countList.indexOf(mRepeat), 0);
            wheelPicker.setSelectedItemPosition(index);
        }
        // Wheel data are the Integers from getRepeatData, so the cast unboxes the chosen count.
        wheelPicker.setOnItemSelectedListener((picker, data, position) -> mSelectItem = (int) data);
        tvSure.setOnClickListener(v -> {
            dialogPlus.dismiss();
            if (isCircle) {
                mCircle = mSelectItem;
                showAllRepeatView();
            } else {
                mRepeat = mSelectItem;
                showVoiceRepeatView();
            }
            // The tips depend on repeat and cycle, so they are requested again after each change.
            setupTips();
        });
        tvCancel.setOnClickListener(v -> dialogPlus.dismiss());
    }

    /**
     * 显示课程算法方式
     */
    private void showSelectAlgorithmView() {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_cm_data_adapter, null);
        TextView textView = viewGroup.findViewById(R.id.cancel);
        RecyclerView recyclerView = viewGroup.findViewById(R.id.cm_recycle_view);
        viewGroup.setBackgroundResource(R.drawable.cm_dialog_bg);
        mAlgorithmDialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(viewGroup))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        mAlgorithmDialogPlus.show();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list comes from getCmDataList, so only three algorithms can be picked here.
        RecycleAdapterCmData recycleAdapterCmData = new RecycleAdapterCmData(R.layout.layout_cm_item_data_view, getCmDataList(), 2);
        recyclerView.setAdapter(recycleAdapterCmData);
        recycleAdapterCmData.setOnItemClickListener((adapter, view, position) -> {
            mAlgorithmDialogPlus.dismiss();
            CmData cmData = (CmData) adapter.getData().get(position);
            if (cmData != null) {
                mAlgorithmType = cmData.getType();
                // Picking an algorithm recomputes both counts before every dependent view and the
                // tips are refreshed.
                setupDefaultData();
                showAllRepeatView();
                showVoiceRepeatView();
                showAlgorithmView();
                setupTips();
            }
        });
        textView.setOnClickListener(v -> mAlgorithmDialogPlus.dismiss());
    }

    private List<CmData> getCmDataList() {
        List<CmData> cmDataList = new ArrayList<>();
        // The second value of each CmData is the algorithm type stored into mAlgorithmType when
        // the row is tapped.
        cmDataList.add(new CmData("每天从头播放", "RestartEveryday"));
        cmDataList.add(new CmData("顺序播放", "Sequence"));
        cmDataList.add(new CmData("艾宾浩斯曲线", "SuperEbbinghaus"));
        return cmDataList;
    }

    /**
     * 获取专辑整体循环的最大次数
     */
    private List<Integer> getAllRepeatData() {
        // The album cycle wheel offers 1 to 20.
        return getRepeatData(20);
    }

    /**
     * 获取单首音频最大的播放次数
     */
    private List<Integer> getSignalRepeatData() {
        // The per-track repeat wheel offers 1 to 10.
        return getRepeatData(10);
    }

    /**
     * 获取重复次数
     */
    private List<Integer> getRepeatData(int size) {
        List<Integer> loopCount = new ArrayList<>();
        // Values run from 1 to size inclusive; a size of 0 gives an empty list.
        for (int i = 1; i <= size; i++) {
            loopCount.add(i);
        }
        return loopCount;
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Reloading restarts the whole load path, including the album check and a fresh adapter.
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is checked, not resultCode; with no data, an add-time entry
        // that still has no rows closes this screen.
        if (data == null) {
            if (mFrom == FROM_EDIFY_DETAIL_ADD_TIME && (mRecycleAdapterTime == null || mRecycleAdapterTime.getData().isEmpty())) {
                finish();
            }
            return;
        }
        if (requestCode == REQUEST_CODE_CALENDAR_TIME_UPDATE) {//更新时间
            if (data.hasExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME)) {
                CalendarTimeInfo calendarTimeInfo = data.getParcelableExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME);
                if (calendarTimeInfo != null) {
                    int position = calendarTimeInfo.getIndex();
                    CalendarTime calendarTime = calendarTimeInfo.getFirstCalendarTime();
                    if (calendarTime != null) {
                        // The old row is removed and the result is re-inserted at the same place
                        // only if it has weekdays, so returning an empty week deletes the row.
                        if (position != DEFAULT_CLICK_POSITION) {
                            mRecycleAdapterTime.remove(position);
                            List<Integer> weeks = calendarTime.getWeek();
                            if (weeks != null && weeks.size() > 0) {
                                mRecycleAdapterTime.addData(position, calendarTime);
                            }
                        } else {
                            // A new entry from the add button goes to the top of the list.
                            mRecycleAdapterTime.addData(0, calendarTime);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_CALENDAR_TIME_ADD) {//添加时间
            if (data.hasExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME)) {
                CalendarTimeInfo calendarTimeInfo = data.getParcelableExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME);
                if (calendarTimeInfo != null) {
                    List<CalendarTime> calendarTimeList = calendarTimeInfo.getData();
                    if (calendarTimeList != null) {
                        // The add-time screen returns a list of times, appended after the existing
                        // rows.
                        mRecycleAdapterTime.addData(calendarTimeList);
                    }
                }
            }
        }
        // This flag moves the guide on: step 7 after an add, otherwise step 9.
        boolean guideSetResultContinue = data.getBooleanExtra("novice_guide_set_result_continue", false);
        if (guideSetResultContinue) {
            if (requestCode == REQUEST_CODE_CALENDAR_TIME_ADD) {
                showGuide129Step7();
            } else {
                showGuide129Step9();
            }
        }
        // Runs after any change to the rows, since setupTips returns early while the list is
        // empty.
        setupTips();
    }

    private ArrayList<Cell> getCellByIndex(int position) {
        // Gives server cells plus one local cell per weekday of the row at position; a position
        // out of range adds nothing.
        ArrayList<Cell> cellList = new ArrayList<>(mCells);
        List<CalendarTime> calendarTimeList = mRecycleAdapterTime.getData();
        if (position >= 0 && position < calendarTimeList.size()) {
            CalendarTime calendarTime = calendarTimeList.get(position);
            if (calendarTime != null) {
                List<Integer> days = calendarTime.getWeek();
                if (days != null) {
                    for (int day : days) {
                        Cell cell = new Cell(day, calendarTime.getDuration(), mCalendarCourseInfo.getCourseName(), calendarTime.getStart(),
                                mCalendarCourseInfo.getCourseType(), mCalendarCourseInfo.getAlbumId());
                        cell.setLocal(true);
                        cellList.add(cell);
                    }
                }
            }
        }
        return cellList;
    }

    private ArrayList<Cell> getMergeCell(int position) {
        // Works on a copy of the adapter data, so removing the skipped row never changes the
        // visible list.
        ArrayList<Cell> cellList = new ArrayList<>(mCells);
        List<CalendarTime> calendarTimeList = new ArrayList<>(mRecycleAdapterTime.getData());
        if (position != DEFAULT_CLICK_POSITION) {
            // The int argument removes by index, so position must be -1 or a valid row index; e.g.
            // rows A (Mon, Wed) and B (Fri) with position 0 give the server cells plus one Fri
            // cell.
            calendarTimeList.remove(position);
        }
        for (CalendarTime calendarTime : calendarTimeList) {
            if (calendarTime != null) {
                List<Integer> days = calendarTime.getWeek();
                if (days != null) {
                    for (int day : days) {
                        Cell cell = new Cell(day, calendarTime.getDuration(), mCalendarCourseInfo.getCourseName(), calendarTime.getStart(),
                                mCalendarCourseInfo.getCourseType(), mCalendarCourseInfo.getAlbumId());
                        // Marked local to tell them apart from the server cells they are merged
                        // with.
                        cell.setLocal(true);
                        cellList.add(cell);
                    }
                }
            }
        }
        return cellList;
    }

    /**
     * 处理保存数据
     */
    private void handleSaveData() {
        // On M1-series devices, saving stops while the device is offline.
        if (DeviceTypeUtils.INSTANCE.isM1Series() && !DeviceInfoManager.getInstance().isDeviceOnline()) {
            UtToast.showToast(getString(R.string.string_device_offlin_text));
            return;
        }
        if (mRecycleAdapterTime.getData().isEmpty()) {
            UtToast.showErrorToast(this, "请添加时间");
            return;
        }
        // A group course always takes the post path, even when it is also a failed course; only
        // other failed courses use the continue request.
        if (AppData.CALENDAR_COURSE_GROUP.equals(mCalendarCourseInfo.getCourseType())) {
            savePostCalendarData();
        } else if (mCalendarCourseInfo.isFailedCourse()) {
            saveCalendarFailedContinueData();
        } else {
            savePostCalendarData();
        }
    }

    /**
     * 保存继续学习数据
     */
    private void saveCalendarFailedContinueData() {
        CalendarContinuePost calendarContinuePost = new CalendarContinuePost();
        // The cells are every local row plus the server cells, passed through
        // Cell.getMergeEdifyDurationCell.
        calendarContinuePost.setCells(getNewCells());
        calendarContinuePost.setAlbumId(mCalendarCourseInfo.getAlbumId());
        calendarContinuePost.setType(mCalendarCourseInfo.getCourseType());
        // The range value is the same 24 that savePostCalendarData sends.
        calendarContinuePost.setRange(24);
        calendarContinuePost.setDeviceEdifyId(mCalendarCourseInfo.getDeviceEdifyId());
        calendarContinuePost.setCreated(mCalendarCourseInfo.getCreated());
        postCalendarFailedContinue(calendarContinuePost);
    }

    /**
     * 添加课表数据
     */
    private void savePostCalendarData() {
        // The loading dialog stays up through getCalendarCellIds, which dismisses it; a failed
        // post only dismisses it, with no toast.
        showLoadingDialog("正在保存数据...", false);
        CalendarPost calendarPost = new CalendarPost();
        calendarPost.setCells(getNewCells());
        calendarPost.setRange(24);
        // Reads the params from the course info, which getAlbumInfo may have filled in.
        calendarPost.setNewAlbumPlayMode(getNewPlayPlan(mCalendarCourseInfo.getCourseAlbumParam()));
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                EventController.postEventDataUpdateMessage("更新课表", 1);
                getCalendarCellIds();
            }

            @Override
            public void onFailure(ResponseError e) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取播放参数
     */
    private NewPlayPlan getNewPlayPlan(CourseAlbumParam courseAlbumParam) {
        NewPlayPlan newPlayPlan = new NewPlayPlan();
        // Without params, the album id serves as uid and no edify id is set.
        if (courseAlbumParam != null) {
            newPlayPlan.setUid(courseAlbumParam.getUid());
            newPlayPlan.setEdifyId(courseAlbumParam.getEdifyId());
        } else {
            newPlayPlan.setUid(mCalendarCourseInfo.getAlbumId());
        }
        // The play plan carries the current algorithm and counts, including values picked in the
        // dialogs.
        newPlayPlan.setAlgorithm(mAlgorithmType);
        newPlayPlan.setCycle(mCircle);
        newPlayPlan.setRepeat(mRepeat);
        return newPlayPlan;
    }

    private void postCalendarFailedContinue(CalendarContinuePost calendarContinuePost) {
        showLoadingDialog("正在保存数据...", false);
        BenewApi.getInstance().postCalendarFailedContinue(calendarContinuePost, new BaseObserver<Done>() {
            @Override
            public void onSuccess(Done done) {
                dismissLoadingDialog();
                EventController.postEventDataUpdateMessage("更新课表", 1);
                setDataResult();
            }

            @Override
            public void onFailure(ResponseError e) {
                dismissLoadingDialog();
                // The failure text depends on origin in the same way as the success toast in
                // getCalendarCellIds.
                String status = mFrom == FROM_EDIFY_DETAIL_ADD_TIME ? "添加时间失败" : (mFrom == IS_ADD_SCHEDULE ? "添加日程失败" : "加入课表失败");
                UtToast.showErrorToast(getApplicationContext(), status);
            }
        });
    }

    private void getCalendarCellIds() {
        BenewApi.getInstance().getCalendarCellIds(new BaseObserver<CalendarIds>() {
            @Override
            public void onSuccess(CalendarIds calendarIds) {
                dismissLoadingDialog();
                // The refreshed cell ids are stored on the account before the screen navigates
                // away.
                AccountManager.getInstance().setCalendarIds(calendarIds);
                AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
                // Only a current baby with code name "ntt001w" is checked; device statuses 3 and 4
                // give the same toast.
                if (accountBaby != null && accountBaby.getCodeName() != null && "ntt001w".equals(accountBaby.getCodeName())) {
                    if (DeviceInfoManager.getInstance().getDeviceStatus() == 3) {
                        UtToast.showToast(getString(R.string.string_black_out_des));
                    } else if (DeviceInfoManager.getInstance().getDeviceStatus() == 4) {
                        UtToast.showToast(getString(R.string.string_black_out_des));
                    }
                }
                String status = mFrom == FROM_EDIFY_DETAIL_ADD_TIME ? "添加时间成功" : (mFrom == IS_ADD_SCHEDULE ? "添加日程成功" : "加入课表成功");
                UtToast.showSuccessToast(getApplicationContext(), status);
                setDataResult();
            }

            @Override
            public void onFailure(ResponseError e) {
                dismissLoadingDialog();
            }
        });
    }


    /**
     * 设置数据结果
     */
    private void setDataResult() {
        dismissLoadingDialog();
        Intent intent = new Intent();
        intent.putExtra(AppData.ACTION_CALENDAR_UPDATE, true);
        // The result is set before any jump, so the caller gets RESULT_OK with the update flag in
        // every branch.
        setResult(RESULT_OK, intent);
        // Edify-detail origin and failed courses only finish; schedule origin also closes
        // ReactMainActivity and opens "SchedulePlanList"; all other cases open "EdifyPlanList".
        if (mFrom == FROM_EDIFY_DETAIL_ADD_TIME || mFrom == IS_ADD_SCHEDULE || mCalendarCourseInfo.isFailedCourse()) {
            if (mFrom == IS_ADD_SCHEDULE) {
                ActivityUtils.finishActivity(ReactMainActivity.class);
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("SchedulePlanList");
                DJumpManager.getInstance().jumpTo(jumpModel);
            }
        } else {
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode("EdifyPlanList");
            DJumpManager.getInstance().jumpTo(jumpModel);
        }
        finish();
    }

    private List<Cell> getNewCells() {
        // Index -1 keeps every row, so the saved cells are the server cells plus all local rows.
        ArrayList<Cell> localCells = getMergeCell(DEFAULT_CLICK_POSITION);
        return Cell.getMergeEdifyDurationCell(localCells);
    }

    private void setupTips() {
        // Only group and album courses with at least one row get tips; any other case returns
        // without changing the tip view.
        if (mRecycleAdapterTime == null || mRecycleAdapterTime.getItemCount() <= 0 ||
                !(AppData.CALENDAR_COURSE_GROUP.equals(mCalendarCourseInfo.getCourseType()) || AppData.CALENDAR_COURSE_ALBUM.equals(mCalendarCourseInfo.getCourseType()))) {
            return;
        }
        // The old tip is hidden while the new request runs, so it never shows with outdated
        // counts.
        mTvTips.setVisibility(View.GONE);
        BenewApi.getInstance().getAddEdifyTips(mCalendarCourseInfo.getAlbumId(), mRepeat, mCircle, mAlgorithmType, new BaseObserver<AddEdifyTips>() {
            @Override
            public void onSuccess(AddEdifyTips addEdifyTips) {
                if (isDestroyed()) return;
                showTips(addEdifyTips);
            }

            @Override
            public void onFailure(ResponseError e) {
                if (isDestroyed()) return;
                mTvTips.setVisibility(View.GONE);
            }
        });
    }

    private void showTips(AddEdifyTips addEdifyTips) {
        // A missing or empty tips text hides the view, even when a title exists.
        if (addEdifyTips == null || TextUtils.isEmpty(addEdifyTips.getTips())) {
            mTvTips.setVisibility(View.GONE);
        } else {
            String title = addEdifyTips.getTitle() == null ? "" : addEdifyTips.getTitle();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title);
            // The title is drawn in text_2 at 15 dp; with SPAN_EXCLUSIVE_EXCLUSIVE, text appended
            // later keeps default styling.
            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.text_2)),
                    0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new AbsoluteSizeSpan(15, true),
                    0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The newline is added only when a title exists; e.g. title "A" and tips "B" become
            // "A\nB" with only "A" styled.
            stringBuilder.append(stringBuilder.length() > 0 ? "\n" : "");
            stringBuilder.append(addEdifyTips.getTips());
            mTvTips.setText(stringBuilder);
            mTvTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActionBarBackViewClick() {
        // The action bar back button always asks before leaving, since rows are not saved.
        showExitDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown; while the guide is open it does nothing
        // here, otherwise it shows the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!NoviceGuideMasterManager.getInstance().isGuideOpened()) {
                showExitDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示退出弹框
     */
    private void showExitDialog() {
        new CmAlertDialog(this).getInstance().setTitle("提示")
                .setMessage("暂未保存，确认退出吗？")
                .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                .setNegativeButton("退出", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).create().show();
    }

    public void executeNewbieGuide(boolean isStop) {
        NewbieGuideUIHelper.getInstance().startExecuteGuide("EdifyAddHome", map -> {
            // A paused calendar stops the guide at its precondition dialog before any step is
            // shown.
            if (isStop) {//课表已暂停时显示引导前置弹框
                NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(this, 12);
                return;
            }
            // Guide uid 114 starts at its step 7 on the add button, and 129 starts at step 3.
            int uid = UtMapGetter.getMapObject2Int(map, "uid");
            if (uid == 114) {
                showGuide114Step7();
            }
            if (uid == 129) {
                showGuide129Step3();
            }
        });
    }

    /**
     * 显示新手引导第三步
     */
    private void showGuide129Step3() {
        // Step 3 chains into step 4 and opens the algorithm sheet that step 4 will close.
        NewbieGuideUIHelper.getInstance().showGuide129Step3(this, () -> {
            showGuide129Step4();
            showSelectAlgorithmView();
        });
    }

    /**
     * 显示新手引导第四步
     */
    private void showGuide129Step4() {
        NewbieGuideUIHelper.getInstance().showGuide129Step4(this, () -> {
            if (mAlgorithmDialogPlus != null) mAlgorithmDialogPlus.dismiss();
            showGuide129Step5();
        });
    }

    /**
     * 显示新手引导第五步
     */
    private void showGuide129Step5() {
        // Step 5 leads to the add-time screen; its result, carrying the continue flag, brings up
        // step 7 in onActivityResult.
        NewbieGuideUIHelper.getInstance().showGuide129Step5(mTvAddTime, this, this::jumpAddTimeActivity);
    }

    /**
     * 显示新手引导114第七步
     */
    private void showGuide114Step7() {
        NewbieGuideUIHelper.getInstance().showGuide114Step7(mTvAddTime, this, this::jumpAddTimeActivity);
    }

    /**
     * 显示新手引导第7步
     */
    private void showGuide129Step7() {
        NewbieGuideUIHelper.getInstance().showGuide129Step7(mRvTimeRecyclerView, this, () -> {
            // Opens the first row for editing, or a new entry when no first row is returned; that
            // result then brings up step 9.
            CalendarTime calendarTime = mRecycleAdapterTime.getItem(0);
            if (calendarTime != null) {
                jumpAdjustTimeActivity(calendarTime, 0);
            } else {
                jumpAdjustTimeActivity(null, DEFAULT_CLICK_POSITION);
            }
        });
    }

    /**
     * 显示新手引导第9步
     */
    private void showGuide129Step9() {
        // Step 9 is the last guide step here, and its completion does nothing further.
        NewbieGuideUIHelper.getInstance().showGuide129Step9(mTvAddTime, mTvConfirmBtn, this, () -> {
        });
    }
}
