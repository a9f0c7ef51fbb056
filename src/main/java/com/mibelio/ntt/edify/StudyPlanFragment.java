/*
 * Shows a paged list of dynamic cards fetched from the card-page API, with pull-to-refresh,
 * load-more and a full-screen status view for loading and error states. Each load goes through
 * loadData, which requests a page at mOffset, injects the server data into the local card
 * templates, and then, on the UI thread, replaces or extends the adapter and calls loadFinish to
 * end the matching spinner. Visibility changes, resume, EventBus events and the global refresh
 * flag all funnel into onRefreshData or autoRefresh. Once a page is shown, the newbie guide and an
 * end-of-plan dialog read state from the calendar-arrange card in the adapter's raw card data.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.utils.CardGsonUtils;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.album.collection.AlbumCollectionActivity;
import com.mibelio.ntt.card.DCardManager;
import com.mibelio.ntt.card.DCardParseManager;
import com.mibelio.ntt.card.RecycleAdapterCard;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmRefreshHeaderView;
import com.mibelio.ntt.customui.StatusLayoutView;
import com.mibelio.ntt.interact.record.RecordActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CardData;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.my.yunFile.YunFileActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bralanor.tracker.base.DTrackFragmentHelper;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own refresh and load-more listener for the SmartRefreshLayout, and also the
 * refresh listener of the status view, so a retry from the error view runs the same onRefresh
 * path.
 */
public class StudyPlanFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Prefix matched with startsWith against each card's componentCode, so codes that extend this
     * string also count as the calendar card.
     */
    final String CARD_CODE_CALENDAR_ARRANGE = "calendarArrange";

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.study_plan_refresh_layout)
    SmartRefreshLayout mStudyPlanRefreshLayout;
    @BindView(R.id.study_plan_recycle_view)
    RecyclerView mStudyPlanRecycleView;
    @BindView(R.id.study_plan_status_layout_view)
    StatusLayoutView mStudyPlanStatusLayoutView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Replaced by a new instance whenever a page at offset 0 arrives, so any reference kept
     * elsewhere can go stale after a refresh.
     */
    private RecycleAdapterCard mAdapter;
    /**
     * Load types decide which indicator loadFinish closes: the status view for a general load, the
     * header for a refresh, the footer for load-more.
     */
    private final int GENERAL_LOAD_TYPE = 0;
    private final int REFRESH_LOAD_TYPE = 1;
    private final int MORE_LOAD_TYPE = 2;

    /**
     * Paging offset in items, moved by mLimit per page: 0, 20, 40 with the default limit of 20.
     */
    private int mOffset = 0;
    private int mLimit = 20;

    private MainActivity mActivity;
    /**
     * Guards loadData so a second trigger does not start a parallel request; cleared by
     * loadFinish.
     */
    private boolean isLoading;
    /**
     * Last known drag state of the list, forwarded to the activity on every scroll-state change.
     */
    private boolean isScrolling = false;

    /**
     * Set from an EventMyAlbum event and consumed by the next visible onResume or
     * setUserVisibleHint, which turns it into one autoRefresh.
     */
    private boolean isToRefresh = false;

    public static StudyPlanFragment newInstance() {
        return new StudyPlanFragment();
    }

    @Override
    protected void setBaseViewTag(View view) {
        view.setTag(R.id.id_fragment_name_tag, getClass().getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_plan;
    }

    @Override
    protected void loadView() {
        UtUIHelper.setStatusBarHeight(mStatusBar);
        mStudyPlanRefreshLayout.setOnRefreshListener(this);
        mStudyPlanRefreshLayout.setOnLoadMoreListener(this);
        mStudyPlanRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);

        CmRefreshHeaderView refreshHeaderView = new CmRefreshHeaderView(mActivity, CmRefreshHeaderView.REFRESH_DES_TYPE_1);
        mStudyPlanRefreshLayout.setRefreshHeader(refreshHeaderView);

        setupRecycleView();

        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // loadView from failing; onDetach does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Binds an adapter built with null data so mAdapter already exists when visibleLoadData or
     * getCalendarStatus run before the first response.
     */
    private void setupRecycleView() {
        mAdapter = new RecycleAdapterCard(null);
        mAdapter.bindToRecyclerView(mStudyPlanRecycleView);

        mStudyPlanStatusLayoutView.setOnRefreshListener(this);
    }

    private void loadData(int loadType) {
        // Only one request runs at a time. A second trigger ends its own spinner right away as a
        // success and starts no request, the running request stays marked as busy, and for a
        // load-more the offset advanced by onLoadMore is moved back.
        if (isLoading) {
            if (loadType == MORE_LOAD_TYPE) {
                mOffset -= mLimit;
            }
            loadFinish(loadType, true);
            isLoading = true;
            return;
        }
        isLoading = true;
        // Only the general load shows the full-screen loading view; refresh and load-more rely on
        // the refresh layout's own header and footer.
        if (loadType == GENERAL_LOAD_TYPE) {
            mStudyPlanStatusLayoutView.showLoadingView();
        }
        final String DCARD_HOME_ENGLISH = "Home_English";
        // The offset is captured when the request starts, so the success handler still knows
        // whether this was the first page even if mOffset has moved since.
        final int requestOffset = mOffset;
        BenewApi.getInstance().getCardPage(DCARD_HOME_ENGLISH, mOffset, mLimit, new BenewBaseObserver<CardData>() {

            @Override
            public void onSuccess(CardData responseBody) {
                // A null body gives a null card list, which injectDatas receives as is; the
                // empty-result branch below then decides what to show.
                List<Map<String, Object>> cardList = responseBody != null ? responseBody.getDatas() : null;
                String temStr = new DCardManager().getTemplates();
                // The server card list is merged into the locally stored template string; the
                // adapter shows the merged rows while keeping the raw list separately as card
                // data.
                List<Map<String, Object>> exportDatas = DCardParseManager.injectDatas(temStr, cardList);
                List<Map<String, Object>> list2;
                try {
                    // The same template string is parsed again into plain maps for the adapter;
                    // malformed JSON leaves the templates null instead of aborting the page.
                    list2 = (List<Map<String, Object>>) CardGsonUtils.fromJson(temStr, new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    list2 = null;
                }

                final List<Map<String, Object>> finalList = cardList;
                final List<Map<String, Object>> finalTempS = list2;
                // The adapter and views are touched only on the UI thread, and the isAdded check
                // drops results that arrive after the fragment left its activity.
                ThreadUtils.runOnUiThread(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    setupTitle(responseBody);
                    if (exportDatas != null && !exportDatas.isEmpty()) {
                        // For offset 0 a new adapter replaces the old one and the scroll listener
                        // is added; each such page adds another reference to the same listener
                        // object.
                        if (requestOffset == 0) {
                            mAdapter = new RecycleAdapterCard(exportDatas);
                            mAdapter.bindToRecyclerView(mStudyPlanRecycleView);
                            mAdapter.setCardData(finalList);
                            mStudyPlanRecycleView.addOnScrollListener(onScrollListener);
                        } else {
                            // Later pages append both the merged rows and the raw card data,
                            // keeping the two lists in step for the calendar lookups.
                            mAdapter.addData(exportDatas);
                            mAdapter.addCardData(finalList);
                        }
                        mAdapter.setTemplates(finalTempS);
                    } else if (mAdapter.getData().isEmpty()) {
                        loadFinish(loadType, true);
                        mStudyPlanStatusLayoutView.showErrorView();
                        return;
                    }

                    loadFinish(loadType, true);

                    // The server's finished flag disables further load-more until onRefresh or
                    // onRefreshData clear it with setNoMoreData(false).
                    if (responseBody != null && responseBody.isFinished()) {
                        mStudyPlanRefreshLayout.setNoMoreData(true);
                    }

                    // The guide and the end dialog run after the adapter holds fresh card data,
                    // because both read the calendar card's stateInfo from it.
                    executeNewbieGuide();
                    showDialogEdifyEnd();

                });

            }

            @Override
            public void onFailure(ResponseError responseError) {
                // On failure the error view appears only when the list has no rows, so a failed
                // refresh or load-more keeps existing content on screen.
                if (!isAdded()) {
                    return;
                }
                loadFinish(loadType, false);
                if (mAdapter == null || mAdapter.getData().isEmpty()) {
                    mStudyPlanStatusLayoutView.showErrorView();
                }
            }

        });
    }

    /**
     * Builds a rounded search bar as the adapter header; the early return keeps a second header
     * from being added to an adapter that already has one.
     */
    private void addHeadView() {
        if (mAdapter != null && mAdapter.getHeaderLayout() != null) {
            return;
        }
        LinearLayout layout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int staticsMargin = UtUIHelper.dipToPx(mActivity, 15);
        layoutParams.leftMargin = staticsMargin;
        layoutParams.rightMargin = staticsMargin;
        layoutParams.topMargin = staticsMargin;
        layout.setLayoutParams(layoutParams);
        layout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.white_fillet_bg));
        ImageView imageView = new ImageView(mActivity);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 12), UtUIHelper.dipToPx(mActivity, 12));
        imageView.setImageResource(R.drawable.ui_search);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setLayoutParams(imageViewParams);
        layout.addView(imageView);

        TextView textView = new TextView(mActivity);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams.topMargin = UtUIHelper.dipToPx(mActivity, 10);
        textViewParams.bottomMargin = UtUIHelper.dipToPx(mActivity, 10);
        textViewParams.leftMargin = UtUIHelper.dipToPx(mActivity, 7);
        textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_4));
        textView.setTextSize(12);
        textView.setText("点击搜索绘本");
        textView.setLayoutParams(textViewParams);
        layout.addView(textView);

        // Tapping the header jumps by code through DJumpManager rather than starting an activity
        // directly.
        layout.setOnClickListener(view -> {
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode("BookSearch");
            DJumpManager.getInstance().jumpTo(jumpModel);
        });
        mAdapter.addHeaderView(layout);
    }

    /**
     * A null body or an empty title leaves the text set by the layout or by the previous page.
     */
    private void setupTitle(CardData data) {
        if (data == null) {
            return;
        }
        String pageTitle = data.getPageTitle();
        if (!TextUtils.isEmpty(pageTitle)) {
            mTvTitle.setText(pageTitle);
        }
    }

    /**
     * Clears the busy flag and closes the matching indicator. For a failed load-more the offset is
     * rolled back: onLoadMore moved it from 20 to 40, a failure returns it to 20, so the next
     * load-more asks for the same page again.
     */
    private void loadFinish(int type, boolean result) {
        isLoading = false;
        if (type == REFRESH_LOAD_TYPE) {
            mStudyPlanRefreshLayout.finishRefresh();
        } else if (type == MORE_LOAD_TYPE) {
            if (!result) {
                mOffset -= mLimit;
            }
            mStudyPlanRefreshLayout.finishLoadMore(result);
        } else {
            mStudyPlanStatusLayoutView.showSuccessView();
        }
    }

    /**
     * Forwards a playback state change to the adapter; it does nothing before setupRecycleView has
     * created one.
     */
    public void itemNotifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.playStatusChanged();
        }
    }

    /**
     * Resume first runs the visibility-driven load, then consumes a pending isToRefresh with
     * autoRefresh, which shows the header and calls onRefresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        visibleLoadData(getUserVisibleHint());

        LogUtils.d("Fragment恢复活动了！！！");
        if (getUserVisibleHint() && isToRefresh) {
            isToRefresh = false;
            mStudyPlanRefreshLayout.autoRefresh();
        }
    }

    /**
     * Keeps the first attached context as the activity; the cast requires the host to be
     * MainActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            mActivity = ((MainActivity) context);
        }
    }

    /**
     * Clearing mActivity here means callbacks that use it, such as the scroll listener and the
     * guide handlers, must not run after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * A pull refresh restarts from the first page, so the success handler rebuilds the adapter
     * instead of appending.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mOffset = 0;
        mStudyPlanRefreshLayout.setNoMoreData(false);
        loadData(REFRESH_LOAD_TYPE);
    }

    /**
     * When the fragment becomes visible with a pending refresh it only triggers autoRefresh and
     * returns early, skipping visibleLoadData and the tracking call for that change.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isToRefresh) {
            mStudyPlanRefreshLayout.autoRefresh();
            isToRefresh = false;
            return;
        }
        visibleLoadData(isVisibleToUser);
        DTrackFragmentHelper.setUserPageVisibleHint(isVisibleToUser, StudyPlanFragment.class.getSimpleName());

    }

    /**
     * Runs on a background thread and only stores the flag; the refresh itself waits until the
     * fragment is visible.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void setToRefresh(EventMyAlbum myAlbum) {
        if (myAlbum != null) {
            isToRefresh = myAlbum.isToRefresh();
        }
    }

    /**
     * Reloads when fewer than two rows are present or when the global flag asks for it, then
     * clears the flag so other visibility changes do not reload again.
     */
    private void visibleLoadData(boolean visible) {
        if (visible && mAdapter != null) {
            if (mAdapter.getData().size() < 2 || AppData.STUDY_PLAN_NEED_REFRESH) {
                onRefreshData();
                AppData.STUDY_PLAN_NEED_REFRESH = false;
            }
        }
    }

    /**
     * Chooses among three status states from the account privilege and the local baby id:
     * privilege 1, or privilege 2 with a baby id of 0, show an empty view with a button and return
     * false; any other case shows the success view and returns true.
     */
    private boolean hasLoginOrBaby() {
        int privilege = AccountManager.getInstance().getUserPrivilege();
        if (privilege == 1) {
            mStudyPlanStatusLayoutView.showEmptyView(getString(R.string.string_visitor_des)
                    , R.drawable.icon_app_status_10, getString(R.string.string_visitor_button));
            return false;
        } else if (privilege == 2 && (UtConfig.getLocalBabyId() == 0)) {
            mStudyPlanStatusLayoutView.showEmptyView(getString(R.string.string_empty_baby_des)
                    , R.drawable.icon_app_status_2, getString(R.string.string_empty_baby_button));
            return false;
        } else {
            mStudyPlanStatusLayoutView.showSuccessView();
            return true;
        }
    }

    /**
     * The offset is advanced before the request; loadData or loadFinish move it back if the
     * request is skipped or fails.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mOffset += mLimit;
        loadData(MORE_LOAD_TYPE);
    }

    /**
     * A general load: resets paging and the no-more-data state, and shows the full-screen loading
     * view instead of the pull header.
     */
    @Override
    protected void onRefreshData() {
        mOffset = 0;
        mStudyPlanRefreshLayout.setNoMoreData(false);
        loadData(GENERAL_LOAD_TYPE);
    }

    /**
     * Handles the empty view's button with the same privilege values as hasLoginOrBaby; other
     * values do nothing.
     */
    @Override
    public void onClickEmptyStatus() {
        int privilege = AccountManager.getInstance().getUserPrivilege();
        if (privilege == 1) {
            AccountManager.getInstance().executeRegisterUser(mActivity);
        } else if (privilege == 2) {
            AccountManager.getInstance().executeCreateBaby(mActivity);
        }

    }

    /**
     * A CalendarList event reloads the whole page on the main thread from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCmEventMessage(CalendarList calendarList) {
        onRefreshData();
    }

    /**
     * Skipped while a novice guide is open or when the calendar card does not report hasFinished.
     */
    private void showDialogEdifyEnd() {
        if (NoviceGuideMasterManager.getInstance().isGuideOpened()) {
            return;
        }

        boolean hasFinished = getCalendarStatus("hasFinished");
        if (!hasFinished) {
            return;
        }

        String key = "studyPlanEdifyEndTime";
        long lastEndTime = UtSharePreferences.getInstance().getLong(key);
        long currentTime = new Date().getTime();
        // The dialog appears only on tab index 2 and when the stored time differs from now by at
        // least 1440000 ms; the new time is saved before showing it, so the next check counts from
        // this showing.
        if (mActivity.getCurrentTabIndex() == 2
                && Math.abs(currentTime - lastEndTime) >= 1440000L) {
            UtSharePreferences.getInstance().put(key, currentTime);
            new CmAlertDialog(mActivity).getInstance()
                    .setTitle("提示")
                    .setMessage("熏陶课表有专辑已结束熏陶，请确认是否重新熏陶！")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("查看", (dialog, which) -> {
                        // The second button opens the plan list at the finishedDay value from the
                        // calendar card, or day 0 when the card or key is missing.
                        dialog.dismiss();
                        int day = getCalendarParam("finishedDay");
                        JumpEdifyPlanList(day);
                    }).create().show();
        }
    }


    // 跳转我的收藏界面
    private void jumpMyCollect() {
        Intent intent = new Intent(mActivity, AlbumCollectionActivity.class);
        startActivity(intent);
    }

    // 跳转云盘界面
    private void jumpCloudStorage() {
        Intent intent = new Intent(mActivity, YunFileActivity.class);
        startActivity(intent);
    }

    private void jumpRecordedStory() {
        Intent intent = new Intent(mActivity, RecordActivity.class);
        startActivity(intent);
    }

    /**
     * Scrolls so the item at the adapter index sits at the top edge; nothing happens if the list
     * has no layout manager yet.
     */
    private void scrollToPositionWithOffset(int index) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mStudyPlanRecycleView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    /**
     * Returns null when the item at that index has no bound view holder, for example when it is
     * not laid out yet.
     */
    private View getViewByPosition(int index) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = mStudyPlanRecycleView.findViewHolderForAdapterPosition(index);
        if (viewHolder != null) {
            view = viewHolder.itemView;
        }
        return view;
    }

    /**
     * Returns the index of the first row whose componentCode starts with the given code, or -1 for
     * no adapter, an empty code or no match.
     */
    private int getPositionByComponentCode(String componentCode) {
        if (mAdapter == null || TextUtils.isEmpty(componentCode)) {
            return -1;
        }
        List<Map<String, Object>> data = mAdapter.getData();
        int size = data.size();
        for (int k = 0; k < size; k++) {
            String componentCode1 = UtMapGetter.getMapObject2String(data.get(k), "componentCode");
            if (componentCode1 != null && componentCode1.startsWith(componentCode)) {
                return k;
            }
        }
        return -1;
    }

    // region 新手引导
    public void executeNewbieGuide() {
        NewbieGuideUIHelper.getInstance()
                .startExecuteGuide("MainStudyHome", stepObject -> {
                    if (mActivity.getCurrentTabIndex() != 2) {
                        NoviceGuideMasterManager.getInstance().resetGuide();
                        return;
                    }
                    int stepId = UtMapGetter.getMapObject2Int(stepObject, "uid");
                    // Step ids not listed here are ignored.
                    switch (stepId) {
                        case 118:
                            showGuide118Step5();
                            break;
                        case 103:
                            showGuide1034Step2();
                            break;
                        case 124:
                            showGuide124Step2();
                            break;
                        case 130:
                        case 131:
                        case 132:
                            showGuide132Step2(stepId);
                            break;
                    }
                });
    }

    /**
     * Scrolls to the top before showing the step so the highlighted area is on screen; the
     * callback opens the recording screen.
     */
    private void showGuide1034Step2() {
        // 录制故事
        scrollToPositionWithOffset(0);
        NewbieGuideUIHelper.getInstance().showGuide103Step2(mActivity, () -> {
            jumpRecordedStory();
        });
    }

    /**
     * Same pattern as the other steps: scroll to the top, then the step callback opens the
     * collection screen.
     */
    private void showGuide118Step5() {
        scrollToPositionWithOffset(0);
        NewbieGuideUIHelper.getInstance().showGuide118Step5(mActivity,
                () -> {
                    jumpMyCollect();
                });
    }

    /**
     * The callback of this step opens the cloud file screen.
     */
    private void showGuide124Step2() {
        scrollToPositionWithOffset(0);
        NewbieGuideUIHelper.getInstance().showGuide124Step2(mActivity,
                () -> {
                    jumpCloudStorage();
                });
    }

    /**
     * Passes the day as the jumpDay parameter of an EdifyPlanList jump.
     */
    private void JumpEdifyPlanList(int day) {
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode("EdifyPlanList");
        Map<String, Object> params = new HashMap<>();
        params.put("jumpDay", day);
        jumpModel.setParams(params);
        DJumpManager.getInstance().jumpTo(jumpModel);
    }

    /**
     * Checks run in order: a paused calendar for ids 131 and 132, then an empty calendar, then a
     * missing calendar card, each showing a precondition dialog and stopping. Only when all pass
     * does the step highlight the calendar card.
     */
    private void showGuide132Step2(int guideId) {
        boolean hasPauseSeries = (guideId == 131 || guideId == 132)
                && getCalendarStatus("pauseAt");
        if (hasPauseSeries) {
            NewbieGuideUIHelper.getInstance()
                    .dialogGuidePrecondition(mActivity, 11);
            return;
        }

        boolean isEmpty = getCalendarStatus("isEmpty") ;
        if(isEmpty){
            NewbieGuideUIHelper.getInstance()
                    .dialogGuidePrecondition(mActivity, 4);
            return;
        }

        int position = getPositionByComponentCode(CARD_CODE_CALENDAR_ARRANGE);
        if (position == -1) {
            NewbieGuideUIHelper.getInstance()
                    .dialogGuidePrecondition(mActivity, 3);
        } else {
            scrollToPositionWithOffset(position);
            final int finalPosition = position;
            // The 500 ms delay lets the list finish scrolling and bind the item first; if it is
            // still unbound the guide receives a null view.
            mStudyPlanRecycleView.postDelayed(() -> {
                View view = getViewByPosition(finalPosition);
                NewbieGuideUIHelper.getInstance().showGuide132Step2(view, mActivity
                        , () -> {
                            int day = getCalendarParam("hasEdifyDay");
                            JumpEdifyPlanList(day);
                        });
            }, 500);
        }
    }

    /**
     * Walks the raw card data and lets the first calendar card that has stateInfo decide the
     * answer; unknown type names and cards without stateInfo give false.
     */
    private boolean getCalendarStatus(String type) {
        if (mAdapter == null) {
            return false;
        }
        List<Map<String, Object>> cardData = mAdapter.getCardData();
        if (cardData == null) {
            return false;
        }
        for (Map<String, Object> map : cardData) {
            if (map != null) {
                String componentCode = UtMapGetter.getMapObject2String(map, "componentCode");
                if (componentCode != null && componentCode.startsWith(CARD_CODE_CALENDAR_ARRANGE)) {
                    Object stateInfoObject = map.get("stateInfo");
                    if (stateInfoObject != null) {
                        Map stateInfoMap = (Map) stateInfoObject;
                        if ("pauseAt".equals(type)) {
                            // pauseAt counts as set when its string value is non-empty, so only
                            // its presence matters, not its content.
                            return !TextUtils.isEmpty(UtMapGetter.getMapObject2String(stateInfoMap, "pauseAt"));
                        } else if ("isEmpty".equals(type)) {
                            return UtMapGetter.getMapObjectBoolen(stateInfoMap, "isEmpty");
                        } else if ("hasFinished".equals(type)) {
                            return UtMapGetter.getMapObjectBoolen(stateInfoMap, "hasFinished");
                        }
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same lookup as getCalendarStatus but reads an int under the given key; 0 is returned
     * whenever the adapter, the card data or the calendar card's stateInfo is missing.
     */
    private int getCalendarParam(String paramCode) {
        if (mAdapter == null) {
            return 0;
        }
        List<Map<String, Object>> cardData = mAdapter.getCardData();
        if (cardData == null) {
            return 0;
        }
        for (Map<String, Object> map : cardData) {
            if (map != null) {
                String componentCode = UtMapGetter.getMapObject2String(map, "componentCode");
                if (componentCode != null && componentCode.startsWith(CARD_CODE_CALENDAR_ARRANGE)) {
                    Object stateInfoObject = map.get("stateInfo");
                    if (stateInfoObject != null) {
                        Map stateInfoMap = (Map) stateInfoObject;
                        return UtMapGetter.getMapObject2Int(stateInfoMap, paramCode);
                    }
                }
            }
        }
        return 0;
    }



    /**
     * Unlike getPositionByComponentCode, this needs an exact match on the value stored under the
     * given key and skips null rows; it returns -1 when nothing matches.
     */
    private int getGuideContentIndex(String componentCode, String key) {
        if (mAdapter == null) {
            return -1;
        }
        int index = -1;
        int itemCount = mAdapter.getData().size();
        for (int i = 0; i < itemCount; i++) {
            Map<String, Object> data = mAdapter.getItem(i);
            if (data == null) {
                continue;
            }
            String cardCode = UtMapGetter.getMapObject2String(data, key);
            if (componentCode.equals(cardCode)) {
                index = i;
                break;
            }
        }

        return index;
    }
    // endregion 新手引导

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isScrolling = false;
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isScrolling = true;
            }
            mActivity.setToWelt(isScrolling);
        }
    };

    /**
     * Callback contract for a host that wants item positions from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int position);
    }

}
