/*
 * Shows a scrollable page of server-defined cards for the page code passed in the Intent, with
 * pull-to-refresh, paged loading and an optional share menu. loadView wires the refresh layout and
 * an empty adapter; onResume, refresh, load-more and the empty-state tap all funnel into loadData,
 * which fetches one page by offset and limit. The page is merged with locally held templates and
 * then either replaces the adapter (offset 0) or is appended. mOffset, mRequestOffset and
 * mIsLoading are shared between loadData, loadFinish and the listeners so that overlapping or
 * failed requests do not leave the offset wrong. Scroll changes, pause and resume drive the
 * playback state of the first item whose componentCode is "cardResource".
 */
package com.mibelio.ntt.card;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.utils.CardGsonUtils;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmRefreshHeaderView;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CardData;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtShareHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.wxapi.WXShareManager;
import com.blankj.utilcode.util.ThreadUtils;
import com.bralanor.tracker.DTracker;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the pull-to-refresh and the load-more listener of mRefreshLayout, so header and
 * footer gestures both end up in loadData.
 */
public class DynamicCardActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private RecycleAdapterCard mAdapter;


    private String mTitle;
    private String mPageCode;
    private long mCardId;
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareIcon;

    /**
     * Set while a getCardPage request is in flight; mRequestOffset holds the offset that request
     * was sent with, so a rejected overlapping call can roll mOffset back to it.
     */
    private boolean mIsLoading;
    private int mRequestOffset;

    private final int GENERAL_LOAD_TYPE = 0;                                                            // 普通加载（显示加载状态）
    private final int REFRESH_LOAD_TYPE = 1;                                                            // 下拉刷新加载
    private final int MORE_LOAD_TYPE = 2;                                                               // 上拉加载更多

    /**
     * Offset of the next request, moved in steps of mLimit: two load-mores after a refresh give 0,
     * 20, 40.
     */
    private int mOffset = 0;
    private int mLimit = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_card;
    }

    @Override
    protected void loadView() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            mPageCode = intent.getStringExtra("pageCode");
            // A value of 0 means there is no card to scroll to, because locationCard is only
            // called when mCardId is non-zero.
            mCardId = intent.getLongExtra("cardId", 0);

            // Also repeated in onResume, so the page code is registered with the tracker every
            // time the page comes back to the front.
            collectPageCode();

            Log.d("DynamicCardActivity", "loadView: mPageCode = " + mPageCode);
            Log.d("DynamicCardActivity", "loadView: mCardId = " + mCardId);
        }
        // Placeholder title from the Intent; a successful load replaces it with the server's page
        // title.
        setBaseActionBarView(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        setStatusBarVisible(true);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        mRefreshLayout.setRefreshHeader(new CmRefreshHeaderView(this,CmRefreshHeaderView.REFRESH_DES_TYPE_1));
        setupRecycleView();

        // The guard stops a second register call, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setBaseStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get a white
        // status bar colour instead.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    private void  collectPageCode() {
        if (!TextUtils.isEmpty(mPageCode)) {
            DTracker.addSpecialHandleItem(this.getClass().getSimpleName(), mPageCode);
        }
    }

    private void setupRecycleView() {
        // An empty adapter binds the list before any data arrives; the first page at offset 0
        // replaces it with a new adapter.
        mAdapter = new RecycleAdapterCard(null);
        mAdapter.bindToRecyclerView(mRecycleView);
    }

    /**
     * Any posted CalendarList reloads the page from offset 0 on the main thread; the event's
     * contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCmEventMessage(CalendarList calendarList) {
        onRefreshData();
    }

    @Override
    protected void onResume() {
        collectPageCode();
        super.onResume();
        // Reloads when nothing is shown yet or when the global flag asks for it; the flag is
        // cleared at once so later resumes do not reload again.
        if (mAdapter == null || mAdapter.getData().size() < 1 || AppData.DYNAMIC_CARD_NEED_REFRESH){
            onRefreshData();
            AppData.DYNAMIC_CARD_NEED_REFRESH = false;
        }
        setVideoPause();
    }

    private void loadData(final int loadType) {
        // A call made during an in-flight request rolls mOffset back to the in-flight request's
        // offset and closes this call's header or footer as a success. For example, with offset 20
        // loading, a load-more that moved mOffset to 40 sets it back to 20. mIsLoading is then set
        // back to true because loadFinish cleared it, and the running request still owns it.
        if (mIsLoading) {
            mOffset = mRequestOffset;
            loadFinish(loadType,true);
            mIsLoading = true;
            return;
        }
        mIsLoading = true;
        mRequestOffset = mOffset;
        // Only the plain load shows the full-page loading state; refresh and load-more use the
        // header and footer.
        if (loadType == GENERAL_LOAD_TYPE) {
            setBaseViewState(VIEW_STATE_LOADING);
        }
        BenewApi.getInstance().getCardPage(mPageCode, mOffset, mLimit,new BenewBaseObserver<CardData>() {
            @Override
            public void onSuccess(CardData data) {

                List<Map<String, Object>> cardData = data != null ? data.getDatas() : null;

                // The template JSON is used twice: injectDatas merges it with the page data into
                // the displayable cards, and the parsed list is handed to the adapter.
                String template = new DCardManager().getTemplates();
                final List<Map<String, Object>> cards = DCardParseManager.injectDatas(template, cardData);
                List<Map<String, Object>> templates = null;
                try {
                    templates = CardGsonUtils.fromJson(template, new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                final List<Map<String, Object>> finalData = cardData;
                final List<Map<String, Object>> finalTemplates = templates;
                ThreadUtils.runOnUiThread(() -> {
                    // The callback may arrive after the user has left, so no views are touched
                    // once the activity is finishing.
                    if(isFinishing()){
                        return;
                    }
                    if (data != null) {
                        mTitle = data.getPageTitle();
                        // Share fields are stored and the share icon added only when the server
                        // allows sharing; otherwise the old share values are kept.
                        if (data.isAllowShare()) {
                            shareUrl = data.getShareUrl();
                            shareTitle = data.getShareTitle();
                            shareDesc = data.getShareDesc();
                            shareIcon = data.getShareIcon();
                            setBaseActionBarView(!TextUtils.isEmpty(mTitle) ? mTitle : "", R.drawable.ui_share);
                        } else {
                            setBaseActionBarView(!TextUtils.isEmpty(mTitle) ? mTitle : "");
                        }
                    }

                    // An empty page with nothing already shown ends in the empty state. The early
                    // return skips loadFinish, so the loading flag is cleared here. If cards are
                    // already shown, an empty page changes nothing and falls through to
                    // loadFinish.
                    if (cards == null || cards.isEmpty()) {
                        if (mAdapter.getData().isEmpty()){
                            mIsLoading = false;
                            setBaseViewState(VIEW_STATE_EMPTY_DATA);
                            return;
                        }
                    }else {
                        // Offset 0 means a first load or a refresh, so a new adapter replaces the
                        // old list; later offsets append both the cards and their raw data.
                        if (mOffset == 0){
                            mAdapter = new RecycleAdapterCard(cards);
                            mAdapter.bindToRecyclerView(mRecycleView);
                            mRecycleView.addOnScrollListener(onScrollListener);
                            mAdapter.setCardData(finalData);
                        }else {
                            mAdapter.addData(cards);
                            mAdapter.addCardData(finalData);
                        }
                        // Runs after the new cards are in the adapter so the target card can be
                        // found even when it arrives on a later page.
                        if (mCardId != 0){
                            locationCard();
                        }
                        mAdapter.setTemplates(finalTemplates);
                    }
                    loadFinish(loadType,true);
                    // A finished flag from the server disables further load-more; onRefresh and
                    // onRefreshData turn it back on.
                    if (data != null && data.isFinished()) {
                        mRefreshLayout.setNoMoreData(true);
                    }
                    // Muting is delayed 300 ms, after the list has been rebuilt.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.setMute(true);
                        }
                    }, 300);

                });
            }

            @Override
            public void onFailure(ResponseError t) {
                if(isFinishing()){
                    return;
                }
                // A failed load-more also undoes its offset step inside loadFinish.
                loadFinish(loadType,false);
                if (mAdapter == null || mAdapter.getData().isEmpty()) {
                    setBaseViewState(VIEW_STATE_EMPTY_DATA);
                }
            }


        });
    }

    /**
     * Ends whichever indicator the load type started and always clears mIsLoading. On a failed
     * load-more, mOffset is stepped back by mLimit so a retry asks for the same page: 40 goes back
     * to 20.
     */
    private void loadFinish(int loadType, boolean isSuccess) {
        mIsLoading = false;
        if (loadType == REFRESH_LOAD_TYPE) {
            mRefreshLayout.finishRefresh();
        } else if (loadType == MORE_LOAD_TYPE) {
            if (!isSuccess){
                mOffset -= mLimit;
            }
            mRefreshLayout.finishLoadMore(isSuccess);
        } else {
            setBaseViewState(VIEW_STATE_NORMAL);
        }
    }

    @Override
    public void itemNotifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.playStatusChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mOffset = 0;
        mRefreshLayout.setNoMoreData(false);
        loadData(REFRESH_LOAD_TYPE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The offset is advanced before the request; loadFinish or the overlap branch in loadData
        // undoes it when the page is not loaded.
        mOffset += mLimit;
        loadData(MORE_LOAD_TYPE);
    }

    @Override
    protected void onRefreshData() {
        mOffset = 0;
        mRefreshLayout.setNoMoreData(false);
        loadData(GENERAL_LOAD_TYPE);
    }

    @Override
    public void onClickEmptyStatus() {
        onRefreshData();
    }

    @Override
    public void onActionBarMenuViewClick() {
        showShareDialog();
    }

    /**
     * Bottom sheet with two share targets, copy-link and cancel; each button dismisses the sheet
     * before acting.
     */
    public void showShareDialog() {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_share, null);
        TextView shareFriendsTxt = viewGroup.findViewById(R.id.share_friends_textview);
        TextView shareCommunityTxt = viewGroup.findViewById(R.id.share_community_textview);
        TextView shareCancel = viewGroup.findViewById(R.id.share_cancel);
        TextView listenTogetherTxt = viewGroup.findViewById(R.id.share_copy_link_txt);
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(viewGroup))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialog.getHolderView().setBackground(UtUIHelper.getBottomDialogBg());
        dialog.show();
        shareFriendsTxt.setOnClickListener(view -> {
            dialog.dismiss();
            // The numbers are media types passed straight to UtShareHelper.shareWebLink; they are
            // not interpreted here.
            showShareAction(2000);
        });
        shareCommunityTxt.setOnClickListener(view -> {
            dialog.dismiss();
            showShareAction(1000);
        });
        listenTogetherTxt.setOnClickListener(view -> {
            dialog.dismiss();
            // Copying does nothing until a successful load has supplied a share URL.
            if (!TextUtils.isEmpty(shareUrl)) {
                UtShareHelper.getInstance().shareCopyLink(shareUrl);
            }
        });
        shareCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    private void showShareAction(int mediaType) {
        // Sharing needs the app checked by WXShareManager; without it only an error toast is
        // shown.
        if (!WXShareManager.isWXAppInstalled()) {
            UtToast.showErrorToast(getApplicationContext(), "没有安装微信");
            return;
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            // The title and description fall back to fixed texts; the icon is passed as it is,
            // even when empty.
            String title = (TextUtils.isEmpty(shareTitle)) ? "牛听听，听成长" : shareTitle;
            String des = !TextUtils.isEmpty(shareDesc) ? shareDesc : "牛听听的分享";

            UtShareHelper.getInstance().shareWebLink(getApplicationContext(),
                    shareUrl, title, des, shareIcon, mediaType);
        }
    }


    /**
     * Scrolls to the first item whose cardId equals mCardId, for example id 55 at index 3 moves
     * row 3 to the top. Items with cardId 0 never match. mCardId is cleared only after a scroll,
     * so the jump happens once, and it is retried on the next page if the card was not found.
     */
    private void locationCard() {
        int index = 0;
        int size = mAdapter.getData().size();
        for (int i = 0; i < size; i ++) {
            Map<String, Object> mapData = mAdapter.getData().get(i);
            if (mapData != null) {
                long cardId = UtMapGetter.getMapObject2Long(mapData, "cardId");
                if (cardId != 0 && cardId == mCardId) {
                    index = i;
                    RecyclerView.LayoutManager layoutManager = mRecycleView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index, 0);
                        mCardId = 0;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each change of scroll state re-checks where the playback item sits.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mRecycleView.getLayoutManager() == null) {
                return;
            }
            videoVisibleListen();
        }
    };

    /**
     * Finds the playback item and compares it with the first visible row. With the item at index
     * 2, a first visible row of 3 means it has scrolled off the top and gives true; rows 0 to 2
     * give false. The cast assumes a LinearLayoutManager.
     */
    private void videoVisibleListen() {
        if (mAdapter == null || mRecycleView.getLayoutManager() == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycleView.getLayoutManager();
        int index = getGuideContentIndex("cardResource", "componentCode");
        if (index < 0){
            return;
        }
        if (layoutManager.findFirstVisibleItemPosition() > index) {
            mAdapter.setPlaybackStatus(true);
        } else {
            mAdapter.setPlaybackStatus(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setPlaySuspend();
    }

    /**
     * On pause, the playback state is set to true, the same value videoVisibleListen uses once the
     * item is off screen; nothing is done when no such item exists.
     */
    public void setPlaySuspend() {
        if (mAdapter != null) {
            int index = getGuideContentIndex("cardResource", "componentCode");
            if (index < 0){
                return;
            }
            mAdapter.setPlaybackStatus(true);
        }
    }

    /**
     * Called from onResume: resumes playback on the adapter, then mutes it after 300 ms, only when
     * a playback item exists.
     */
    public void setVideoPause() {
        if (mAdapter != null) {
            int index = getGuideContentIndex("cardResource", "componentCode");
            if (index < 0){
                return;
            }
            mAdapter.setResumePlayback();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setMute(true);
                }
            }, 300);
        }
    }

    /**
     * Note the argument order, value then key. The method returns the first position whose map has
     * that value under that key, or -1 when there is no adapter or no match; for example
     * ("cardResource", "componentCode") matches an item whose componentCode is "cardResource".
     */
    private int getGuideContentIndex (String value, String key) {
        if (mAdapter == null) {
            return -1;
        }
        int index = -1;
        int size = mAdapter.getData().size();
        for (int i = 0; i < size; i ++) {
            Map<String, Object> data = mAdapter.getItem(i);
            if (data != null) {
                String dataType = UtMapGetter.getMapObject2String(data, key);
                if (value.equals(dataType)) {
                    return i;
                }
            }
        }
        return index;
    }
}
