/*
 * A lazily loaded tab that pages server-driven cards into a RecyclerView, handles pull-to-refresh
 * and scroll-to-end paging, and runs newbie-guide steps that point at particular cards. loadView
 * reads the arguments, attaches the scroll callback and calls loadData, which builds the footer
 * and refresh header and, only for a visible tab, starts the first fetch through setUpViews.
 * getCardData requests the page at mOffset and, on the UI thread, either rebuilds the adapter
 * (offset 0) or appends, then updates the footer, the refresh prompt, the guide and the mute
 * state. mOffset, mIsLoading and mHasMoreData are shared by the refresh listener, the scroll
 * listener and the error view's retry button, and every reload from the top sets mOffset to 0
 * before fetching. Visibility changes, lifecycle callbacks and EventBus map events pause, release
 * or resume the video of the card whose componentCode is "cardResource".
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ddynamiccards.utils.CardGsonUtils;
import com.mibelio.ntt.BaseLazyFragment;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.content.RecycleAdapterContentMultipleItem;
import com.mibelio.ntt.card.DCardManager;
import com.mibelio.ntt.card.DCardParseManager;
import com.mibelio.ntt.card.RecycleAdapterCard;
import com.mibelio.ntt.customui.BottomMenuView;
import com.mibelio.ntt.customui.CmRefreshHeaderView;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.CardData;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.NewPlayActivity;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtNetworkHelper;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paging, adapter and guide state live on the instance, so each tab created through getInstance
 * keeps its own offset, adapter and page code.
 */
public class FindMainTabFragment extends BaseLazyFragment {

    /**
     * Assigned by a cast in onAttach, so the host must be a MainActivity or attaching throws
     * ClassCastException.
     */
    private MainActivity mActivity;
    RecyclerView mFindMainRecycleView;
    SmartRefreshLayout mFindMainRefreshLayout;
    /**
     * Starts as an empty adapter from setupRecycleView and is replaced by a new instance each time
     * a page at offset 0 arrives, so a reference obtained earlier through getAdapter no longer
     * matches the displayed list after a refresh.
     */
    RecycleAdapterCard mAdapter;
    /**
     * Starts false, is set true after each successful page and back to false when the server
     * reports the list finished; the scroll listener fetches the next page only while it is true.
     */
    boolean mHasMoreData;
    /**
     * Set true only by the scroll listener before a next-page request and cleared in both
     * callbacks, so repeated idle events at the bottom cannot start a second request while one is
     * pending.
     */
    boolean mIsLoading;
    /**
     * Item offset sent with each request; 0 marks the first page and makes the success handler
     * rebuild the adapter, and each scroll-triggered load adds mLimit, giving offsets 0, 30, 60
     * and so on.
     */
    int mOffset;
    private View mFooterView;
    private TextView mFooterViewText;
    CmRefreshHeaderView mCmRefreshHeadView;

    private LinearLayoutManager mLinearLayoutManager;
    private RecycleAdapterContentMultipleItem mRecycleAdapterContentMultipleItem;
    /**
     * Used when no arguments were given; replaced from the arguments in loadView and by OnRefresh.
     */
    String mPageCode = "homePage";
    private final int mLimit = 30;
    private static final String KEY_CODE = "pageCode";
    private static final String KEY_INDEX = "index";
    /**
     * Tab position from the arguments, -1 when none were set; setRefreshHome compares it with the
     * event's "index", and only the tab with index 0 starts the newbie guide after a load.
     */
    int index = -1;

    /**
     * Set when guide 118 step 1 opens the voice activity; onResume clears it and continues with
     * step 4 once the tab is visible again.
     */
    private boolean mShowGuideEnable;
    private static final String KEY_TAB_NAME = "name";
    private static final String KEY_BODY_AGE = "bodyage";
    /**
     * Tab name and body age start as a single space until loadView reads the arguments; both are
     * sent with the tab show event, and mAge is also handed to each new adapter.
     */
    private String mTabName = " ";
    String mAge = " ";

    /**
     * Arguments are attached only when pageCode is non-null; otherwise the fragment keeps its
     * defaults ("homePage", index -1, blank name and age), which loadView then leaves untouched
     * because getArguments returns null.
     */
    public static FindMainTabFragment getInstance(String pageCode, int index, String name, String bodyAge) {
        FindMainTabFragment fragment = new FindMainTabFragment();
        if (null != pageCode) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CODE, pageCode);
            bundle.putInt(KEY_INDEX, index);
            bundle.putString(KEY_TAB_NAME, name);
            bundle.putString(KEY_BODY_AGE, bodyAge);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_main_tab;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MainActivity) context;
    }

    @Override
    protected void loadView(Bundle savedInstanceState) {
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Views are looked up before anything else because loadData and setupFindCallBack use
        // them, and the arguments are read before loadData so the first request uses the right
        // page code.
        initView();
        if (getArguments() != null) {
            mPageCode = getArguments().getString(KEY_CODE);
            index = getArguments().getInt(KEY_INDEX);
            mTabName = getArguments().getString(KEY_TAB_NAME);
            mAge = getArguments().getString(KEY_BODY_AGE);
        }

        // Both the scroll callback and the loading path need the activity for inflating and for
        // the header; without it the tab stays empty and nothing is fetched.
        if (mActivity != null) {
            setupFindCallBack();
            loadData();
        }
    }

    @Override
    protected void setBaseViewTag(View baseView) {

    }

    private void initView() {
        mFindMainRecycleView = (RecyclerView) findView(R.id.find_main_recycle_view);
        mFindMainRefreshLayout = (SmartRefreshLayout) findView(R.id.find_main_tab_refresh_layout);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in loadView.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void loadData() {
        // Inflated without a parent so addFootView can attach it to whichever adapter is current;
        // the same view object is reused across pages and adapter rebuilds.
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
        mFooterView.setBackgroundColor(Color.TRANSPARENT);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);

        // Installs the header and the refresh listener before the adapter is created, so
        // pull-to-refresh works as soon as the list exists.
        initRefreshHeadView();
        setupRecycleView();

        // Only a visible tab fetches here; a hidden tab fetches later from
        // setUserVisibleHint(true), which calls setUpViews while the adapter has fewer than 3
        // items.
        final boolean visibleHit = getUserVisibleHint();
        if (visibleHit) {
            setUpViews();
        }
    }

    private void setupRecycleView() {
        // Binds an adapter with no data so the RecyclerView has an adapter before the first page
        // arrives; it is discarded when page 0 is loaded.
        mAdapter = new RecycleAdapterCard(null);
        mAdapter.bindToRecyclerView(mFindMainRecycleView);
    }

    private void getCardData() {
        // Captured so both callbacks can check isAdded; the response may arrive after the fragment
        // was removed, and every step returns early in that case.
        final FindMainTabFragment owner = FindMainTabFragment.this;
        BenewApi.getInstance().getCardPage(mPageCode, mOffset, mLimit, new BenewBaseObserver<CardData>() {
            @Override
            public void onSuccess(CardData result) {
                if (!owner.isAdded()) return;
                if (result == null) return;
                // The raw card maps are kept alongside the rendered list: the list from
                // injectDatas is what the adapter shows, while the raw maps are stored as card
                // data and later searched by getGuideJumpModel.
                List cards = result.getDatas(); //cards = List<Map<String, Object>>
                // The same template JSON is used twice, once merged with the cards into the
                // displayed list and once parsed into maps for the adapter.
                String jsonTemplates = new DCardManager().getTemplates();
                List list = DCardParseManager.injectDatas(jsonTemplates, cards);
                List<Map<String, Object>> templates = null;
                // A parse error is only logged, leaving templates null, and that null is still
                // passed to setTemplates.
                try {
                    Type listType = new TypeToken<List<Map<String, Object>>>() {
                    }.getType();
                    templates = (List<Map<String, Object>>) CardGsonUtils.fromJson(jsonTemplates, listType);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                final List<Map<String, Object>> finalTemplates = templates;
                // The view work is posted to the main thread, and isAdded is checked again because
                // the fragment may be removed between posting and running.
                ThreadUtils.runOnUiThread(() -> {
                    if (!owner.isAdded()) return;
                    owner.mIsLoading = false;
                    // Called for next-page loads as well as pull refreshes; ending a refresh that
                    // is not running has no visible effect.
                    owner.mFindMainRefreshLayout.finishRefresh(true);

                    owner.mBaseStatusView.showSuccessView();
                    // An empty page shows the empty view only when nothing is displayed yet; when
                    // earlier pages are shown, for example a page at offset 30 returning nothing
                    // under 30 cards, the list stays and only the footer and prompt are updated.
                    if (list == null || list.isEmpty()) {
                        if (owner.mAdapter.getData().isEmpty()) {
                            owner.mBaseStatusView.showEmptyView();
                            return;
                        }
                    } else {
                        // A first page or refresh builds and binds a new adapter instead of
                        // clearing the old one, so the page code and body age are set on it before
                        // binding.
                        if (owner.mOffset == 0) {
                            owner.mAdapter = new RecycleAdapterCard(list);
                            owner.mAdapter.setPageCode(owner.mPageCode);
                            owner.mAdapter.setBodyAge(owner.mAge);
                            owner.mAdapter.bindToRecyclerView(owner.mFindMainRecycleView);
                            owner.mAdapter.setCardData(cards);
                        } else {
                            // Later pages extend both the rendered items and the raw card maps,
                            // keeping the lists searched by getGuideContentIndex and
                            // getGuideJumpModel in step with what has been loaded.
                            owner.mAdapter.addData(list);
                            owner.mAdapter.addCardData(cards);
                            owner.mAdapter.notifyDataSetChanged();
                        }

                        // Applied on both branches, so each new or extended adapter gets the
                        // templates parsed for this response.
                        owner.mAdapter.setTemplates(finalTemplates);
                    }

                    if (result.isFinished()) {
                        owner.mFindMainRefreshLayout.setNoMoreData(true);
                    }

                    // With a cache size of 0, off-screen item views are not held in the view cache
                    // and are rebound when scrolled back into view.
                    owner.mFindMainRecycleView.setItemViewCacheSize(0);
                    // Set true first and cleared below when the server says the list is finished,
                    // so the footer text and the scroll paging always follow the latest response.
                    owner.mHasMoreData = true;
                    // addFootView adds the footer only to an adapter that has none, which moves it
                    // into the new adapter after a page-0 rebuild.
                    owner.addFootView();
                    if (result.isFinished()) {
                        owner.mHasMoreData = false;
                        owner.setFooterViewText(owner.getString(R.string.string_bottom_tips_1));
                    } else {
                        owner.setFooterViewText(owner.getString(R.string.string_loading));
                    }

                    // A non-blank prompt fills all five header slots and is saved under
                    // DATA_REFRESH_TIPS, so the next initRefreshHeadView starts with it instead of
                    // the default text.
                    String content = result.getRefreshPrompt();
                    if (!UtStringHelper.isBlank(content)) {
                        String[] arr = new String[]{content, content, content, content, content};
                        // loadData normally creates the header; it is rebuilt here only if it is
                        // still missing.
                        if (owner.mCmRefreshHeadView == null) {
                            owner.initRefreshHeadView();
                        }
                        owner.mCmRefreshHeadView.setRefreshArrayInfo(arr);
                        UtSharePreferences.getInstance().put(DATA_REFRESH_TIPS, content);
                    }

                    // Only the first tab runs the guide, and it is posted 300 ms later on the
                    // RecyclerView so the guide step runs after the newly bound items.
                    if (owner.index == 0) {
                        owner.mFindMainRecycleView.postDelayed(() -> {
                            owner.executeNewbieGuide();
                        }, 300);
                    }

                    // Created on the main thread, so the runnable runs there; after 200 ms it
                    // mutes whatever adapter is current at that moment, which is the one just
                    // bound or extended.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            owner.mAdapter.setMute(true);
                        }
                    }, 200);

                });
            }

            @Override
            public void onFailure(ResponseError error) {
                // Replaces the RecyclerView's adapter with a single error item whose button
                // retries from offset 0; the card adapter stays in mAdapter but is not shown until
                // a page at offset 0 binds a new one.
                if (!owner.isAdded()) return;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!owner.isAdded()) return;
                        owner.mBaseStatusView.showSuccessView();
                        owner.mIsLoading = false;
                        if (owner.mFindMainRefreshLayout != null) {
                            owner.mFindMainRefreshLayout.finishRefresh(false);
                        }
                        owner.setUnusualView(R.drawable.icon_app_status_3,
                                owner.getString(R.string.app_status_string_4),
                                owner.getString(R.string.app_status_string_5));
                    }
                });
            }
        });
    }

    /**
     * Preference key for the last refresh prompt, written in getCardData and read in
     * initRefreshHeadView.
     */
    private static final String DATA_REFRESH_TIPS = "data_refresh_tips";

    /**
     * Fired by pulling and by autoRefresh; offline it just ends the refresh without a request,
     * online it reloads from offset 0.
     */
    private OnRefreshListener onRefreshListener = refreshLayout -> {
        if (!UtNetworkHelper.isNetworkConnected()) {
            mFindMainRefreshLayout.finishRefresh();
        } else {
            mOffset = 0;
            getCardData();
        }
    };

    /**
     * Reloads the first page without starting the pull-to-refresh animation.
     */
    @Override
    protected void onRefreshData() {
        mOffset = 0;
        getCardData();
    }

    /**
     * Does nothing until the views exist. While the guide is open it shows the base loading view
     * and fetches directly; otherwise autoRefresh runs onRefreshListener, which performs the
     * fetch.
     */
    public void setUpViews() {
        if (mFindMainRefreshLayout == null) return;
        if (NoviceGuideMasterManager.getInstance().isGuideOpened()) {
            mBaseStatusView.showLoadingView();
            getCardData();
        } else {
            mFindMainRefreshLayout.autoRefresh();
            // Ends the refresh as failed after 20 seconds, but only if the layout still exists and
            // no adapter has been created by then.
            mFindMainRefreshLayout.postDelayed(() -> {
                if (mFindMainRefreshLayout != null && mAdapter == null) {
                    mFindMainRefreshLayout.finishRefresh(false);
                }
            }, 20 * 1000);
        }
    }

    /**
     * The footer view is reused across adapters, and a View can have only one parent, so it is
     * detached from any previous parent before being added; an adapter that already has a footer
     * is left as it is.
     */
    final void addFootView() {
        if (mAdapter != null && mAdapter.getFooterLayoutCount() == 0 && mFooterView != null) {
            ViewGroup parent = (ViewGroup) mFooterView.getParent();
            if (null != parent) {
                parent.removeAllViews();
            }
            mAdapter.addFooterView(mFooterView);
        }
    }

    final void setFooterViewText(String text) {
        if (mFooterViewText != null) {
            mFooterViewText.setText(text);
        }
    }

    /**
     * Starts the header with the saved prompt repeated five times, or the default description type
     * when none is saved. Load-more on the layout is turned off because next pages are fetched by
     * the scroll listener.
     */
    final void initRefreshHeadView() {
        String content = UtSharePreferences.getInstance().getString(DATA_REFRESH_TIPS);
        if (UtStringHelper.isBlank(content)) {
            mCmRefreshHeadView = new CmRefreshHeaderView(mActivity, CmRefreshHeaderView.REFRESH_DES_TYPE_1);
        } else {
            String[] arr = new String[]{content, content, content, content, content};
            mCmRefreshHeadView = new CmRefreshHeaderView(mActivity, arr);
        }
        mFindMainRefreshLayout.setRefreshHeader(mCmRefreshHeadView);
        mFindMainRefreshLayout.setEnableLoadMore(false);
        mFindMainRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Only attaches when the RecyclerView already has a layout manager, which is cast to
     * LinearLayoutManager; without one mLinearLayoutManager stays null, the scroll listener
     * returns at once, and guide steps skip their scroll.
     */
    private void setupFindCallBack() {
        if (mFindMainRecycleView != null && mFindMainRecycleView.getLayoutManager() != null) {
            mLinearLayoutManager = (LinearLayoutManager) mFindMainRecycleView.getLayoutManager();
            mFindMainRecycleView.addOnScrollListener(onScrollListener);
        }
    }

    /**
     * Builds one item of view type 100 whose map carries the icon, the description and the button
     * text, and shows it as the only row; a child click resets the offset and fetches page 0
     * again.
     */
    final void setUnusualView(int res, String desc, String btn) {
        List<MultiItemContent> multiItemContentList = new ArrayList<>();
        MultiItemContent multiItemContent = new MultiItemContent(100);
        Map<String, Object> map = new HashMap<>();
        map.put("icon", res);
        map.put("desc", desc);
        map.put("button", btn);
        multiItemContent.setData(map);
        multiItemContentList.add(multiItemContent);

        mRecycleAdapterContentMultipleItem = new RecycleAdapterContentMultipleItem(multiItemContentList);
        mFindMainRecycleView.setAdapter(mRecycleAdapterContentMultipleItem);
        mRecycleAdapterContentMultipleItem.setOnItemChildClickListener((adapter, view, position) -> {
            mOffset = 0;
            getCardData();
        });
    }

    /**
     * Drives next-page loading, the activity's scroll-state callbacks, the bottom home button
     * style and video playback from scroll state changes.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mLinearLayoutManager == null) {
                return;
            }
            // 0 is idle and 1 is dragging in RecyclerView's scroll states; settling (2) leaves the
            // activity untouched, idle passes false and dragging passes true to both setToWelt and
            // setAdToWelt.
            if (newState == 0 || newState == 1) {
                boolean scrollEnabled = newState == 0 ? false : true;
                mActivity.setToWelt(scrollEnabled);
                if (mActivity.getScrollListener() != null) {
                    mActivity.getScrollListener().setAdToWelt(scrollEnabled);
                }
            }
            // Load the next page once the list is idle at its last item.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1 && mHasMoreData && !mIsLoading) {
                // The test counts every item the adapter reports; for example with 31 items,
                // reaching position 30 while idle sets the loading flag and moves mOffset from 0
                // to 30 before the request.
                mIsLoading = true;
                mOffset += mLimit;
                getCardData();
            }

            // Runs on every state change, including those that load nothing.
            setHomeButtonStyle();
            videoVisibleListen();
        }
    };

    /**
     * The bottom button is marked refreshable once the list has scrolled past its fourth row;
     * first visible position 4 gives true, 3 gives false.
     */
    public void setHomeButtonStyle() {
        if (mActivity == null || mLinearLayoutManager == null || mFindMainRecycleView == null)
            return;
        BottomMenuView bottomMenuView = mActivity.getLlBottomMenu();
        if (bottomMenuView != null) {
            boolean isCanRefresh = mLinearLayoutManager.findFirstVisibleItemPosition() > 3;
            bottomMenuView.setFindIsCanRefresh(isCanRefresh);
        }
    }

    private void trackShowEvent(String moduleCode, Map<String, Object> data) {
        TrackDataManager.getInstance().trackShowEvent(moduleCode, data);
    }

    /**
     * Switches the page code, jumps to the top and lets autoRefresh run the refresh listener,
     * which fetches page 0 with the new code; the refresh layout must already be found, as it is
     * used without a null check.
     */
    public void OnRefresh(String pageCode) {
        mOffset = 0;
        mPageCode = pageCode;
        if (null != mFindMainRecycleView) {
            mFindMainRecycleView.scrollToPosition(0);
        }
        mFindMainRefreshLayout.autoRefresh();
    }

    // *************************《 START 》***********************************
    final void executeNewbieGuide() {
        // Maps each guide uid to a step; several uids share a step, and any uid without a case
        // shows nothing.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("MainHome", map -> {
            int uid = UtMapGetter.getMapObject2Int(map, "uid");
            boolean initiative = UtMapGetter.getMapObjectBoolen(map, "initiative");
            switch (uid) {
                case 101:// GuideId101
                    showGuide101Step1();
                    break;
                case 103:
                    showGuide118Step4();
                    break;
                case 104:// GuideId112
                    showGuide112Step1();
                    break;
                case 107:// GuideId107
                    showGuide107Step1();
                    break;
                case 109:// GuideId109
                    showGuide109Step1();
                    break;
                case 110:
                    showGuide110Step1();
                    break;
                case 111:// GuideId111
                    showGuide111Step1();
                    break;
                case 112:// GuideId112
                    showGuide112Step1();
                    break;
                case 113:// GuideId113
                    showGuide113Step1();
                    break;
                case 114:// GuideId114
                case 115:
                    showGuide114Step1();
                    break;
                case 116:// GuideId116
                case 106:// GuideId106
                case 140:// GuideId140
                case 141:// GuideId141
                case 142:// GuideId142
                case 143:// GuideId143
                case 144:// GuideId144
                case 145:// GuideId145
                case 146:// GuideId146
                case 137:// GuideId137
                case 136:// GuideId136
                case 134:// GuideId134
                    showGuide116Step1();
                    break;
                case 117:// GuideSubjectId117
                    if (initiative) {
                        showGuide117Step1();
                    } else {
                        // When uid 117 comes without initiative, users whose privilege level is
                        // below 3 get the guide reset and no step is shown.
                        if (AccountManager.getInstance().getUserPrivilege() < 3) {
                            NoviceGuideMasterManager.getInstance().resetGuide();
                        }
                    }
                    break;
                case 118:
                    showGuide118Step1();
                    break;
                case 119:
                    showGuide104Step1();
                    break;
                case 124:
                case 130:
                case 132:
                case 131:
                    showGuide118Step4();
                    break;
                case 125:
                case 129:
                    showGuide125Step1();
                    break;
                case 138:
                case 139:
                    showGuide138Step1();
                    break;
            }
        });
    }

    /**
     * On the guide click, any non-zero device status shows precondition dialog 5 instead of
     * opening the player; only status 0 sets app play to false and starts NewPlayActivity.
     */
    private void showGuide138Step1() {
        NewbieGuideUIHelper.getInstance().showGuide138Step1(mActivity, () -> {
            if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) {
                NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(mActivity, 5);
                return;
            }
            //设备连接线上音频，jump   NewPlayActivity
            PlayManager.getInstance().setAppPlay(false);
            startActivity(new Intent(mActivity, NewPlayActivity.class));
        });
    }

    /**
     * Reuses the 138 guide UI, but sets app play to true and skips the device status check.
     */
    private void showGuide127Step1() {
        NewbieGuideUIHelper.getInstance().showGuide138Step1(mActivity, () -> {
            //教育跳转   NewPlayActivity
            PlayManager.getInstance().setAppPlay(true);
            startActivity(new Intent(mActivity, NewPlayActivity.class));
        });
    }

    /**
     * The guide action opens the search screen.
     */
    private void showGuide101Step1() {
        NewbieGuideUIHelper.getInstance().showGuide101Step1(mActivity, () -> startActivity(new Intent(mActivity, FindSearchActivity.class)));
    }

    /**
     * Shows the guide UI named 119 and, on click, calls onGuideClick(1) on the activity.
     */
    private void showGuide104Step1() {
        NewbieGuideUIHelper.getInstance().showGuide119Step1(mActivity, () -> mActivity.onGuideClick(1));
    }

    /**
     * Passes the activity's baby layout as the guide anchor, or null when no activity is attached.
     */
    private void showGuide107Step1() {
        NewbieGuideUIHelper.getInstance().showGuide107Step1(mActivity == null ? null : mActivity.getBabyLayout(), mActivity, () -> mActivity.onGuideClick(3));
    }

    /**
     * The guide action jumps with code "GuideVideoHome" and a fixed link under the "linkUrl"
     * parameter.
     */
    private void showGuide108Step1() {
        NewbieGuideUIHelper.getInstance().showGuide108Step1(mActivity, () -> {
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode("GuideVideoHome");
            Map<String, Object> jumpMap = new HashMap<>();
            jumpMap.put("linkUrl", "https://cloud.example/ts/xxx/app_storage");
            jumpModel.setParams(jumpMap);
            DJumpManager.getInstance().jumpTo(jumpModel);
        });
    }

    /**
     * Finds the first loaded item whose componentCode is "iconEntrance"; if none is loaded,
     * precondition dialog 3 is shown and no guide appears, otherwise the item is scrolled to the
     * top with no offset before the guide opens the category screen.
     */
    private void showGuide109Step1() {
        String typeKey = "iconEntrance";
        String key = "componentCode";
        int index = getGuideContentIndex(typeKey, key);
        if (index < 0) {// Is Empty
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(mActivity, 3);
            return;
        }
        if (mLinearLayoutManager != null) {
            mLinearLayoutManager.scrollToPositionWithOffset(index, 0);
        }
        NewbieGuideUIHelper.getInstance().showGuide109Step1(mActivity, () -> startActivity(new Intent(mActivity, FindContentCategoryActivity.class)));
    }

    /**
     * Same lookup and scroll for "recommendSubject"; the guide action opens the boutique subject
     * screen.
     */
    private void showGuide110Step1() {
        String typeKey = "recommendSubject";
        String key = "componentCode";
        int index = getGuideContentIndex(typeKey, key);
        if (index < 0) {// Is Empty
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(mActivity, 3);
            return;
        }
        if (mLinearLayoutManager != null) {
            mLinearLayoutManager.scrollToPositionWithOffset(index, 0);
        }
        NewbieGuideUIHelper.getInstance().showGuide110Step1(mActivity, () -> startActivity(new Intent(mActivity, FindBoutiqueSubjectActivity.class)));
    }

    /**
     * Same lookup for "everydayAlbum"; the click target comes from the first cell's action in the
     * raw card data, and nothing happens on click when no complete action is found.
     */
    private void showGuide111Step1() {
        String typeKey = "everydayAlbum";
        String key = "componentCode";
        int index = getGuideContentIndex(typeKey, key);
        if (index < 0) {// Is Empty
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(mActivity, 3);
            return;
        }
        if (mLinearLayoutManager != null) {
            mLinearLayoutManager.scrollToPositionWithOffset(index, 0);
        }
        NewbieGuideUIHelper.getInstance().showGuide111Step1(mActivity, () -> {
            JumpModel jumpModel = getGuideJumpModel(typeKey);
            if (null != jumpModel) {
                DJumpManager.getInstance().jumpTo(jumpModel);
            }
        });
    }

    private void showGuide112Step1() {
        NewbieGuideUIHelper.getInstance().showGuide112Step1(mActivity, () -> mActivity.onGuideClick(3));
    }

    /**
     * Same lookup for "iconEntrance" as guide 109, but the action jumps with the code "EdifyHome".
     */
    private void showGuide113Step1() {
        String typeKey = "iconEntrance";
        String key = "componentCode";
        int index = getGuideContentIndex(typeKey, key);
        if (index < 0) {// Is Empty
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(mActivity, 3);
            return;
        }
        if (mLinearLayoutManager != null) {
            mLinearLayoutManager.scrollToPositionWithOffset(index, 0);
        }
        NewbieGuideUIHelper.getInstance().showGuide113Step1(mActivity, () -> {
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode("EdifyHome");
            DJumpManager.getInstance().jumpTo(jumpModel);
        });
    }

    /**
     * Same lookup for "gameMap", with the jump taken from the raw card data as in guide 111.
     */
    private void showGuide114Step1() {
        String typeKey = "gameMap";
        String key = "componentCode";
        int index = getGuideContentIndex(typeKey, key);
        if (index < 0) {// Is Empty
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(mActivity, 3);
            return;
        }
        if (mLinearLayoutManager != null) {
            mLinearLayoutManager.scrollToPositionWithOffset(index, 0);
        }
        NewbieGuideUIHelper.getInstance().showGuide114Step1(mActivity, () -> {
            JumpModel jumpModel = getGuideJumpModel(typeKey);
            if (null != jumpModel) {
                DJumpManager.getInstance().jumpTo(jumpModel);
            }
        });
    }

    private void showGuide116Step1() {
        NewbieGuideUIHelper.getInstance().showGuide116Step1(mActivity, () -> mActivity.onGuideClick(3));
    }

    private void showGuide117Step1() {
        mActivity.onGuideClick(3);
    }

    /**
     * Matches on templateCode rather than componentCode; after the voice activity is started the
     * flag is set so onResume continues with step 4 on return.
     */
    private void showGuide118Step1() {
        String typeKey = "album3Columns";
        String key = "templateCode";
        int index = getGuideContentIndex(typeKey, key);
        if (index < 0) {// Is Empty
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(mActivity, 3);
            return;
        }
        if (mLinearLayoutManager != null) {
            mLinearLayoutManager.scrollToPositionWithOffset(index, 0);
        }
        NewbieGuideUIHelper.getInstance().showGuide118Step1(mActivity, () -> {
            //下沉到要讲的活动界面
            Intent intent = new Intent(mActivity,FindMainVoiceActivity.class);
            intent.putExtra("albumId", 8146554L);
            startActivity(intent);
            mShowGuideEnable = true;
        });
    }

    /**
     * Its click calls onGuideClick(2) on the activity.
     */
    private void showGuide118Step4() {
        NewbieGuideUIHelper.getInstance().showGuide118Step4(mActivity, () -> mActivity.onGuideClick(2));
    }

    /**
     * Looks up the "cardStyle_8" component, scrolls to it and, on click, jumps with code
     * "GuideVideoHome" and the same fixed link as guide 108.
     */
    private void showGuide123Step1() {
        String typeKey = "cardStyle_8";
        String key = "componentCode";
        int index = getGuideContentIndex(typeKey, key);
        if (index == 0) {
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(mActivity, 3);
            return;
        }
        if (mLinearLayoutManager != null) {
            mLinearLayoutManager.scrollToPositionWithOffset(index, 0);
        }
        NewbieGuideUIHelper.getInstance().showGuide123Step1(mActivity, () -> {
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode("GuideVideoHome");
            Map<String, Object> jumpMap = new HashMap<>();
            jumpMap.put("linkUrl", "https://cloud.example/ts/xxx/app_storage");
            jumpModel.setParams(jumpMap);
            DJumpManager.getInstance().jumpTo(jumpModel);
        });
    }

    /**
     * Same lookup and scroll as guide 118 step 1, but opening the voice activity does not queue
     * step 4.
     */
    private void showGuide125Step1() {
        String typeKey = "album3Columns";
        String key = "templateCode";
        int index = getGuideContentIndex(typeKey, key);
        if (index < 0) {// Is Empty
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(mActivity, 3);
            return;
        }
        if (mLinearLayoutManager != null) {
            mLinearLayoutManager.scrollToPositionWithOffset(index, 0);
        }
        NewbieGuideUIHelper.getInstance().showGuide125Step1(mActivity, () -> {
            //下沉到要讲的活动界面
            Intent intent = new Intent(mActivity,FindMainVoiceActivity.class);
            intent.putExtra("albumId",8146554L);
            startActivity(intent);
        });
    }
    /**
     * Scans the displayed items in order and returns the position of the first one whose value
     * under key equals typeKey, or -1 when there is no adapter or no match; for items
     * [{componentCode: "banner"}, {componentCode: "iconEntrance"}] and typeKey "iconEntrance" it
     * returns 1. A missing value never matches.
     */
    private int getGuideContentIndex(String typeKey, String key) {
        if (null == mAdapter) return -1;
        int count = mAdapter.getData().size();
        for (int i = 0; i < count; i++) {
            Map<String, Object> map = mAdapter.getItem(i);
            if (null != map) {
                String value = UtMapGetter.getMapObject2String(map, key);
                if (typeKey.equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Searches the raw card maps, not the rendered items, for a componentCode equal to typeKey and
     * builds a jump from cells[0].action.data, using its "code" and "params". A match lacking
     * cells, action or data is skipped and the search continues; the casts assume cells is a list
     * of maps.
     */
    private JumpModel getGuideJumpModel(String typeKey) {
        if (null == mAdapter) return null;
        int count = mAdapter.getCardData().size();
        for (int i = 0; i < count; i++) {
            Map<String, Object> map = mAdapter.getCardData().get(i);
            if (null != map) {
                String value = UtMapGetter.getMapObject2String(map, "componentCode");
                if (typeKey.equals(value)) {
                    List cellList = (List) map.get("cells");
                    if (null == cellList || cellList.size() == 0) {
                        continue;
                    }
                    Map nMap = (Map) cellList.get(0);
                    Map aMap = (Map) nMap.get("action");
                    if (null == aMap) {
                        continue;
                    }
                    Map dMap = (Map) aMap.get("data");
                    if (null == dMap) {
                        continue;
                    }
                    JumpModel jumpModel = new JumpModel();
                    String code = UtMapGetter.getMapObject2String(dMap, "code");
                    Map<String, Object> params = (Map<String, Object>) dMap.get("params");
                    jumpModel.setCode(code);
                    jumpModel.setParams(params);
                    return jumpModel;
                }
            }
        }
        return null;
    }
    // *************************《 END 》***********************************

    public void itemNotifyDataSetChanged() {
        // Forwards play status changes to the current adapter; ignored before any adapter exists.
        if (null != mAdapter) {
            mAdapter.playStatusChanged();
        }
    }

    /**
     * Returns the adapter current at the time of the call, which changes after every page-0 load.
     */
    public RecycleAdapterCard getAdapter(){
        return mAdapter;
    }

    /**
     * Locates the "cardResource" card; once the first visible row is past it (card at 2, first
     * visible 3) the adapter gets true. Otherwise, with the card at or below the top (card at 2,
     * first visible 1), a pending release is resumed once through setVideoReset, or false is
     * passed.
     */
    private void videoVisibleListen() {
        if (null == mAdapter) return;
        if (null == mLinearLayoutManager) return;
        int index = getGuideContentIndex("cardResource", "componentCode");
        if (index < 0) return;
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
     * Acts only while the "cardResource" card is inside the visible range; called from onPause for
     * the visible tab.
     */
    private void setPlaySuspend() {
        if (null != mAdapter) {
            int index = getGuideContentIndex("cardResource", "componentCode");
            if (index >= 0 && index <= mLinearLayoutManager.findLastVisibleItemPosition() && index >= mLinearLayoutManager.findFirstVisibleItemPosition()) {
                mAdapter.setPlaybackStatus(true);
            }
        }
    }

    /**
     * Set by onRelease after the adapter's video is released, and cleared by videoVisibleListen
     * when it resumes playback on the next scroll change.
     */
    private boolean mDestroyed;

    /**
     * Releases only when a "cardResource" card is loaded, so the flag stays unset for pages
     * without one.
     */
    public void onRelease() {
        if (null != mAdapter) {
            int index = getGuideContentIndex("cardResource", "componentCode");
            if (index < 0) return;
            mAdapter.setVideoRelease();
            mDestroyed = true;
        }
    }

    /**
     * Resumes only when the "cardResource" card is within the visible rows, then mutes the adapter
     * 200 ms later.
     */
    public void setVideoReset() {
        if (null != mAdapter) {
            int index = getGuideContentIndex("cardResource", "componentCode");
            if (index >= 0 && index <= mLinearLayoutManager.findLastVisibleItemPosition() && index >= mLinearLayoutManager.findFirstVisibleItemPosition()) {
                mAdapter.setResumePlayback();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mAdapter.setMute(true);
                    }
                }, 200);
            }
        }
    }

    /**
     * Hiding the tab releases its video; showing it fetches again if the views exist and fewer
     * than 3 items are loaded, resumes the video and sends a tab show event with age, name, page
     * code and index. Errors from setUpViews are only logged.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            onRelease();
        } else {
            try {
                if (mFindMainRefreshLayout != null && (mAdapter == null || mAdapter.getItemCount() < 3))
                    setUpViews();
            } catch (Exception e) {
                e.printStackTrace();
            }

            setVideoReset();

            Map<String, Object> params = new HashMap<>();
            params.put("bodyAge",mAge);
            params.put("name",mTabName);
            params.put("pageCode",mPageCode);
            params.put("index",index);
            TrackDataManager.getInstance().trackShowTabEvent(FindMainTabFragment.class.getSimpleName(), params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab resumes its video and continues a pending guide step.
        if (getUserVisibleHint()) {
            setVideoReset();
            if (mShowGuideEnable) {//返回当前页面,mShowGuideEnable 继续引导
                mShowGuideEnable = false;
                showGuide118Step4();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the visible tab's video is suspended, and only when its card is on screen.
        if (getUserVisibleHint()) {
            setPlaySuspend();
        }
    }

    /**
     * EventBus delivers events by type, so every posted Map reaches both this and setRefreshHome.
     * An "index" of 0 resumes the video when this tab is visible; any other value releases it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVideoRelease(Map<String, Object> info) {
        if (info != null) {
            try {
                int index = UtMapGetter.getMapObject2Int(info, "index");
                if (index == 0) {
                    boolean enable = getUserVisibleHint();
                    if (enable) {
                        setVideoReset();
                    }
                } else {
                    onRelease();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when the event's "index" equals this tab's index; with "isRefresh" set it scrolls
     * to the top, starts a refresh and marks the bottom button as not refreshable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshHome(Map<String, Object> info) {
        if (info != null) {
            try {
                int index = UtMapGetter.getMapObject2Int(info, "index");
                boolean isRefresh = UtMapGetter.getMapObjectBoolen(info, "isRefresh");
                if (index == this.index) {
                    setHomeButtonStyle();
                    if (isRefresh) {// Whether it can be refreshed
                        BottomMenuView bottomMenuView = mActivity.getLlBottomMenu();
                        if (null != mFindMainRefreshLayout) {
                            if (null != mFindMainRecycleView) {
                                mFindMainRecycleView.scrollToPosition(0);
                            }
                            mFindMainRefreshLayout.autoRefresh();
                            bottomMenuView.setFindIsCanRefresh(false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
