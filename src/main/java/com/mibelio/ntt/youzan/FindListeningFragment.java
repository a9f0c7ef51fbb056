/*
 * Shows a pull-to-refresh list of server-driven cards for a page code chosen from the current
 * baby's birthday, and controls playback of one video card in that list. loadView sets up the
 * action bar, adapter, scroll listener, footer and refresh header, then calls setPageCode, which
 * starts an auto refresh only when the code changes. A refresh resets mOffset to 0 and calls
 * getCardData, which rebuilds the adapter for the first page, appends later pages, and updates the
 * footer and mHasMoreData. Scrolling to the bottom while idle loads the next page, with mIsLoading
 * preventing overlapping requests. Visibility changes, onResume and the EventMyAlbum flag decide
 * when to reload, resume or release the video card.
 */
package com.mibelio.ntt.youzan;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.utils.CardGsonUtils;
import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.content.RecycleAdapterContentMultipleItem;
import com.mibelio.ntt.card.DCardManager;
import com.mibelio.ntt.card.DCardParseManager;
import com.mibelio.ntt.card.RecycleAdapterCard;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.customui.CmRefreshHeaderView;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.CardData;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtNetworkHelper;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bralanor.tracker.base.DTrackFragmentHelper;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindListeningFragment extends BaseFragment {

    @BindView(R.id.layout_top_action_bar_back)
    ImageView mLayoutTopActionBarBack;
    @BindView(R.id.layout_top_action_bar_title_one)
    CmMarqueeTextView mLayoutTopActionBarTitleOne;
    @BindView(R.id.layout_top_action_bar_right)
    ImageView mLayoutTopActionBarRight;
    @BindView(R.id.layout_top_action_bar)
    RelativeLayout mLayoutTopActionBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.find_main_refresh_layout)
    SmartRefreshLayout mFindMainRefreshLayout;

    /**
     * Host activity, cast on attach, so attaching to any other activity type throws
     * ClassCastException; used for inflation, colors and setToWelt.
     */
    private MainActivity mActivity;
    private View mFooterView;
    private TextView mFooterViewText;

    public static FindListeningFragment newInstance() {
        return new FindListeningFragment();
    }

    private RecycleAdapterContentMultipleItem mRecycleAdapterContentMultipleItem;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first attach sets it, so later attaches keep the original reference.
        if (mActivity == null) {
            mActivity = (MainActivity) context;
        }
    }

    @Override
    protected void setBaseViewTag(View baseView) {

    }

    @Override
    protected void loadView() {
        // The check stops a second loadView from registering twice; onDetach unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mLayoutTopActionBarBack.setVisibility(View.INVISIBLE);
        mLayoutTopActionBarRight.setVisibility(View.INVISIBLE);
        mLayoutTopActionBarTitleOne.setText("发现");
        mLayoutTopActionBarTitleOne.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
        mLayoutTopActionBar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // An empty adapter is bound first so the footer and visibility helpers have something to
        // work on before any page arrives; getCardData replaces it on offset 0.
        mAdapter = new RecycleAdapterCard(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(onScrollListener);

        // The footer is inflated with no parent and reused for every adapter; addFootView detaches
        // it before adding it again.
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
        mFooterView.setBackgroundColor(Color.TRANSPARENT);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);
        // This must run before setPageCode, because autoRefresh depends on the header and refresh
        // listener installed here.
        initRefreshHeadView();

        setPageCode();
    }

    /**
     * Starts empty, so the first setPageCode call always differs from it and triggers a refresh.
     */
    String mPageCode = "";

    /**
     * Maps the value y from formatBirthdayInt to a page code. For example, y = 3 gives
     * Listen24Page, 5 gives Listen46Page and 7 gives Listen6Page. A missing baby or birthday, or
     * any y of 2 or less, including negative values, keeps Listen02.
     */
    private void setPageCode() {
        String code = "Listen02";
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (null != accountBaby) {
            if (null != accountBaby.getBirthday()) {
                int y = UtStringHelper.formatBirthdayInt(accountBaby.getBirthday());
                LogUtils.d("当前宝宝年龄 -》 " + y);
                if (y < 0 || y <= 2) {
                    code = "Listen02";
                } else if (y <= 4) {
                    code = "Listen24Page";
                } else if (y <= 6) {
                    code = "Listen46Page";
                } else {
                    code = "Listen6Page";
                }
            }
        }
        // An unchanged code causes no reload, so repeated visibility calls stay cheap.
        if (!code.equals(mPageCode)) {
            mPageCode = code;
            mFindMainRefreshLayout.autoRefresh();
        }
    }

    /**
     * Written on a background thread by setToRefresh and cleared by setUserVisibleHint or onResume
     * once the page is visible.
     */
    private boolean isToRefresh = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DTrackFragmentHelper.setUserPageVisibleHint(isVisibleToUser, FindListeningFragment.class.getSimpleName());
        // A pending refresh request reloads from the top. setPageCode may already start a refresh
        // if the code changed, and autoRefresh is then called again anyway.
        if (isVisibleToUser && isToRefresh) {
            setPageCode();
            mRecyclerView.scrollToPosition(0);
            mFindMainRefreshLayout.autoRefresh();
            isToRefresh = false;
        } else if (isVisibleToUser) {
            if (mFindMainRefreshLayout != null) {
                if (mAdapter == null || mAdapter.getItemCount() < 3) {
                    setPageCode();
                }
            }
            setVideoReset();
        } else {
            // When the page is hidden, the video card's player is released.
            onRelease();
        }
    }

    /**
     * This runs off the UI thread, so it only stores the flag; the reload happens on the next
     * visible hint or resume.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void setToRefresh(EventMyAlbum myAlbum) {
        if (myAlbum != null) {
            isToRefresh = myAlbum.isToRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("Fragment恢复活动了！！！");
        // The flag is cleared here even when the list already has 3 or more items, and in that
        // case no reload happens.
        if (this.getUserVisibleHint() && isToRefresh) {
            isToRefresh = false;
            if (mFindMainRefreshLayout != null) {
                if (mAdapter == null || mAdapter.getItemCount() < 3) {
                    setPageCode();
                    mRecyclerView.scrollToPosition(0);
                    mFindMainRefreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * Start index of the next request: 0 for a refresh, raised by mLimit for each load-more, so
     * pages request 0, 30, 60 and so on.
     */
    int mOffset;
    private int mLimit = 30;     //每页集合条数
    /**
     * Set after each successful page unless the server reports the data finished; it gates
     * load-more in the scroll listener.
     */
    boolean mHasMoreData;

    RecycleAdapterCard mAdapter;

    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mLinearLayoutManager != null) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mActivity.setToWelt(false);
                    // Load-more needs the scroll to be idle, the last row to be visible, more data
                    // to exist and no request to be in flight. mIsLoading is set before the
                    // request so repeated idle events cannot send duplicates.
                    int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                    // 判断是否滚动到底部
                    if (lastVisibleItem >= mLinearLayoutManager.getItemCount() - 1) {
                        //加载更多功能的代码
                        if (mHasMoreData) {
                            if (!mIsLoading) {
                                mIsLoading = true;
                                mOffset += mLimit;
                                getCardData();
                            }
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mActivity.setToWelt(true);
                }
                // Runs on every scroll state change, so the video card's status follows its
                // position.
                videoVisibleListen();
            }
        }
    };

    boolean mIsLoading = false;

    /**
     * Fetches one page for mPageCode at mOffset and mLimit, injects it into the card templates,
     * then updates the views on the UI thread.
     */
    private void getCardData() {
        BenewApi.getInstance().getCardPage(mPageCode, mOffset, mLimit, new BenewBaseObserver<CardData>() {
            @Override
            public void onSuccess(CardData data) {
                // Template injection and JSON parsing happen before the switch to the UI thread;
                // only view work is posted.
                if (!isAdded()) return;
                if (data == null) return;
                List mDatas = data.getDatas();
                DCardManager cardManager = new DCardManager();
                String jsonstring = cardManager.getTemplates();
                //注入数据
                List list = DCardParseManager.injectDatas(jsonstring, mDatas);

                List<Map<String, Object>> parsedTemplates;
                // Malformed template JSON is logged and leaves templates null instead of failing
                // the whole page.
                try {
                    parsedTemplates = CardGsonUtils.fromJson(jsonstring, new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    parsedTemplates = null;
                }
                final List<Map<String, Object>> templates = parsedTemplates;

                ThreadUtils.runOnUiThread(() -> {
                    // Checked again because the fragment can be detached between the callback and
                    // this posted block.
                    if (!isAdded()) return;
                    mIsLoading = false;
                    mFindMainRefreshLayout.finishRefresh(true);
                    mBaseStatusView.showSuccessView();
                    if (null != list && !list.isEmpty()) {
                        // At offset 0 a new adapter is built and bound in place of the old one;
                        // later offsets append both the rendered list and the raw card data to the
                        // existing adapter.
                        if (mOffset == 0) {
                            mAdapter = new RecycleAdapterCard(list);
                            mAdapter.setPageCode(mPageCode);
                            mAdapter.bindToRecyclerView(mRecyclerView);
                            mAdapter.setCardData(mDatas);
                        } else {
                            mAdapter.addData(list);
                            mAdapter.addCardData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                        mAdapter.setTemplates(templates);
                    } else {
                        // An empty response with nothing shown yet switches to the empty view and
                        // skips the footer. An empty later page still falls through to the footer
                        // update.
                        if (mAdapter.getData().isEmpty()) {
                            mBaseStatusView.showEmptyView();
                            return;
                        }
                    }
                    if (data.isFinished()) {
                        mFindMainRefreshLayout.setNoMoreData(true);
                    }
                    mRecyclerView.setItemViewCacheSize(0);
                    // Set to true first and cleared below when the data is finished, so the flag
                    // reflects only the latest response.
                    mHasMoreData = true;
                    addFootView();
                    if (data.isFinished()) {
                        mHasMoreData = false;
                        setFooterViewText(getString(R.string.string_bottom_tips_1));
                    } else {
                        setFooterViewText(getString(R.string.string_loading));
                    }
                    String refreshTips = data.getRefreshPrompt();
                    if (!UtStringHelper.isBlank(refreshTips)) {
                        // The header expects an array of tips, so the same prompt fills all five
                        // slots; it is also saved for initRefreshHeadView to reuse later.
                        String[] strings = new String[]{refreshTips, refreshTips, refreshTips, refreshTips, refreshTips};
                        if (mCmRefreshHeadView == null) {
                            initRefreshHeadView();
                        }
                        mCmRefreshHeadView.setRefreshArrayInfo(strings);
                        UtSharePreferences.getInstance().put(DATA_REFRESH_TIPS, refreshTips);
                    }
                    // 防止自动播放视频的情况
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.setMute(true);
                        }
                    }, 200);
                });
            }

            @Override
            public void onFailure(ResponseError t) {
                // On failure the refresh ends unsuccessfully and the list is swapped for one error
                // item, whose button reloads from offset 0.
                if (!isAdded()) return;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        mBaseStatusView.showSuccessView();
                        // Cleared so a later load-more or retry is not blocked.
                        mIsLoading = false;
                        if (mFindMainRefreshLayout != null)
                            mFindMainRefreshLayout.finishRefresh(false);
                        setUnusualView(R.drawable.icon_app_status_3, getString(R.string.app_status_string_4), getString(R.string.app_status_string_5));
                    }
                });
            }
        });
    }

    /**
     * Adds the shared footer once per adapter. A new adapter starts with no footer, so the view is
     * removed from its previous parent first, because a view can have only one parent.
     */
    final void addFootView() {
        if (mAdapter != null && mAdapter.getFooterLayoutCount() == 0 && mFooterView != null) {
            ViewGroup tempParent = (ViewGroup) mFooterView.getParent();
            if (tempParent != null) {
                tempParent.removeAllViews();
            }
            mAdapter.addFooterView(mFooterView);
        }
    }

    final void setFooterViewText(String tips) {
        if (mFooterViewText != null) {
            mFooterViewText.setText(tips);
        }
    }

    private static final String DATA_REFRESH_TIPS = "data_refresh_tips";
    CmRefreshHeaderView mCmRefreshHeadView;

    /**
     * Builds the header from the last saved refresh prompt, or from the default description type
     * when none is saved. Pull-up load-more is disabled because paging comes from the scroll
     * listener.
     */
    final void initRefreshHeadView() {
        String tips = UtSharePreferences.getInstance().getString(DATA_REFRESH_TIPS);
        if (UtStringHelper.isBlank(tips)) {
            mCmRefreshHeadView = new CmRefreshHeaderView(mActivity, CmRefreshHeaderView.REFRESH_DES_TYPE_1);
        } else {
            String[] array = new String[]{tips, tips, tips, tips, tips};
            mCmRefreshHeadView = new CmRefreshHeaderView(mActivity, array);
        }
        mFindMainRefreshLayout.setRefreshHeader(mCmRefreshHeadView);
        mFindMainRefreshLayout.setEnableLoadMore(false);
        mFindMainRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    private OnRefreshListener onRefreshListener = refreshLayout -> {
        // Without a network the refresh just ends and the current content stays.
        if (!UtNetworkHelper.isNetworkConnected()) {
            mFindMainRefreshLayout.finishRefresh();
        } else {
            mOffset = 0;
            getCardData();
        }
    };

    /**
     * Replaces the RecyclerView's adapter with a single item of type 100 holding the icon,
     * description and button text. mAdapter itself is kept, so the card helpers still see its data
     * until a first-page load binds a new one.
     */
    final void setUnusualView(int imageSrc, String desText, String buttonText) {
        List<MultiItemContent> mContents = new ArrayList<>();
        MultiItemContent multiItemContent = new MultiItemContent(100);
        Map<String, Object> multiMap = new HashMap<>();
        multiMap.put("icon", imageSrc);
        multiMap.put("desc", desText);
        multiMap.put("button", buttonText);
        multiItemContent.setData(multiMap);
        mContents.add(multiItemContent);
        mRecycleAdapterContentMultipleItem = new RecycleAdapterContentMultipleItem(mContents);
        mRecyclerView.setAdapter(mRecycleAdapterContentMultipleItem);
        //item按钮点击事件
        mRecycleAdapterContentMultipleItem.setOnItemChildClickListener((adapter, view, position) -> {
            mOffset = 0;
            getCardData();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_listening;
    }

    /**
     * Calls setPlaybackStatus(true) once the video card has scrolled above the first visible row,
     * and false otherwise. After onRelease has set mDestroyed, it resets the player once instead.
     */
    private void videoVisibleListen() {
        if (mAdapter == null) {
            return;
        }

        if (mLinearLayoutManager == null) {
            return;
        }

        // Finds the position whose componentCode value is cardResource; -1 means the list has no
        // such card.
        int index = getGuideContentIndex("cardResource", "componentCode");

        if (index < 0)
            return;

        //当前指导课视频播放中，而且已经滑动过去了，视频状态停止
        if (mLinearLayoutManager.findFirstVisibleItemPosition() > index) {
            mAdapter.setPlaybackStatus(true);
        } else {
            if (mDestroyed) {
                mDestroyed = false;
                setVideoReset();
            } else {
                mAdapter.setPlaybackStatus(false);
            }
        }

    }

    /**
     * Set by onRelease and cleared by videoVisibleListen, so a released player is reset exactly
     * once when scrolling resumes.
     */
    private boolean mDestroyed = false;

    private void setPlaySuspend() {
        if (mAdapter == null) {
            return;
        }
        int index = getGuideContentIndex("cardResource", "componentCode");

        if (index >= 0 && index <= mLinearLayoutManager.findLastVisibleItemPosition() && index >= mLinearLayoutManager.findFirstVisibleItemPosition()) {
            mAdapter.setPlaybackStatus(true);
        }

    }

    /**
     * Releases the video card's player; does nothing without an adapter or without a video card.
     */
    public void onRelease() {
        if (mAdapter == null) {
            return;
        }
        int index = getGuideContentIndex("cardResource", "componentCode");
        if (index < 0)
            return;
        mAdapter.setVideoRelease();
        mDestroyed = true;
    }

    public void setVideoReset() {
        if (mAdapter == null) {
            return;
        }
        int index = getGuideContentIndex("cardResource", "componentCode");
        // 当前项可见就播放 
        if (index >= 0 && index <= mLinearLayoutManager.findLastVisibleItemPosition() && index >= mLinearLayoutManager.findFirstVisibleItemPosition()) {
            mAdapter.setResumePlayback();
            // 防止自动播放视频的情况
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setMute(true);
                }
            }, 200);
        }
    }

    /**
     * Linear scan that returns the first position whose map value under the second argument equals
     * the first argument, skipping null items. Callers pass the value first and the key second.
     */
    private int getGuideContentIndex(String componentCode, String tyoeKey) {
        if (mAdapter == null) {
            return -1;
        }
        int size = mAdapter.getData().size();

        for (int i = 0; i < size; i++) {
            Map<String, Object> map = mAdapter.getItem(i);
            if (map == null) {
                continue;
            }
            String s = UtMapGetter.getMapObject2String(map, tyoeKey);
            if (componentCode.equals(s))
                return i;
        }
        return -1;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the registration in loadView.
        EventBus.getDefault().unregister(this);
    }

}
