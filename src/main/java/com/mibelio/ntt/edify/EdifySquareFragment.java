/*
 * Shows one category's courses in a paged RecyclerView inside EdifySquareActivity, and handles
 * taps on an item and on its join button. loadData holds back the first fetch until the views are
 * built and the tab is visible. getEdifyList then fetches pages of mLimit items from mOffset, and
 * loadLayoutViews either builds the adapter for the first page or appends to the shared
 * mEdifyList. mEdifyAction, read from the launching intent, decides whether a join returns the
 * course to the caller or edits the calendar. For a course already in the calendar, a join runs a
 * chain of four network calls that rewrites the calendar without it.
 */
package com.mibelio.ntt.edify;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterEdify;
import com.mibelio.ntt.calendar.CalendarEditCourseActivity;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.model.CourseBaseInfoRet;
import com.mibelio.ntt.model.Edify;
import com.mibelio.ntt.model.EdifyList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class EdifySquareFragment extends BaseFragment {
    /**
     * Request codes for the detail screen and the calendar editor; onActivityResult branches on
     * them. Code 1 reloads the list after a calendar update, and code 2 forwards a picked course
     * back to the caller.
     */
    private static final int REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN = 1;
    private static final int REQUEST_CODE_CALENDAR_FROM_DATE_JOIN = 2;
    private EdifySquareActivity mActivity;
    private MusicApplication mApplication;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * mOffset is the index of the first item of the next page, and each load-more adds mLimit, so
     * pages start at 0, 20, 40.
     */
    private int mOffset = 0, mLimit = 20;
    /**
     * Read from the host activity's intent in loadView, defaulting to 0. Value 1 turns item and
     * join clicks into picking a course for the caller instead of editing the calendar.
     */
    private int mEdifyAction;
    /**
     * True while a page request is in flight; the scroll listener asks for no more pages while it
     * is set.
     */
    private boolean mIsLoading = false;
    /**
     * Cleared for the whole remove-from-calendar chain so further join taps are ignored. Each
     * failure callback and the final success step set it back.
     */
    private boolean mButtonClickEnable = true;
    /**
     * Set false once a page comes back missing or shorter than mLimit, which stops further
     * load-more requests.
     */
    private boolean mHasMoreEdify = true;
    private String mCategoryId = "";
    private String mTabTitle;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    private RecycleAdapterEdify mRecycleAdapterEdify;
    private List<Edify> mEdifyList;
    /**
     * mPrepareLoadData turns true only after loadView has bound the views. mIsLoadDataEnable lets
     * loadData fire once, until a refresh or a failed request re-arms it.
     */
    private boolean mPrepareLoadData;
    private boolean mIsLoadDataEnable = true;

    /**
     * Both values go into the arguments Bundle as well as the fields, so onAttach can restore them
     * after the system recreates the fragment with its no-argument constructor.
     */
    public static EdifySquareFragment getInstance(String categoryId, String tabTitle) {
        EdifySquareFragment fragment = new EdifySquareFragment();
        fragment.mCategoryId = categoryId;
        fragment.mTabTitle = tabTitle;
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putString("title", tabTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view_1;
    }

    @Override
    protected void loadView() {
        // Relies on onAttach having set mActivity before the view is loaded.
        mApplication = (MusicApplication) mActivity.getApplication();
        mEdifyAction = mActivity.getIntent().getIntExtra(AppData.INTENT_CALENDAR_COURSE_ACTION, 0);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        // Marks the views as ready, then tries a load. It fetches now only if this tab is already
        // visible; otherwise setUserVisibleHint triggers it later.
        mPrepareLoadData = true;
        loadData();
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // A key that is absent falls back to the field value set by getInstance.
            mCategoryId = getArguments().getString("categoryId", mCategoryId);
            mTabTitle = getArguments().getString("title", mTabTitle);
        }
        if (mActivity == null) {
            // The cast requires the host to be an EdifySquareActivity; any other host throws
            // ClassCastException.
            mActivity = (EdifySquareActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference; responseSuccessCalendarIds checks for this null before
        // setting a result.
        mActivity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before loadView, in which case loadData does nothing because
        // mPrepareLoadData is still false. The tab-show event is tracked every time the tab
        // becomes visible.
        if (isVisibleToUser) {
            loadData();
            TrackDataManager.getInstance().trackShowTabEvent(EdifySquareFragment.class.getSimpleName(), mTabTitle);
        }
    }

    private void loadData() {
        // All three must hold: the tab is visible, the views are ready and no load has started.
        // Clearing mIsLoadDataEnable first stops repeated visibility changes from fetching again.
        if (getUserVisibleHint() && mPrepareLoadData && mIsLoadDataEnable) {
            mIsLoadDataEnable = false;
            getEdifyList();
            executeNewbieGuide();
        }
    }

    @Override
    protected void onRefreshData() {
        // Re-arms loadData and restarts from the first page; the fetch still waits for the tab to
        // be visible.
        mIsLoadDataEnable = true;
        mOffset = 0;
        loadData();
    }

    private void executeNewbieGuide() {
    }

    private void getEdifyList() {
        mIsLoading = true;
        // The full-screen loading view appears only for the first page, so load-more keeps the
        // list on screen.
        if (mOffset == 0) {
            mBaseStatusView.showLoadingView();
        }
        BenewApi.getInstance().getEdifyList("", mCategoryId, mOffset, mLimit, new BaseObserver<EdifyList>() {
            @Override
            public void onSuccess(EdifyList edifyList) {
                // Callbacks can arrive after the fragment has been removed; isAdded keeps them
                // from touching views then.
                if (isAdded()) {
                    loadLayoutViews(edifyList);
                }
            }

            @Override
            public void onFailure(ResponseError responseError) {
                if (isAdded()) {
                    // Resets both flags so a later scroll or visibility change can retry the
                    // request.
                    mIsLoading = false;
                    mIsLoadDataEnable = true;
                    mBaseStatusView.showErrorView();
                }
            }
        });
    }

    private void loadLayoutViews(EdifyList edifyList) {
        // Shown before the result is inspected; an empty first page swaps it for the empty view
        // below.
        mBaseStatusView.showSuccessView();
        if (edifyList != null) {
            if (mOffset == 0) {
                // On the first page the response list itself becomes mEdifyList and backs a new
                // adapter. Later pages appended to it show up after notifyDataSetChanged.
                mEdifyList = edifyList.getEdifies();
                if (mEdifyList != null && mEdifyList.size() > 0) {
                    mHasMoreEdify = true;
                    mRecycleAdapterEdify = new RecycleAdapterEdify(R.layout.edify_course_item_adapter, mEdifyList, 1, mEdifyAction);
                    mCmRecycleView.setAdapter(mRecycleAdapterEdify);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterEdify.setOnItemClickListener(onItemClickListener);
                    mRecycleAdapterEdify.setOnItemChildClickListener(onItemChildClickListener);
                } else {
                    mBaseStatusView.showEmptyView();
                }
            } else {
                if (edifyList.getEdifies() != null) {
                    // Later pages append to the same list the adapter already holds.
                    mEdifyList.addAll(edifyList.getEdifies());
                }
                if (mRecycleAdapterEdify != null) {
                    mRecycleAdapterEdify.notifyDataSetChanged();
                }
            }
            // A missing or short page marks the end. With mLimit 20, a page of 13 items clears
            // mHasMoreEdify; a page of exactly 20 leaves it set, and the next scroll asks for one
            // more page, which may come back empty.
            if (edifyList.getEdifies() == null || edifyList.getEdifies().size() < mLimit) {
                mHasMoreEdify = false;
            }
        }
        // Cleared even for a null response, which leaves the list and mHasMoreEdify as they were.
        mIsLoading = false;
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //判断是否滚动到底部
                if (mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1 && mHasMoreEdify && !mIsLoading) {
                    //加载更多功能的代码
                    mOffset = mOffset + mLimit;
                    // Moves forward one page before fetching: from offset 0 with a limit of 20,
                    // the next request starts at 20. This runs only when scrolling stops with the
                    // last item visible, more data expected and no request pending.
                    getEdifyList();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that carry no data Intent, such as a cancelled screen, are ignored.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN) {
            // Reloads from the first page when the launched screen reports a calendar update.
            if (data.getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE, false)) {
                mOffset = 0;
                getEdifyList();
            }
        } else if (requestCode == REQUEST_CODE_CALENDAR_FROM_DATE_JOIN) {
            if (data.getExtras() != null) {
                // Only a result carrying a course is forwarded: the whole extras bundle goes back
                // to the caller and this activity closes.
                CourseBaseInfoRet courseBaseInfoRet = data.getExtras().getParcelable(AppData.INTENT_BUNDLE_COURSE_BASE_INFO_RET);
                if (courseBaseInfoRet != null) {
                    Intent intent = new Intent();
                    intent.putExtras(data.getExtras());
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            }
        }
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // The item is read from the adapter's own data at the clicked position.
        Edify edify = (Edify) adapter.getData().get(position);
        if (edify == null) {
            return;
        }
        handleItemClick(edify);
    };

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        Edify edify = (Edify) adapter.getData().get(position);
        if (edify == null) {
            return;
        }
        // Any child view click the adapter reports is handled as a join tap.
        handleJoinClickEvent(edify);
    };

    private void handleItemClick(Edify edify) {
        // Needs a baby on the account; otherwise the privilege check shows its dialog and the
        // click stops here.
        if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        // In pick mode the detail screen starts with code 2, so a course chosen there is forwarded
        // back. Otherwise it starts with code 1, so a calendar change made there reloads this
        // list.
        if (mEdifyAction == 1) {
            Intent intent = new Intent(mActivity, EdifyDetailActivity.class);
            intent.putExtra("edifyId", edify.getUid());
            intent.putExtra("device_edify_id", edify.getDeviceEdifyId());
            intent.putExtra(AppData.INTENT_CALENDAR_COURSE_ACTION, mEdifyAction);
            startActivityForResult(intent, REQUEST_CODE_CALENDAR_FROM_DATE_JOIN);
        } else {
            Intent intent = new Intent(mActivity, EdifyDetailActivity.class);
            intent.putExtra("edifyId", edify.getUid());
            intent.putExtra("device_edify_id", edify.getDeviceEdifyId());
            startActivityForResult(intent, REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN);
        }
    }

    private void handleJoinClickEvent(Edify edify) {
        // Needs a device on the account. The course must also have at least one track, and no
        // removal chain may be running.
        if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        if (edify.getTracksCnt() <= 0) {
            UtToast.showToast(getString(R.string.edify_custom_course_no_voice_tips));
            return;
        }
        if (!mButtonClickEnable) {
            return;
        }
        if (mEdifyAction == 1) {
            // In pick mode a full calendar still accepts a course that is already in it; a new
            // course is refused with a toast.
            if (AccountManager.getInstance().isJoinCalendarOverLimit() && !AccountManager.getInstance().isAlbumInCalendar(edify.getAlbumId())) {
                UtToast.showToast("同时只能开始" + AccountManager.getInstance().getEdifyCnt() + "个课程，选择退出其他的熏陶课程才能开始新的课程！");
                return;
            }
            // Returns the chosen course's album id, name and uid to the caller as a
            // CourseBaseInfoRet, then closes the activity.
            Intent intent = new Intent();
            CourseBaseInfoRet courseBaseInfoRet = new CourseBaseInfoRet();
            courseBaseInfoRet.setCourseId(edify.getAlbumId());
            courseBaseInfoRet.setCourseName(edify.getName());
            courseBaseInfoRet.setCourseEdifyId(edify.getUid());
            Bundle bundle = new Bundle();
            bundle.putParcelable(AppData.INTENT_BUNDLE_COURSE_BASE_INFO_RET, courseBaseInfoRet);
            intent.putExtras(bundle);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        } else {
            //已在课表中则退出，否则加入课表
            if (AccountManager.getInstance().isAlbumInCalendar(edify.getAlbumId())) {
                showExitPlanDialogTips(edify);
            } else {
                if (AccountManager.getInstance().isJoinCalendarOverLimit()) {
                    UtToast.showToast("同时只能开始" + AccountManager.getInstance().getEdifyCnt() + "个课程，选择退出其他的熏陶课程才能开始新的课程！");
                    return;
                }
                // Opens the calendar editor for a new edify course. Its result comes back under
                // code 1 and reloads the list on update.
                Intent intent = new Intent(mActivity, CalendarEditCourseActivity.class);
                CalendarCourseInfo calendarCourseInfo = new CalendarCourseInfo();
                calendarCourseInfo.setAlbumId(edify.getAlbumId());
                calendarCourseInfo.setCourseName(edify.getName());
                calendarCourseInfo.setCourseType(AppData.CALENDAR_COURSE_EDIFY);
                calendarCourseInfo.setCourseAction(1);
                CourseAlbumParam courseAlbumParam = new CourseAlbumParam();
                courseAlbumParam.setUid(edify.getAlbumId());
                courseAlbumParam.setEdifyId(edify.getUid());
                calendarCourseInfo.setCourseAlbumParam(courseAlbumParam);
                Bundle bundle = new Bundle();
                bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, calendarCourseInfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN);
            }
        }
    }

    private void showExitPlanDialogTips(Edify edify) {
        String tips = "确定要退出《" + edify.getName() + " 》课程?退出后该次课程的记录将中止!";
        // The positive button only closes the dialog; the negative button dismisses it and starts
        // the removal chain.
        new CmAlertDialog(mActivity).getInstance()
                .setTitle(getString(R.string.edify_exit_course))
                .setMessage(tips)
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (DialogInterface.OnClickListener) (dialog, which) -> {
                    dialog.dismiss();
                    getCalendarList(edify);
                }).create().show();
    }

    /**
     * First of four steps: fetch the whole calendar, keep each cell whose uid differs from the
     * course's album id, post that list back, then read the cell ids again. Each failure
     * re-enables the join button and closes the loading dialog.
     */
    private void getCalendarList(Edify edify) {
        mButtonClickEnable = false;
        showLoadingDialog("正在加载中...", true);
        BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // Only a calendar with at least one cell is rewritten and posted.
                if (calendarList != null && calendarList.getCells() != null && calendarList.getCells().size() > 0) {
                    CalendarPost calendarPost = new CalendarPost();
                    List<Cell> calendarCourseCells = new ArrayList<>();
                    for (Cell calendarCourseCell : calendarList.getCells()) {
                        if (calendarCourseCell.getUid() != edify.getAlbumId()) {
                            calendarCourseCells.add(calendarCourseCell);
                        }
                    }
                    calendarPost.setCells(calendarCourseCells);
                    // The posted calendar carries the range held by the application.
                    calendarPost.setRange(mApplication.getCalendarRange());
                    postCalendarList(calendarPost, edify);
                }
            }

            @Override
            public void onFailure(ResponseError responseError) {
                mButtonClickEnable = true;
                dismissLoadingDialog();
            }
        });
    }

    private void postCalendarList(CalendarPost calendarPost, Edify edify) {
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // The response body is not used; the next step reads back the calendar ids.
                getCalendarCellIds(edify);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                mButtonClickEnable = true;
                dismissLoadingDialog();
            }
        });
    }

    private void getCalendarCellIds(Edify edify) {
        BenewApi.getInstance().getCalendarCellIds(new BaseObserver<CalendarIds>() {
            @Override
            public void onSuccess(CalendarIds calendarIds) {
                responseSuccessCalendarIds(calendarIds, edify);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                mButtonClickEnable = true;
                dismissLoadingDialog();
            }
        });
    }

    private void responseSuccessCalendarIds(CalendarIds calendarIds, Edify edify) {
        // Final step: sets this item's device edify id to -1, stores the new ids in AccountManager
        // and redraws the list.
        dismissLoadingDialog();
        edify.setDeviceEdifyId(-1);
        AccountManager.getInstance().setCalendarIds(calendarIds);
        if (mRecycleAdapterEdify != null) {
            mRecycleAdapterEdify.notifyDataSetChanged();
        }
        mButtonClickEnable = true;
        // The result tells the caller its calendar changed without closing the activity, and an
        // update event is posted as well.
        if (mActivity != null) {
            Intent intent = new Intent();
            intent.putExtra(AppData.ACTION_CALENDAR_UPDATE, true);
            mActivity.setResult(Activity.RESULT_OK, intent);
            EventController.postEventDataUpdateMessage("更新课表", 1);
        }
    }

    private void showGuide113Step2() {
    }

    private void executeGuideJoinCalendar() {
        // When the calendar is full, the guide shows its precondition dialog instead.
        if (AccountManager.getInstance().isJoinCalendarOverLimit()) {
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(mActivity, 9);
            return;
        }
        // Opens the calendar editor for a fixed course with album id -1 and a preset edify id,
        // started without expecting a result.
        Intent intent = new Intent(mActivity, CalendarEditCourseActivity.class);
        CalendarCourseInfo courseInfo = new CalendarCourseInfo();
        courseInfo.setAlbumId(-1L);
        courseInfo.setCourseName("Honey English 甜心英语");
        courseInfo.setCourseType(AppData.CALENDAR_COURSE_EDIFY);
        courseInfo.setCourseAction(1);
        CourseAlbumParam courseAlbumParam = new CourseAlbumParam();
        courseAlbumParam.setUid(-1L);
        courseAlbumParam.setEdifyId(31427);
        courseInfo.setCourseAlbumParam(courseAlbumParam);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, courseInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void executeGuide147Step4() {
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        String albumName = "0-3岁熏陶课程推荐";
        int edifyId = 44012;
        if (accountBaby != null) {
            // The checks run with 7, 5 and 2 in that order, so the first that returns true picks
            // the name and id. With no current baby, or no match, the defaults stay.
            if (UtStringHelper.isAgeOutOfRange(accountBaby.getBirthday(), 7)) {
                albumName = "6岁+熏陶课程推荐";
                edifyId = 44015;
            } else if (UtStringHelper.isAgeOutOfRange(accountBaby.getBirthday(), 5)) {
                albumName = "5-6岁熏陶课程推荐";
                edifyId = 44013;
            } else if (UtStringHelper.isAgeOutOfRange(accountBaby.getBirthday(), 2)) {
                albumName = "3-5岁熏陶课程推荐";
                edifyId = 44014;
            }
        }
        // Returns the picked recommendation to the caller in the same form as a pick-mode join,
        // with course id -1, then closes the activity.
        Intent intent = new Intent();
        CourseBaseInfoRet courseBaseInfoRet = new CourseBaseInfoRet();
        courseBaseInfoRet.setCourseId(-1L);
        courseBaseInfoRet.setCourseName(albumName);
        courseBaseInfoRet.setCourseEdifyId(edifyId);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppData.INTENT_BUNDLE_COURSE_BASE_INFO_RET, courseBaseInfoRet);
        intent.putExtras(bundle);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    private void showGuide147Step4() {
    }
}
