/*
 * Shows a paged list of dynamic cards that getCardPage("Event", offset, limit) returns, with
 * pull-to-refresh and load-more. Refresh paths reset mOffset to 0 and load-more advances it by
 * mLimit before calling loadData. loadFinish stops the matching indicator and rolls the offset
 * back when a load-more fails. In the success callback the page data is injected into card
 * templates, then UI work is posted to the main thread: a page at offset 0 replaces the adapter
 * and later pages are appended. An EventBus event only sets isToRefresh; the refresh itself runs
 * the next time the fragment resumes or becomes visible.
 */
package com.mibelio.ntt.memory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.utils.CardGsonUtils;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.card.DCardManager;
import com.mibelio.ntt.card.DCardParseManager;
import com.mibelio.ntt.card.RecycleAdapterCard;
import com.mibelio.ntt.customui.CmRefreshHeaderView;
import com.mibelio.ntt.customui.StatusLayoutView;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.CardData;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtMapGetter;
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

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindMainMemory extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.memory_bar)
    View mMemoryBar;

    @BindView(R.id.memory_refresh_layout)
    SmartRefreshLayout mMemoryRefreshLayout;

    @BindView(R.id.memory_recycle_view)
    RecyclerView mMemoryRecycleView;

    @BindView(R.id.memory_status_layout_view)
    StatusLayoutView mMemoryStatusLayoutView;


    @BindView(R.id.tv_memory_page_title)
    TextView mTvTitle;

    private MainActivity mActivity;

    private RecycleAdapterCard mAdapter;

    /**
     * The load type decides which indicator loadFinish closes: the status layout, the
     * pull-to-refresh header or the load-more footer.
     */
    private final int GENERAL_LOAD_TYPE = 0;
    private final int REFRESH_LOAD_TYPE = 1;
    private final int MORE_LOAD_TYPE = 2;

    /**
     * Set while a request is running so that overlapping refresh or load-more calls are turned
     * away in loadData.
     */
    private boolean isLoading;

    /**
     * mOffset is the item offset sent to the server and moves in steps of mLimit, 20 per page.
     */
    private int mOffset = 0;
    private int mLimit = 20;

    private boolean isScrolling = false;

    /**
     * Pending-refresh flag set from the EventBus subscriber and consumed in onResume or
     * setUserVisibleHint.
     */
    private boolean isToRefresh = false;

    /**
     * Dragging sets the flag and idle clears it; settling keeps the previous value, and the
     * activity is told the current value on every state change.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    isScrolling = true;
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    isScrolling = false;
                    break;
            }

            mActivity.setToWelt(isScrolling);
        }
    };

    public FindMainMemory() {

    }

    public static FindMainMemory newInstance() {
        return new FindMainMemory();
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    /**
     * The registration check keeps a repeated loadView from registering twice; onDetach
     * unregisters.
     */
    @Override
    protected void loadView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UtUIHelper.setStatusBarHeight(this.mMemoryBar);
        this.mMemoryRefreshLayout.setOnRefreshListener(this);
        this.mMemoryRefreshLayout.setOnLoadMoreListener(this);
        this.mMemoryRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        this.mMemoryRefreshLayout.setRefreshHeader(new CmRefreshHeaderView(this.mActivity, CmRefreshHeaderView.REFRESH_DES_TYPE_1));
        this.setupRecycleView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_memory_home;
    }

    /**
     * Starts with an empty adapter so that visibleLoadData has an adapter to inspect before the
     * first page arrives.
     */
    private void setupRecycleView() {
        this.mAdapter = new RecycleAdapterCard(null);
        this.mAdapter.bindToRecyclerView(this.mMemoryRecycleView);
        this.mMemoryStatusLayoutView.setOnRefreshListener(this);
    }

    private void loadData(int loadType) {
        // Example: offset 20, onLoadMore raises it to 40, a load is busy, so it goes back to 20
        // and this request's indicator is closed with success.
        if (this.isLoading) {
            if (loadType == MORE_LOAD_TYPE) {
                this.mOffset -= this.mLimit;
            }
            this.loadFinish(loadType, true);
            return;
        }
        this.isLoading = true;
        // Only the first or full reload covers the page with the loading view; refresh and
        // load-more use the layout's own indicators.
        if (loadType == GENERAL_LOAD_TYPE) {
            this.mMemoryStatusLayoutView.showLoadingView();
        }
        BenewApi.getInstance().getCardPage("Event", this.mOffset, this.mLimit, new BenewBaseObserver<CardData>() {
            @Override
            public void onSuccess(CardData data) {
                List<Map<String, Object>> datas = data != null ? data.getDatas() : null;
                DCardManager cardManager = new DCardManager();
                String templates = cardManager.getTemplates();
                List contentCards = DCardParseManager.injectDatas(templates, datas);
                List<Map<String, Object>> parsedTemplates = null;
                // If the templates fail to parse, parsedTemplates stays null and the adapter receives
                // null templates.
                try {
                    parsedTemplates = (List<Map<String, Object>>) CardGsonUtils.fromJson(templates, new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                List<Map<String, Object>> finalDatas = datas;
                List<Map<String, Object>> finalParsedTemplates = parsedTemplates;
                // The callback may not be on the main thread, and the fragment may have been
                // detached by the time it runs, so the views are touched only when it is still
                // added.
                ThreadUtils.runOnUiThread(() -> {
                    if (!FindMainMemory.this.isAdded()) {
                        return;
                    }
                    FindMainMemory.this.setupTitle(data);
                    // An empty page with cards already shown falls through to loadFinish. Only an
                    // empty list shows the error view, and that branch finishes the indicator
                    // through loadFinish before returning.
                    if (contentCards == null || contentCards.isEmpty()) {
                        if (FindMainMemory.this.mAdapter.getData().isEmpty()) {
                            FindMainMemory.this.isLoading = false;
                            FindMainMemory.this.loadFinish(loadType, false);
                            FindMainMemory.this.mMemoryStatusLayoutView.showErrorView();
                            return;
                        }
                    } else {
                        // Offset 0 means a refresh, so a new adapter replaces the old list rather
                        // than appending to it.
                        if (FindMainMemory.this.mOffset == 0) {
                            FindMainMemory.this.mAdapter = new RecycleAdapterCard(contentCards);
                            FindMainMemory.this.mAdapter.bindToRecyclerView(FindMainMemory.this.mMemoryRecycleView);
                            FindMainMemory.this.mMemoryRecycleView.addOnScrollListener(FindMainMemory.this.onScrollListener);
                            FindMainMemory.this.mAdapter.setCardData(finalDatas);
                        } else {
                            FindMainMemory.this.mAdapter.addData(contentCards);
                            FindMainMemory.this.mAdapter.addCardData(finalDatas);
                        }
                        // Templates are set on both paths; after a parse failure they are set to
                        // null.
                        FindMainMemory.this.mAdapter.setTemplates(finalParsedTemplates);
                    }
                    FindMainMemory.this.loadFinish(loadType, true);
                    // Marks the footer as exhausted after loadFinish so no further load-more is
                    // triggered for this list.
                    if (data != null && data.isFinished()) {
                        FindMainMemory.this.mMemoryRefreshLayout.setNoMoreData(true);
                    }
                });
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!FindMainMemory.this.isAdded()) {
                    return;
                }
                // loadFinish runs first because for a general load it shows the success view,
                // which would otherwise hide the error view shown next.
                FindMainMemory.this.loadFinish(loadType, false);
                if (FindMainMemory.this.mAdapter == null || FindMainMemory.this.mAdapter.getData().isEmpty()) {
                    FindMainMemory.this.mMemoryStatusLayoutView.showErrorView();
                }
            }
        });
    }

    //设置页面标题
    private void setupTitle(CardData cardData) {
        if (cardData != null) {
            String pageTitle = cardData.getPageTitle();
            if (!TextUtils.isEmpty(pageTitle)) {
                this.mTvTitle.setText(pageTitle);
            }
        }
    }

    /**
     * Always clears isLoading. A failed load-more subtracts mLimit again, for example 40 back to
     * 20, so the next attempt asks for the same page.
     */
    private void loadFinish(int loadType, boolean result) {
        this.isLoading = false;
        if (loadType == REFRESH_LOAD_TYPE) {
            this.mMemoryRefreshLayout.finishRefresh();
        } else if (loadType == MORE_LOAD_TYPE) {
            if (!result) {
                this.mOffset -= this.mLimit;
            }
            this.mMemoryRefreshLayout.finishLoadMore(result);
        } else {
            // A general load shows the success view even when result is false; callers that need
            // the error view show it after this call.
            this.mMemoryStatusLayoutView.showSuccessView();
        }
    }


    public void itemNotifyDataSetChanged() {
        if (this.mAdapter != null) {
            this.mAdapter.playStatusChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.visibleLoadData(this.getUserVisibleHint());
        LogUtils.d("Fragment恢复活动了！！！");
        // A refresh requested through EventBus while hidden runs here once the fragment is visible
        // again, and the flag is cleared so it runs once.
        if (getUserVisibleHint() && isToRefresh) {
            isToRefresh = false;
            mMemoryRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.mActivity == null) {
            // The host must be MainActivity; any other activity throws a ClassCastException on
            // this cast.
            this.mActivity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mActivity = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.mOffset = 0;
        this.mMemoryRefreshLayout.setNoMoreData(false);
        this.loadData(REFRESH_LOAD_TYPE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request; loadData or loadFinish subtracts it again if the page
        // cannot be loaded.
        this.mOffset += this.mLimit;
        this.loadData(MORE_LOAD_TYPE);
    }

    @Override
    protected void onRefreshData() {
        this.mOffset = 0;
        this.mMemoryRefreshLayout.setNoMoreData(false);
        this.loadData(GENERAL_LOAD_TYPE);
    }

    private void visibleLoadData(boolean isVisibleToUser) {
        if (isVisibleToUser && this.mAdapter != null) {
            // Reloads when fewer than 2 cards are shown or when the shared AppData flag asks for
            // it, and then clears that flag.
            if (this.mAdapter.getData().size() < 2 || AppData.STUDY_PLAN_NEED_REFRESH) {
                this.onRefreshData();
                AppData.STUDY_PLAN_NEED_REFRESH = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pending refresh takes priority and returns early, skipping visibleLoadData and the
        // page-visibility report to DTrackFragmentHelper.
        if (isVisibleToUser && isToRefresh) {
            mMemoryRefreshLayout.autoRefresh();
            isToRefresh = false;
            return;
        }

        visibleLoadData(isVisibleToUser);

        DTrackFragmentHelper.setUserPageVisibleHint(isVisibleToUser, FindMainMemory.class.getSimpleName());
    }

    /**
     * Runs on a background thread, so it only records the flag; refreshing happens later on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void setToRefresh(EventMyAlbum eventMyAlbum) {
        if (eventMyAlbum == null) {
            return;
        }
        isToRefresh = eventMyAlbum.isToRefresh();
    }

    /**
     * Privilege 1, or privilege 2 with a local baby id of 0, shows an empty view with its own text
     * and button and returns false; otherwise the success view is shown and true is returned.
     */
    private boolean hasLoginOrBaby() {
        int userPrivilege = AccountManager.getInstance().getUserPrivilege();
        if (userPrivilege == 1) {
            this.mMemoryStatusLayoutView.showEmptyView(this.getString(R.string.string_visitor_des),
                    R.drawable.icon_app_status_10,
                    this.getString(R.string.string_visitor_button));
            return false;
        }

        if (userPrivilege == 2 && UtConfig.getLocalBabyId() == 0) {
            this.mMemoryStatusLayoutView.showEmptyView(this.getString(R.string.string_empty_baby_des),
                    R.drawable.icon_app_status_2,
                    this.getString(R.string.string_empty_baby_button));
            return false;
        }

        mMemoryStatusLayoutView.showSuccessView();
        return true;
    }

    // 滚动到指定位置，并设置位置到顶部 position：索引从0开始
    private void scrollToPositionWithOffset(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.mMemoryRecycleView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    // 获取所在位置的View
    @Nullable
    private View getViewByPosition(int position) {
        RecyclerView.ViewHolder viewHolder = this.mMemoryRecycleView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            return viewHolder.itemView;
        }
        return null;
    }

    // 根据部件代码获取所在位置
    private int getPositionByComponentCode(String componentCode) {
        int count;
        if (this.mAdapter == null || TextUtils.isEmpty(componentCode)) {
            return -1;
        }
        String s;
        List<Map<String, Object>> data = this.mAdapter.getData();
        count = data.size();
        for (int i = 0; i < count; ++i) {
            s = UtMapGetter.getMapObject2String(data.get(i), "componentCode");
            if (s != null && s.startsWith(componentCode)) {
                return i;
            }
        }
        return -1;
    }

    // 获取Guide的所在位置
    private int getGuideContentIndex(String type, String typeKey) {
        Map<String, Object> item;
        if (this.mAdapter == null) {
            return -1;
        }
        int dataSize = this.mAdapter.getData().size();
        for (int i = 0; i < dataSize; i++) {
            item = this.mAdapter.getItem(i);
            if (item != null && type.equals(UtMapGetter.getMapObject2String(item, typeKey))) {
                return i;
            }
        }
        return -1;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int code);
    }
}
