/*
 * Shows the detail screen of one edify course. It picks an id and an endpoint from the launching
 * intent, loads the detail from the server, and then builds the header, the tab pages and the
 * plan-time list. For most privilege levels it first refreshes the cached calendar cell ids. The
 * bottom button either joins or exits. Joining opens the calendar course editor for a result.
 * Exiting downloads the calendar, drops the album's cells, posts the rest back, refreshes the
 * cached ids and finishes with a result. Every successful load rewrites mEdifyDetail, mHasJoined
 * and the interface id and type. Returns from child screens and bus events all reload through
 * onRefreshData.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterPlanTime;
import com.mibelio.ntt.calendar.CalendarEditCourseActivity;
import com.mibelio.ntt.calendar.CalendarTimeActivity;
import com.mibelio.ntt.comment.EdifyCommentFragment;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmViewPager;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.CalendarTime;
import com.mibelio.ntt.model.CalendarTimeInfo;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.model.EdifyDetail;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.CmEventMessage;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtAppBarStateChangeListener;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.RomUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 此功能有引导
public class EdifyDetailActivity extends BaseActivity {


    /**
     * LOAD_TYPE marks a request made by the public edify id, and LOAD_TYPE_ADDED marks one made by
     * the device edify id. Both requests share mBaseObserver, so loadType tells it which response
     * it is handling.
     */
    private final int LOAD_TYPE = 0;
    private final int LOAD_TYPE_ADDED = 1;


    /**
     * True when the album is in the user's calendar, as set by setCourseStatus. It decides the
     * bottom button's label and click action, whether the time section shows, and what the course
     * tab is told.
     */
    private boolean mHasJoined = false;
    private int loadType = 0;
    /**
     * Starts true and is cleared after the first bindData, so the tab fragments are built only
     * once per activity.
     */
    private boolean isAdded = true;
    private RecycleAdapterPlanTime mRecycleAdapterTime;


    /**
     * Both ids come from the intent and are -1 when the extra is missing. setupData later replaces
     * mDeviceEdifyId with the value from each loaded detail.
     */
    private int mEdifyId;
    private int mDeviceEdifyId;

    private EdifyDetail mEdifyDetail;
    private String[] mTitles;

    /**
     * Request codes given to child screens. onActivityResult matches on them to choose which
     * boolean extra to read before reloading.
     */
    private static final int REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN = 0x2001;    //日历调整，加入课程
    private static final int REQUEST_CODE_CALENDAR_TIME_UPDATE = 0x1114;
    private static final int REQUEST_CODE_COURSE_CONTENT_ADJUST = 0x2003;

    /**
     * Created by initTab. The comment fragment stays null when the detail disables comments, which
     * is why bindData checks it before use.
     */
    private EdifyCourseFragment mEdifyCourseFragment;
    private EdifyTabWebFragment mEdifyTabWebFragment;
    private EdifyTabVoiceFragment mEdifyTabVoiceFragment;
    private EdifyCommentFragment mEdifyCommentFragment;

    @BindView(R.id.edify_detail_tab)
    SlidingTabLayout mEdifyDetailTab;
    @BindView(R.id.edify_voice_tab_viewpager)
    CmViewPager mEdifyTabViewpager;
    @BindView(R.id.v_time)
    View mVTime;
    @BindView(R.id.cl_time_layout)
    View clTimeLayout;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    @BindView(R.id.rv_time_recycler_view)
    RecyclerView rvTimeRecyclerView;
    @BindView(R.id.ll_tab_earn)
    LinearLayout mLlTabEarn;
    @BindView(R.id.riv_detail_icon)
    RoundedImageView rivDetailIcon;
    @BindView(R.id.rl_tags)
    RelativeLayout rlTags;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_detail_count)
    TextView tvDetailCount;
    @BindView(R.id.cl_container)
    CoordinatorLayout clContainer;
    @BindView(R.id.tv_exit_edify_plan)
    TextView mTvExitEdifyPlan;
    @BindView(R.id.app_barlayout)
    AppBarLayout mAppBarLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edify_album_detail;
    }

    /**
     * mInterfaceType is 1 when the device edify id is in use and 0 otherwise. mInterfaceEdifyId is
     * the matching id; both are handed to the course tab.
     */
    private Context mContext;
    private int mInterfaceType;
    private int mInterfaceEdifyId;

    @Override
    protected void loadView() {
        // The bus registration is guarded so a repeated loadView does not register twice;
        // onDestroy undoes it.
        mContext = EdifyDetailActivity.this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hideActionBarDivider();
        new GradientDrawableWidget().setupActiveStatus(mTvExitEdifyPlan);
        setStatusBarVisible(true);
        setBaseActionBarView(getString(R.string.edify_album_detail));
        // initData must run before getBaseEdifyData, which returns at once while the interface id
        // is still negative.
        initData();
        getBaseEdifyData();
        setOnClickListener();
        setAppBarFoldListener();
    }

    @Override
    protected void setBaseStatusBar() {
        // From Android 6.0 the status bar is made transparent over the content and given dark
        // icons through the light-status-bar flag. Older versions, which lack that flag, get a
        // solid white bar instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            this.getWindow().getDecorView().setSystemUiVisibility(option);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    private void initData() {
        mEdifyId = getIntent().getIntExtra("edifyId", -1);
        mDeviceEdifyId = getIntent().getIntExtra("device_edify_id", -1);
        initInterfaceData();
    }

    /**
     * Prefers the device edify id whenever it is positive. Example: edifyId 12 with no device id
     * gives interface id 12 and type 0. Once a detail reporting deviceEdifyId 40 is loaded,
     * setupData calls this again and it becomes 40 with type 1.
     */
    private void initInterfaceData() {
        if (mDeviceEdifyId > 0) {
            mInterfaceEdifyId = mDeviceEdifyId;
            mInterfaceType = 1;
        } else {
            mInterfaceEdifyId = mEdifyId;
            mInterfaceType = 0;
        }
    }

    private void getBaseEdifyData() {
        // With both intent ids missing, the interface id is -1; the method then returns without
        // showing loading, error or content.
        if (mInterfaceEdifyId < 0) return;
        setBaseViewState(VIEW_STATE_LOADING);
        int privilege = AccountManager.getInstance().getUserPrivilege();
        // Privilege values 1 and 2 go straight to the detail request. Every other value first
        // fetches the calendar cell ids and stores them in AccountManager, so the cache is current
        // before the detail arrives and setCourseStatus calls isAlbumInCalendar.
        if (privilege == 1 || privilege == 2) {
            getDeviceEdifyDetail();
        } else {
            BenewApi.getInstance().getCalendarCellIds(new BaseObserver<CalendarIds>() {
                @Override
                public void onSuccess(CalendarIds calendarIds) {
                    if (isDestroyed()) {
                        //界面已被销毁
                        return;
                    }
                    AccountManager.getInstance().setCalendarIds(calendarIds);
                    getDeviceEdifyDetail();
                }

                @Override
                public void onFailure(ResponseError t) {
                    if (isDestroyed()) {
                        //界面已被销毁
                        return;
                    }
                    setBaseViewState(VIEW_STATE_ERROR);
                }
            });
        }
    }

    /**
     * Uses the public endpoint when mEdifyId is positive and the device endpoint otherwise.
     * Because both share one observer, loadType must be set before each request goes out.
     */
    private void getDeviceEdifyDetail() {
        if (mEdifyId > 0) {
            loadType = LOAD_TYPE;
            BenewApi.getInstance().getEdifyDetail(mEdifyId, mBaseObserver);
        } else {
            loadType = LOAD_TYPE_ADDED;
            BenewApi.getInstance().getDeviceEdifyDetail(mInterfaceEdifyId, mBaseObserver);
        }
    }


    /**
     * A public-id response that reports a positive deviceEdifyId triggers one more request by that
     * device id. loadType is switched first, so the second response is shown rather than requested
     * again. Example: public id 12 answers with deviceEdifyId 40, the device detail 40 is fetched,
     * and that one is displayed.
     */
    private BaseObserver<EdifyDetail> mBaseObserver = new BaseObserver<EdifyDetail>() {
        @Override
        public void onSuccess(EdifyDetail edifyDetail) {
            if (isDestroyed()) {
                //界面已被销毁
                return;
            }

            if (edifyDetail != null) {
                int deviceEdifyId = edifyDetail.getDeviceEdifyId();
                if (loadType == LOAD_TYPE && deviceEdifyId > 0) {
                    //已有设备课程，按设备课程重新请求详情
                    loadType = LOAD_TYPE_ADDED;
                    BenewApi.getInstance().getDeviceEdifyDetail(deviceEdifyId, mBaseObserver);
                } else {
                    //显示数据
                    setupData(edifyDetail);
                    setBaseViewState(VIEW_STATE_NORMAL);
                    // The guide starts only after the data is bound, because its callback branches
                    // on mHasJoined.
                    executeNewbieGuide();
                }

            } else {
                setBaseViewState(VIEW_STATE_EMPTY_DATA);
            }
        }

        @Override
        public void onFailure(ResponseError t) {
            if (isDestroyed()) {
                //界面已被销毁
                return;
            }
            setBaseViewState(VIEW_STATE_ERROR);
        }
    };

    /**
     * Order matters here. The interface id is recomputed from the new detail before bindData
     * passes it to the course tab. setCourseStatus runs before bindData and setupBottomView
     * because both read mHasJoined.
     */
    private void setupData(EdifyDetail edifyDetail) {
        mEdifyDetail = edifyDetail;
        mDeviceEdifyId = mEdifyDetail.getDeviceEdifyId();
        initInterfaceData();
        setCourseStatus();

        bindData();

        setupBottomView();
    }


    private void setupBottomView() {
        if (mHasJoined) {
            mTvExitEdifyPlan.setText(getString(R.string.exit_edify_plan));
        } else {
            mTvExitEdifyPlan.setText(getString(R.string.string_join_course));
        }
    }

    private void setCourseStatus() {
        // A null detail counts as not joined; otherwise membership is looked up by album id in the
        // account's calendar data.
        mHasJoined = (mEdifyDetail != null) && AccountManager.getInstance().isAlbumInCalendar(mEdifyDetail.getAlbumId());
    }

    @OnClick(R.id.tv_exit_edify_plan)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_exit_edify_plan) {
            if (mHasJoined) {
                exitEdify();
            } else {
                joinEdify();
            }
        }
    }


    //退出
    public void exitEdify() {
        // On M1-series devices the exit is refused with a toast while the device is offline. The
        // dialog puts cancel on the positive button and confirm on the negative one, and only
        // confirm starts the removal chain through getCalendarList.
        boolean M1 = DeviceTypeUtils.INSTANCE.isM1Series();
        if (M1 && !DeviceInfoManager.getInstance().isDeviceOnline()) {
            UtToast.showToast(getString(R.string.string_device_offlin_text));
            return;
        }
        new CmAlertDialog(this).getInstance()
                .setTitle(getString(R.string.edify_exit_course))
                .setMessage("确定要删除吗？删除将会清空熏陶课程表中的该次课程")
                .setPositiveButton("取消", null).setNegativeButton("确定", (dialog, which) -> {
            dialog.dismiss();
            getCalendarList();
        }).create().show();
    }

    /**
     * Runs its checks in order, and each failing check stops with a toast or dialog: account
     * privilege, an offline M1 device, a course with no tracks, and the limit on joined courses.
     * The limit toast shows the count from getEdifyCnt. The editor opens only after all checks
     * pass.
     */
    public void joinEdify() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }

        boolean M1 = DeviceTypeUtils.INSTANCE.isM1Series();
        if (M1 && !DeviceInfoManager.getInstance().isDeviceOnline()) {
            UtToast.showToast(getString(R.string.string_device_offlin_text));
            return;
        }

        if (mEdifyDetail.getTracksCnt() <= 0) {
            UtToast.showToast(getString(R.string.edify_custom_course_no_voice_tips));
            return;
        }


        final boolean overLimit = AccountManager.getInstance().isJoinCalendarOverLimit();
        if (overLimit) {
            UtToast.showToast(getString(R.string.you_can_only_start_n_classes_at_the_same_time, AccountManager.getInstance().getEdifyCnt()));
            return;
        }

        jumpJoinEdifyPage(false);
    }

    /**
     * Packs the album id, name, device edify id and course type into CalendarCourseInfo, and the
     * algorithm and track count into CourseAlbumParam. In that param the album id goes into uid
     * and the detail's uid into edifyId. M1-series devices always get IS_ADD_SCHEDULE as the
     * source. Other devices get FROM_EDIFY_DETAIL_ADD_TIME only from the add-time button, and no
     * source extra from the join button.
     */
    private void jumpJoinEdifyPage(boolean fromAddTime) {
        Intent intent = new Intent(this, CalendarEditCourseActivity.class);
        CalendarCourseInfo calendarCourseInfo = new CalendarCourseInfo();
        calendarCourseInfo.setAlbumId(mEdifyDetail.getAlbumId());
        calendarCourseInfo.setCourseName(mEdifyDetail.getName());
        calendarCourseInfo.setDeviceEdifyId(mEdifyDetail.getDeviceEdifyId());
        calendarCourseInfo.setCourseType(AppData.CALENDAR_COURSE_EDIFY);
        calendarCourseInfo.setCourseAction(0);
        CourseAlbumParam courseAlbumParam = new CourseAlbumParam();
        courseAlbumParam.setAlgorithm(mEdifyDetail.getAlgorithm());
        courseAlbumParam.setCourseTrackCount(mEdifyDetail.getTracksCnt());
        courseAlbumParam.setUid(mEdifyDetail.getAlbumId());
        courseAlbumParam.setEdifyId(mEdifyDetail.getUid());
        calendarCourseInfo.setCourseAlbumParam(courseAlbumParam);
        intent.putExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, calendarCourseInfo);
        if (DeviceTypeUtils.INSTANCE.isM1Series()) {
            intent.putExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO_FROM, CalendarEditCourseActivity.IS_ADD_SCHEDULE);
        } else if (fromAddTime) {
            intent.putExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO_FROM, CalendarEditCourseActivity.FROM_EDIFY_DETAIL_ADD_TIME);
        }
        startActivityForResult(intent, REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN);
    }


    /**
     * First exit step: loads the whole calendar and copies every cell except those whose uid
     * equals the album id, then posts the copy with the application's calendar range. Example:
     * cells with uids 5, 9 and 5 for album 5 post only [9]. A null or empty cell list is reported
     * as an exit failure.
     */
    private void getCalendarList() {
        showLoadingDialog(getString(R.string.edify_exiting), false);
        BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                if (calendarList != null && calendarList.getCells() != null && calendarList.getCells().size() > 0) {
                    CalendarPost postCloudDataBean = new CalendarPost();
                    List<Cell> cells = new ArrayList<>();
                    for (Cell cell : calendarList.getCells()) {
                        if (cell.getUid() == mEdifyDetail.getAlbumId()) {
                            continue;
                        }
                        cells.add(cell);
                    }
                    postCloudDataBean.setCells(cells);
                    postCloudDataBean.setRange(((MusicApplication) getApplication()).getCalendarRange());
                    postCalendarList(postCloudDataBean);
                } else {
                    exitEdifyFailure();
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                exitEdifyFailure();
            }
        });
    }


    /**
     * Shared failure path for the exit chain. It closes the dialog opened in getCalendarList and
     * shows an error toast, and the activity stays open.
     */
    private void exitEdifyFailure() {
        dismissLoadingDialog();
        UtToast.showErrorToast(getApplicationContext(), getString(R.string.exit_edify_failure));
    }


    /**
     * Second exit step: after the filtered calendar is saved, it refreshes the cell ids and sends
     * an update event of type 1 through EventController. This activity itself reloads only on type
     * 1000.
     */
    private void postCalendarList(CalendarPost calendarPost) {
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                if (isDestroyed()) {
                    //界面已被销毁
                    return;
                }
                getCalendarCellIds();
                EventController.postEventDataUpdateMessage("更新课表", 1);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isDestroyed()) {
                    //界面已被销毁
                    return;
                }
                exitEdifyFailure();
            }
        });
    }

    /**
     * Last exit step: stores the new ids, sets RESULT_OK with the update flag, closes the dialog,
     * shows a success toast and finishes. If the id request fails, it still closes the dialog and
     * finishes, but sets no result and shows no toast.
     */
    private void getCalendarCellIds() {
        BenewApi.getInstance().getCalendarCellIds(new BaseObserver<CalendarIds>() {
            @Override
            public void onSuccess(CalendarIds calendarIds) {
                AccountManager.getInstance().setCalendarIds(calendarIds);
                resultData();
                dismissLoadingDialog();
                UtToast.showSuccessToast(getApplicationContext(), getString(R.string.exit_edify_succuess));
                finish();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
                finish();
            }
        });
    }

    /**
     * The caller receives ACTION_CALENDAR_UPDATE as true together with RESULT_OK.
     */
    private void resultData() {
        Intent intent = new Intent();
        intent.putExtra(AppData.ACTION_CALENDAR_UPDATE, true);
        setResult(RESULT_OK, intent);
    }


    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        getBaseEdifyData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, and the result code is never checked. Each request
        // code reads its own boolean extra; the time-update code reads the same
        // ACTON_COURSE_CONTENT_ADJUST extra as the content-adjust code. Any true value triggers a
        // full reload.
        if (data==null) return;
        if (requestCode == REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN) {
            boolean add = data.getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE, false);
            if (add) {
                onRefreshData();
            }
        }else if (requestCode == REQUEST_CODE_COURSE_CONTENT_ADJUST) {
            final boolean update = data.getBooleanExtra(AppData.ACTON_COURSE_CONTENT_ADJUST, false);
            if (update) {
                onRefreshData();
            }
        }

        if (requestCode == REQUEST_CODE_CALENDAR_TIME_UPDATE) {
            boolean add = data.getBooleanExtra(AppData.ACTON_COURSE_CONTENT_ADJUST, false);
            if (add) {
                onRefreshData();
            }

        }
    }

    /**
     * The first call builds the tabs, hands the detail, ids and join state to each fragment, then
     * clears isAdded. Later calls leave the fragments in place. They pass mHasJoined again only
     * for the SuperEbbinghaus algorithm and call noticeRefresh with the syllabus progress minus
     * one, so progress 3 sends 2. The header, time section and plan list are refreshed on every
     * call.
     */
    public void bindData() {
        if (mEdifyDetail != null) {
            if (isAdded) {
                initTab();
                mEdifyTabVoiceFragment.setAlbumId(mEdifyDetail.getAlbumId());

                mEdifyCourseFragment.setmEdifyId(mInterfaceEdifyId);
                mEdifyCourseFragment.setmInterfaceType(mInterfaceType);
                mEdifyCourseFragment.setmHasJoined(mHasJoined);
                mEdifyCourseFragment.setmEdifyDetail(mEdifyDetail);

                mEdifyTabWebFragment.setmEdifyDetail(mEdifyDetail);

                // The comment tab exists only when initTab added it, so the null check covers the
                // three-tab case.
                if (mEdifyCommentFragment != null) {
                    mEdifyCommentFragment.setResourcesId(mEdifyDetail.getUid(), "edify");
                }

                isAdded = false;
            } else {
                if ("SuperEbbinghaus".equals(mEdifyDetail.getAlgorithm())) {
                    mEdifyCourseFragment.setmHasJoined(mHasJoined);
                }
                mEdifyCourseFragment.noticeRefresh(mEdifyDetail.getSyllabus().getProgress() - 1, mHasJoined);
            }
            // The time section shows only for a joined course. The add-time button then gets a
            // stroke-only rounded background in the main text colour with width 1.
            clTimeLayout.setVisibility(mHasJoined ? View.VISIBLE : View.GONE);
            if (mHasJoined) {
                GradientDrawable drawable = UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(this, R.color.main_text), 1);
                tvAddTime.setBackground(drawable);
            }
            UtImageLoader.displayImage(this, mEdifyDetail.getCover(), rivDetailIcon);

            UtUIHelper.setCoverLabelView(rlTags, mEdifyDetail.getMask(), 20, 18, 10);

            tvDetailName.setText(mEdifyDetail.getName());

            // The count is the sum of finished, failed and running counts. When it formats to "0"
            // the count segment is left out. Example: 3 finished, 1 failed and 0 running sum to 4,
            // so the segment is shown.
            String court_/*播放总数*/ = UtStringHelper.formatNumberCount(mEdifyDetail.getFinishCnt() + mEdifyDetail.getFailCnt() + mEdifyDetail.getExeCnt());

            if (court_.equals("0")) {
                String formatData = "天数:" + UtStringHelper.formatNumberCount(mEdifyDetail.getDayCnt()) + "   " + "音频数:" + UtStringHelper.formatNumberCount(mEdifyDetail.getTracksCnt());
                tvDetailCount.setText(formatData);
            } else {
                String formatData = "天数:" + UtStringHelper.formatNumberCount(mEdifyDetail.getDayCnt()) + "   " + "音频数:" + UtStringHelper.formatNumberCount(mEdifyDetail.getTracksCnt()) + "   " + "熏陶人数" + court_;
                tvDetailCount.setText(formatData);
            }

            setupPlanTime();
        }
    }


    /**
     * The adapter is created and attached once and reused on later binds. Each bind replaces its
     * data with the detail's edify times, and tapping an entry opens the time editor for it.
     */
    private void setupPlanTime() {
        if (mRecycleAdapterTime == null) {
            mRecycleAdapterTime = new RecycleAdapterPlanTime(R.layout.adapter_item_plan_time);
            rvTimeRecyclerView.setAdapter(mRecycleAdapterTime);
            mRecycleAdapterTime.setOnItemClickListener((adapter, view, position) -> {
                CalendarTime item = (CalendarTime) adapter.getItem(position);
                if (item != null) {
                    jumpAdjustTimeActivity(item, position);
                }
            });

        }
        mRecycleAdapterTime.setNewData(mEdifyDetail.getEdifyTimes());
    }

    private void jumpAdjustTimeActivity(CalendarTime item, int position) {
        CalendarTimeInfo calendarTimeInfo = getCalendarTimeInfo(item, position);
        CalendarTimeActivity.start(this, calendarTimeInfo, REQUEST_CODE_CALENDAR_TIME_UPDATE, CalendarTimeActivity.FROM_EDIFY_DETAIL);
    }

    /**
     * Stores the clicked position as the index, alongside the course type, album and name, so the
     * time screen receives which entry of the plan list it is editing.
     */
    private CalendarTimeInfo getCalendarTimeInfo(CalendarTime item, int position) {
        CalendarTimeInfo calendarTimeInfo = new CalendarTimeInfo();
        calendarTimeInfo.setCourseType(AppData.CALENDAR_COURSE_EDIFY);
        calendarTimeInfo.setAlbumId(mEdifyDetail.getAlbumId());
        calendarTimeInfo.setCourseName(mEdifyDetail.getName());
        calendarTimeInfo.setIndex(position);
        calendarTimeInfo.setCalendarTime(item);
        return calendarTimeInfo;
    }

    private void setOnClickListener() {
        tvAddTime.setOnClickListener(onClickListener);
    }

    /**
     * The add-time button opens the same course editor as joining, but passes fromAddTime as true.
     */
    private View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.tv_add_time) {
            jumpJoinEdifyPage(true);
        }
    };


    /**
     * Delivered on the main thread. It is ignored while the activity is finishing, and only
     * messages of type 1000 reload the detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCmEventMessage(CmEventMessage message) {
        if (isFinishing()) {
            return;
        }
        if (message != null && message.getType() == 1000) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in loadView, so the bus holds no reference after
        // destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Starts the guide named EdifyPlanDetail; its callback acts only for guide uid 114. If the
     * course is already joined, it reports the guide step as done, passing the guide map under the
     * key "guide". Otherwise it shows step 6, anchored on the bottom button.
     */
    private void executeNewbieGuide() {
        NewbieGuideUIHelper.getInstance().startExecuteGuide("EdifyPlanDetail", (Map<String, Object> map) -> {
            if (UtMapGetter.getMapObject2Int(map, "uid") == 114) {
                if (mHasJoined) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("guide", map);
                    NewbieGuideUIHelper.getInstance().executeGuideSuccess(this, params, false, false);
                } else {
                    showGuide114Step6();
                }
            }
        });
    }

    /**
     * Returns the index of the title equal to "内容安排". It returns 0 when no title matches or the
     * array is null or empty.
     */
    private int getVoicePosition(String[] mTitles) {
        if (mTitles != null && mTitles.length > 0) {
            for (int i = 0; i < mTitles.length; i++) {
                if ("内容安排".equals(mTitles[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void showGuide114Step6() {
        // When the user acts on step 6, the calendar limit is checked first; if it is reached,
        // precondition dialog 9 opens instead of a toast. Otherwise joinEdify runs all its usual
        // checks.
        NewbieGuideUIHelper.getInstance().showGuide114Step6(mTvExitEdifyPlan, this, () -> {
            final boolean overLimit = AccountManager.getInstance().isJoinCalendarOverLimit();
            if (overLimit) {
                //超出限制
                NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(this, 9);
                return;
            }

            joinEdify();
        });
    }

    @Override
    protected void itemNotifyDataSetChanged() {
        super.itemNotifyDataSetChanged();
        if (mEdifyTabVoiceFragment != null) {
            mEdifyTabVoiceFragment.notifyDataSetChanged();
        }
    }


    /**
     * Titles and fragments are added in step so that index i of each names the same page: intro,
     * course, optional comments, then audio. The comments page is added only when the detail
     * enables comments and the ROM is not Huawei, giving three or four tabs. The first title
     * starts bold to match the page shown first.
     */
    private void initTab() {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();

        titles.add("简介");
        mEdifyTabWebFragment = new EdifyTabWebFragment();
        if (!fragments.contains(mEdifyTabWebFragment))
            fragments.add(mEdifyTabWebFragment);

        titles.add("排课");
        mEdifyCourseFragment = new EdifyCourseFragment();
        if (!fragments.contains(mEdifyCourseFragment))
            fragments.add(mEdifyCourseFragment);

        if (mEdifyDetail.isEnableComment() && !RomUtils.isHuawei()) {
            titles.add("评价");
            mEdifyCommentFragment = new EdifyCommentFragment();
            if (!fragments.contains(mEdifyCommentFragment))
                fragments.add(mEdifyCommentFragment);
        }

        titles.add("音频");
        mEdifyTabVoiceFragment = new EdifyTabVoiceFragment();
        if (!fragments.contains(mEdifyTabVoiceFragment))
            fragments.add(mEdifyTabVoiceFragment);


        mTitles = titles.toArray(new String[0]);

        int width = UtUIHelper.getScreenWidth(getApplicationContext());

        // Tab width is the screen width in dp divided by the tab count, using integer division.
        // Example: 360 dp over 4 tabs gives 90 dp each.
        mEdifyDetailTab.setTabWidth(UtUIHelper.px2dp(mContext.getResources(), width) / fragments.size());
        mEdifyDetailTab.setViewPager(mEdifyTabViewpager, mTitles, this, fragments);
        mEdifyDetailTab.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mEdifyTabViewpager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Only onPageSelected acts. It bolds the selected tab's title, sets all others to normal, and
     * skips null title views.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            int tabCount = mEdifyDetailTab.getTabCount();
            for (int j = 0; j < tabCount; j++) {
                TextView itemTextTab = mEdifyDetailTab.getTitleView(j);
                if (itemTextTab != null) {
                    if (j == i) {
                        itemTextTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        itemTextTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Rebuilds the header count line and needs mEdifyDetail to be loaded. When the summed count
     * formats to "0", the given total is shown as the audio count. Otherwise the detail's track
     * count is shown, followed by the summed count.
     */
    public void setTotal(int total) {
        String court_/*播放总数*/ = UtStringHelper.formatNumberCount(mEdifyDetail.getFinishCnt() + mEdifyDetail.getFailCnt() + mEdifyDetail.getExeCnt());
        if (court_.equals("0")) {
            String formatData = "天数:" + UtStringHelper.formatNumberCount(mEdifyDetail.getDayCnt()) + "   " + "音频数:" + UtStringHelper.formatNumberCount(total);
            tvDetailCount.setText(formatData);
        } else {
            String formatData = "天数:" + UtStringHelper.formatNumberCount(mEdifyDetail.getDayCnt()) + "   " + "音频数:" + UtStringHelper.formatNumberCount(mEdifyDetail.getTracksCnt()) + "   " + "熏陶人数" + court_;
            tvDetailCount.setText(formatData);
        }
    }

    /**
     * Switches the tab strip background as the app bar moves: solid white when fully collapsed,
     * and the rounded tab drawable when expanded or in between. It returns early while the tab
     * view is null.
     */
    private void setAppBarFoldListener() {
        mAppBarLayout.addOnOffsetChangedListener(new UtAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (null == mEdifyDetailTab) {
                    return;
                }

                if (state == State.COLLAPSED) {
                    //折叠
                    mEdifyDetailTab.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                } else if (state == State.EXPANDED) {
                    mEdifyDetailTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.album_details_fillet_tab));
                } else {
                    mEdifyDetailTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.album_details_fillet_tab));
                }

            }

        });

    }
}
