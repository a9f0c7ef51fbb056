/*
 * Runs the album collection screen inside AlbumCollectionActivity: a header describing the current
 * baby's device, a row for switching between the family's babies, and a tabbed pager of
 * collection, cloud and, except on N1PRO devices, recording lists. loadView wires these up in a
 * fixed order, and loadData picks the status view from the account privilege. EventDataUpdate
 * events from EventBus set flags, and executeEventDataRefresh consumes them in onResume by
 * reloading the header and one or all tab fragments. One shared click listener handles header,
 * key, grid-icon and baby-selector taps; selector entries are identified by their child position,
 * which is stored as their view id.
 */
package com.mibelio.ntt.album.collection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ddynamiccards.flexbox.FlexboxLayout;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.album.AlbumBindKeyDetailActivity;
import com.mibelio.ntt.album.AlbumSearchActivity;
import com.mibelio.ntt.customui.CmRefreshHeaderView;
import com.mibelio.ntt.customui.CmViewPager;
import com.mibelio.ntt.edify.EdifyMainFragment;
import com.mibelio.ntt.find.FindMainAlbumCollectionActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.model.DeviceFunctionModuleEntity;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.DeviceFunctionOnClickManage;
import com.mibelio.ntt.util.MMKVUtils;
import com.mibelio.ntt.util.UtAppBarStateChangeListener;
import com.mibelio.ntt.util.UtDeviceVersionManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtPushNotification;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *  我的album
 */
public class AlbumMainFragment extends BaseFragment implements EdifyMainFragment.OnRefreshStatusListener {

    @BindView(R.id.tv_baby_title)
    TextView mTvBabyTitle;

    @BindView(R.id.collection_page_tab)
    SlidingTabLayout mCollectionPageTab;

    @BindView(R.id.collection_page_tab_viewpager)
    CmViewPager mCollectionPageTabViewpager;

    @BindView(R.id.album_refresh_layout)
    SmartRefreshLayout mAlbumRefreshLayout;

    @BindView(R.id.main_head_layout)
    LinearLayout mMainHeadLayout;

    @BindView(R.id.tv_minimalism_tips)
    TextView mTvMinimalismTips;

    /**
     * Hosts the baby selector row; initBabyName adds one LinearLayout as its first child, and the
     * click listener reads it back with getChildAt(0).
     */
    @BindView(R.id.hs_baby_layout)
    HorizontalScrollView mHsBabyLayout;

    @BindView(R.id.app_barlayout)
    AppBarLayout mAppBarlayout;

    @BindView(R.id.view_bar)
    View mViewBar;

    @BindView(R.id.tv_sort)
    TextView mTvSort;

    /**
     * Hidden by getPortalCollections on Max and N1PRO devices.
     */
    @BindView(R.id.layoutSimpleMode)
    ViewGroup layoutSimpleMode;

    /**
     * Checked by the pull-to-refresh listener; while true, a pull returns without finishing the
     * refresh or reloading.
     */
    private boolean mIsLoading = false;

    /**
     * Host activity, cast in onAttach and cleared in onDetach; it supplies index, showBindButtons,
     * mAlbumType, goCollectionSort and the type setter that the tabs and the selector use.
     */
    private AlbumCollectionActivity mActivity;
    /**
     * The tab fragments are created in initTab; the recording fragment is created only when the
     * device is not an N1PRO.
     */
    private AlbumCollectionMyFragment albumCollectionMyFragment;
    private AlbumCollectionCloudFragment albumCollectionCloudFragment;
    private AlbumCollectionRecordFragment albumCollectionRecordFragment;

    /**
     * Set only after loadView has built the views, so loadData calls that arrive earlier through
     * setUserVisibleHint do nothing.
     */
    private boolean mPrepareLoadEnable = false;
    private boolean mIsLoadDataEnable = true;      // 数据在没有加载状态下可以重新加载。true 应该加载。false 已加载。
    private boolean mRefreshDataEnable = false;    // 是否可以刷新Fragment数据。
    private boolean mRefreshAllTabEnable = false;    // 是否刷新所有Fragment数据。

    /**
     * Set by event type 10 and cleared by types 12 and 13; while it is true,
     * executeEventDataRefresh refocuses the collection fragment instead of reloading tabs.
     */
    private boolean isUpMyAlbum = false;
    /**
     * Requests a header reload on the next executeEventDataRefresh; event types 12 and 13 set it.
     */
    private boolean isUpHead = false;

    /**
     * Uniform id of the baby picked in the selector row; the 全部 entry sets it to 0, which makes
     * saveSelectUniformBabyId fall back to the current baby's id.
     */
    protected long mSelectUniformBabyId = 0;


    public static AlbumMainFragment newInstance() {
        return new AlbumMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second onCreate on the same instance from registering
        // twice; onDestroy is the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_main;
    }

    @Override
    protected void loadView() {
        // Order matters here. mPrepareLoadEnable must be true before loadData, whose gate checks
        // it. loadData may hide the header through viewEmptyDevice before setAppBarFoldListener
        // runs, and that method skips its listener when the header is gone. The tab fragments
        // exist only after initTab, the last step.
        setupViews();
        mPrepareLoadEnable = true;
        executeNewbieGuide();
        loadData();
        mBaseStatusView.showSuccessView();
        setAppBarFoldListener();
        getPortalCollections();
        initBabyName();
        initTab();
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            // The host must be an AlbumCollectionActivity; any other context throws
            // ClassCastException at this cast.
            mActivity = (AlbumCollectionActivity) context;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible retries loadData, which does nothing before loadView has run or once
        // the resource view has been shown.
        if (isVisibleToUser) {
            loadData();
            //埋点
            TrackDataManager.getInstance().trackShowTabEvent(AlbumMainFragment.class.getSimpleName(), "专辑");
        }
    }

    private void setupViews() {
        initRefreshView();
    }

    private void initRefreshView() {
        // Pull-down goes through onRefreshListener; load-more is disabled, so only the pull-down
        // gesture is active.
        mAlbumRefreshLayout.setOnRefreshListener(onRefreshListener);
        mAlbumRefreshLayout.setRefreshHeader(new CmRefreshHeaderView(mActivity, CmRefreshHeaderView.REFRESH_DES_TYPE_1));
        mAlbumRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Reloads only the tab fragment that matches the album type string: PERSON_LISTEN goes to the
     * collection fragment, CLOUD_ALBUM to the cloud fragment, and any other value to the recording
     * fragment. It returns early when the fragment is not added, and type must be non-null because
     * equals is called on it.
     */
    public void executeRefreshData(String type) {
        if (!isAdded()) {
            return;
        }
        if (type.equals(AppData.PERSON_LISTEN)) {
            albumCollectionMyFragment.getAlbumLists();
        } else if (type.equals(AppData.CLOUD_ALBUM)) {
            albumCollectionCloudFragment.getAlbumLists();
        } else {
            albumCollectionRecordFragment.getAlbumList();
        }
    }

    private void loadData() {
        // All three gates must hold: visible to the user, views prepared, and data not yet loaded.
        // Privilege 1 shows the visitor view and 2 the empty-baby view. Those paths leave
        // mIsLoadDataEnable true, so later calls check again, while any other value reaches
        // viewAlbumResource, which clears it.
        if (getUserVisibleHint() && mPrepareLoadEnable && mIsLoadDataEnable) {
            int limitStatus = AccountManager.getInstance().getUserPrivilege();
            if (limitStatus == 1) {
                viewVisitor();
            } else if (limitStatus == 2) {
                viewEmptyBaby();
            } else {
                // Privilege 3 and N1PRO devices also hide the header and disable pull-to-refresh,
                // but they still go on to show the album content.
                if (limitStatus == 3 || DeviceTypeUtils.INSTANCE.isN1PRO()) {
                    viewEmptyDevice();
                    mAlbumRefreshLayout.setEnableRefresh(false);
                }
                viewAlbumResource();
            }
        }
    }

    /**
     * 展示 没有宝贝的时候
     */
    private void viewEmptyBaby() {
        mBaseStatusView.showEmptyView(
                getString(R.string.string_empty_baby_des),
                R.drawable.icon_app_status_2,
                getString(R.string.string_empty_baby_button)
        );
    }

    /**
     * 展示游客模式。
     */
    private void viewVisitor() {
        mBaseStatusView.showEmptyView(
                getString(R.string.string_visitor_des),
                R.drawable.icon_app_status_10,
                getString(R.string.string_visitor_button)
        );
    }

    /**
     * 没有设备
     */
    private void viewEmptyDevice() {
        mMainHeadLayout.setVisibility(View.GONE);
        // Replaces the rounded tab background set in initTab with plain white, the same look the
        // app-bar listener uses when collapsed.
        mCollectionPageTab.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
    }

    /**
     * 有资源。
     */
    private void viewAlbumResource() {
        // Clearing this flag turns later loadData calls into no-ops until onRefreshData sets it
        // again.
        mIsLoadDataEnable = false;
        mBaseStatusView.showSuccessView();
    }

    @Override
    public void onClickEmptyStatus() {
        // Uses the same privilege values as loadData: 1 starts registration, 2 starts baby
        // creation, and any other value makes a tap on the empty view do nothing.
        int limitStatus = AccountManager.getInstance().getUserPrivilege();
        if (limitStatus == 1) {
            AccountManager.getInstance().executeRegisterUser(mActivity);
        } else if (limitStatus == 2) {
            AccountManager.getInstance().executeCreateBaby(mActivity);
        }
    }

    @Override
    protected void onRefreshData() {
        // Re-arms the one-shot load flag so that loadData checks the privilege state again.
        mIsLoadDataEnable = true;
        loadData();
    }

    private void setKeyDesView(TextView mKeyDes) {
        // Leaves the text as inflated when there is no current baby or it has no code name. The
        // listed code names get the long-press hint, and every other code name gets the four-key
        // text.
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby == null || currentBaby.getCodeName() == null) {
            return;
        }
        if ("ntt001w".equals(currentBaby.getCodeName()) || "ntt001c".equals(currentBaby.getCodeName())
                || "nttp2".equals(currentBaby.getCodeName()) || "nttr1".equals(currentBaby.getCodeName())
                || "nttr1s".equals(currentBaby.getCodeName())) {
            mKeyDes.setText("长按\n【收藏夹】键切换");
        } else {
            mKeyDes.setText("分别对应\n牛听听四个按键");
        }
    }


    /**
     * 保存
     */
    private void saveSelectUniformBabyId() {
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby == null) {
            return;
        }
        // Example: current baby 7 with mSelectUniformBabyId 0 stores 7; after baby 9 is picked in
        // the selector, it stores 9. The value is keyed by family id in the "myCollection" store,
        // so each family keeps one selection.
        long mCurBabyId = currentBaby.getUniformBabyId();
        if (mSelectUniformBabyId != 0) {
            mCurBabyId = mSelectUniformBabyId;
        }
        MMKVUtils.getInstance("myCollection").encode(String.valueOf(currentBaby.getFamilyId()), mCurBabyId);
    }

    private void startRefresh() {
        // Notifies EventMyAlbum subscribers first, then reloads only the selected tab, and only
        // while this fragment is visible to the user.
        EventMyAlbum eventMyAlbum = new EventMyAlbum();
        eventMyAlbum.setUpdate(true);
        EventBus.getDefault().post(eventMyAlbum);
        if(mCollectionPageTab != null && getUserVisibleHint()) {
            onRefreshFragment(mCollectionPageTab.getCurrentTab());
        }
    }

    private void executeSearchAlbum() {
        Intent intentSearch = new Intent(mActivity, AlbumSearchActivity.class);
        startActivity(intentSearch);
    }

    private void bindKeyDetail(String channelId) {
        // Stops when funcPrivilegeEnable reports that the normal account privilege is missing.
        if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        Intent intent = new Intent(mActivity, AlbumBindKeyDetailActivity.class);
        // The channel string comes from the key button tapped in the header: english, music,
        // guoxue or story.
        intent.putExtra("channel", channelId);
        intent.putExtra(AppData.ALBUM_TYPE, AppData.PERSON_LISTEN);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies flags that events set while the fragment was not resumed.
        executeEventDataRefresh();
    }

    /**
     * Consumes the flags set in onEventDateUpdate. A pending header reload runs first. If
     * mRefreshDataEnable is set, tabs are then reloaded: all of them when mRefreshAllTabEnable is
     * also set, otherwise only the current one. isUpHead, mRefreshDataEnable and
     * mRefreshAllTabEnable are cleared as they are used, so a repeat call does nothing.
     */
    private void executeEventDataRefresh() {

        if (isUpHead) {
            getPortalCollections();
            isUpHead = false;
        }
        if (mRefreshDataEnable) {
            mRefreshDataEnable = false;
            // 不是更新“我的专辑”才需要在onResume里面刷新Fragment里面的数据。
            if (!isUpMyAlbum && mCollectionPageTab != null) {
                if (mRefreshAllTabEnable) {
                    mRefreshAllTabEnable = false;
                    // Example: with three tabs this calls onRefreshFragment for 0, 1 and 2; on
                    // N1PRO the tab count is two, so the recording position is never reached.
                    for (int i = 0; i < mCollectionPageTab.getTabCount(); i++) {
                        onRefreshFragment(i);
                    }
                } else {
                    onRefreshFragment(mCollectionPageTab.getCurrentTab());
                }

            }
            // 更新了“我的专辑”数据。
            if (isUpMyAlbum) {
                // When only the collection list changed, no tab is reloaded and the collection
                // fragment is told to take focus instead; isUpMyAlbum stays set until an event of
                // type 12 or 13 arrives.
                albumCollectionMyFragment.setFocus(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, so the view work in startRefresh and executeEventDataRefresh
     * runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate event) {
        if (event == null) {
            return;
        }
        // Most types only set flags that onResume consumes. Type 8 refreshes at once, and type 13
        // applies its flags immediately by calling executeEventDataRefresh itself. Unknown types
        // are ignored.
        switch (event.getType()) {
            case 3:
            case 4:
                mRefreshDataEnable = true;
                break;
            case 8:
                startRefresh();
                break;
            case 10: // 我的album。专辑，只刷新专辑fragment。
                mRefreshDataEnable = true;
                isUpMyAlbum = true;
                break;
            case 11:
                mRefreshDataEnable = true;
                break;
            case 13:// 我的album -> 所有door，刷新所有专辑内容。
                isUpHead = true;
                mRefreshDataEnable = true;
                mRefreshAllTabEnable = true;
                isUpMyAlbum = false;
                executeEventDataRefresh();
                break;
            case 12:// 收藏door+新增door。刷新收藏door内容
                isUpHead = true;
                mRefreshDataEnable = true;
                isUpMyAlbum = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshStatusView() {
        // Called through OnRefreshStatusListener and passes the same gates as every other loadData
        // call.
        loadData();
    }

    public void executeNewbieGuide() {
        // The callback's result map carries the guide id under "uid"; only id 118 leads to
        // showGuide118Step6.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("MineAlbumHome", resultMap -> {
            int guideId = UtMapGetter.getMapObject2Int(resultMap, "uid");
            if (guideId == 118) {
                showGuide118Step6();
            }
        });
    }

    private void showGuide118Step6() {
        // The completion callback is empty, so nothing runs here after the step closes.
        NewbieGuideUIHelper.getInstance().showGuide118Step6(mActivity, () -> {
        });
    }

    private final OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // The refresh header is closed straight away rather than after the lists load; the
            // reload itself happens through startRefresh.
            if (mIsLoading) return;
            mAlbumRefreshLayout.finishRefresh();
            startRefresh();
        }
    };

    private void initTab() {
        // Titles and fragments are appended in parallel, so a list index equals the tab position:
        // 0 collection, 1 cloud, 2 recording. N1PRO devices get only the first two.
        mCollectionPageTab.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.album_details_fillet_tab));
        List<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();

        titles.add("收藏");
        fragments.add(albumCollectionMyFragment = new AlbumCollectionMyFragment());

        titles.add("云盘");
        if (!fragments.contains(albumCollectionCloudFragment = new AlbumCollectionCloudFragment())) {
            fragments.add(albumCollectionCloudFragment);
        }
        if (!DeviceTypeUtils.INSTANCE.isN1PRO()) {
            titles.add("录音");
            if (!fragments.contains(albumCollectionRecordFragment = new AlbumCollectionRecordFragment())) {
                fragments.add(albumCollectionRecordFragment);
            }
        }

        String[] strings = titles.toArray(new String[]{});
        mCollectionPageTab.setViewPager(mCollectionPageTabViewpager, strings, mActivity, fragments);
        // Only the first title is made bold here; afterwards onPageSelected keeps the bold style
        // on the selected tab.
        mCollectionPageTab.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mCollectionPageTabViewpager.addOnPageChangeListener(onPageChangeListener);
        // The starting tab comes from the host activity's index field.
        mCollectionPageTab.setCurrentTab(mActivity.index);
    }

    private void onRefreshFragment(int position) {
        // Positions follow the order built in initTab; any other position is ignored.
        switch (position) {
            case 0:
                // 刷新 “我的”fragment 列表数据。
                albumCollectionMyFragment.getAlbumLists();
                break;
            case 1:
                // 刷新 “云盘”fragment 列表数据。
                albumCollectionCloudFragment.getAlbumLists();
                break;
            case 2:
                // 刷新 “录音”fragment 列表数据。
                albumCollectionRecordFragment.getAlbumLists();
                break;
            default:
                break;
        }
    }


    /**
     * 设置监听
     */
    private void setAppBarFoldListener() {
        // When viewEmptyDevice has already hidden the header, no listener is added and the tab
        // background stays white.
        if (mMainHeadLayout.getVisibility() == View.GONE) {
            return;
        }
        mAppBarlayout.addOnOffsetChangedListener(new UtAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (mCollectionPageTab == null) {
                    return;
                }
                // 如果是折叠
                if (state == State.COLLAPSED) {
                    // Collapsed gives a flat white strip; expanded and every intermediate state
                    // use the rounded drawable from initTab.
                    mCollectionPageTab.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                } else if (state == State.EXPANDED) {
                    mCollectionPageTab.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.album_details_fillet_tab));
                } else {
                    mCollectionPageTab.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.album_details_fillet_tab));

                }
            }
        });
    }

    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Walks every tab title and skips missing ones, so only the selected position ends up
            // bold.
            int totalTab = mCollectionPageTab.getTabCount();
            // 选中粗体，没选中的原生
            for (int i = 0; i < totalTab; i++) {
                TextView title = mCollectionPageTab.getTitleView(i);
                if (title == null) {
                    continue;
                }
                if (i == position) {
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            // The type is switched by position: 0 personal, 1 cloud, any other position
            // recording.
            if (position == 1) {
                mActivity.setType(AppData.CLOUD_ALBUM);
            } else if (position == 0) {
                mActivity.setType(AppData.PERSON_LISTEN);
            } else {
                mActivity.setType(AppData.RECORDING_STORY);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 获取 知识门列表
     */
    protected void getPortalCollections() {
        // Decides how the header is filled. Nothing is requested without a device id. Max and
        // N1PRO only hide the simple-mode layout. Devices outside the M1 series and R2 get a local
        // key description. M1 and R2 trigger a network request.
        AccountBaby babyInfo = AccountManager.getInstance().getCurrentBaby();
        if (babyInfo == null || babyInfo.getDeviceId() == null) {
            return;
        }
        if (DeviceTypeUtils.isMax() || DeviceTypeUtils.INSTANCE.isN1PRO()) {
            layoutSimpleMode.setVisibility(View.GONE);
            return;
        }
        if (!DeviceTypeUtils.INSTANCE.isM1Series() && !DeviceTypeUtils.INSTANCE.isR2()) {
            initHeadLayout(null);
            return;
        }
        BenewBaseObserver<List<AlbumCollectionEntity>> observer = new BenewBaseObserver<List<AlbumCollectionEntity>>() {
            @Override
            public void onSuccess(List<AlbumCollectionEntity> response) {
                initHeadLayout(response);
            }
        };

        String mUniformBabyId = String.valueOf(babyInfo.getUniformBabyId());

        // Bind-button mode asks for the baby's button collections, otherwise for its portal
        // collections. Both answers go to initHeadLayout through the same observer, which
        // overrides only onSuccess.
        if (mActivity.showBindButtons) {
            BenewApi.getInstance().getBabyButtonCollections(mUniformBabyId, observer);
        } else {
            BenewApi.getInstance().getPortalCollections(mUniformBabyId, observer);
        }
    }

    /**
     * 重建头部区域：精选收藏列表或快捷按键说明。
     */
    private void initHeadLayout(List<AlbumCollectionEntity> list) {
        // Clears what an earlier call added so the header can be rebuilt on each event-driven
        // reload. Flex grids, the empty view and the simple-mode button are removed, while an
        // existing key content view is only noted so that it is not added twice.
        boolean hasKeyContentView = false;
        for (int i = 0; i < mMainHeadLayout.getChildCount(); i++) {
            View child = mMainHeadLayout.getChildAt(i);
            if ("keyContentView".equals(child.getTag())) {
                hasKeyContentView = true;
            }
            if (child instanceof FlexboxLayout) {
                mMainHeadLayout.removeView(child);
            }
        }
        View empty = mMainHeadLayout.findViewById(R.id.ntt_empty_view);
        if (empty != null) mMainHeadLayout.removeView(empty);

        View viewSimpleMode = mMainHeadLayout.findViewById(R.id.collection_main_simple_mode);
        if (viewSimpleMode != null) mMainHeadLayout.removeView(viewSimpleMode);

        Drawable bg = UtUIHelper.getGradientDrawable(12, ContextCompat.getColor(mActivity, R.color.main_text));
        mViewBar.setBackground(bg);
        AccountBaby babyInfo = AccountManager.getInstance().getCurrentBaby();
        if (babyInfo != null) {
            // The title is the baby name, 的, the device name, a dash and a suffix: 按键绑定 in
            // bind-button mode, 精选收藏 on M1 or R2, and 快捷按键 otherwise.
            String content = babyInfo.getName() + "的" + DeviceTypeUtils.INSTANCE.deviceName();
            StringBuilder des = new StringBuilder(content);
            des.append("-");
            if (mActivity.showBindButtons) {
                des.append("按键绑定");
                mTvSort.setVisibility(View.GONE);
            } else if (DeviceTypeUtils.INSTANCE.isM1Series() || DeviceTypeUtils.INSTANCE.isR2()) {
                des.append("精选收藏");
                Drawable icon = ContextCompat.getDrawable(mActivity, R.drawable.icon_toast_5);
                if (icon != null) {
                    // Bounds must be set before setCompoundDrawables, which draws with the
                    // drawable's current bounds; the icon's minimum size is used here.
                    int minimumWidth = icon.getMinimumWidth();
                    int minimumHeight = icon.getMinimumHeight();
                    icon.setBounds(0, 0, minimumWidth, minimumHeight);
                }
                mTvBabyTitle.setCompoundDrawables(null, null, icon, null);
                mTvBabyTitle.setOnClickListener(onClickListener);

                mTvSort.setVisibility(View.VISIBLE);
                mTvSort.setOnClickListener(onClickListener);

                mTvMinimalismTips.setVisibility(View.VISIBLE);
            } else {
                des.append("快捷按键");
                mTvSort.setVisibility(View.GONE);
            }

            mTvBabyTitle.setText(des);
        }

        if (DeviceTypeUtils.INSTANCE.isM1Series() || DeviceTypeUtils.INSTANCE.isR2() || DeviceTypeUtils.INSTANCE.isN1PRO()) {
            View view;
            // A null or empty list shows the inflated empty-state view with 15dp margins, given
            // the ntt_empty_view id so that the next call can find and remove it.
            if (list == null || list.isEmpty()) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.layout_app_status_empty, null);
                view.setId(R.id.ntt_empty_view);
                ImageView emptyIcon = view.findViewById(R.id.empty_icon);
                emptyIcon.setImageResource(R.drawable.icon_app_status_13);
                TextView emptyText = view.findViewById(R.id.empty_des);
                emptyText.setText("暂无精选收藏，可以点击下面收藏夹设为精选收藏哦！精选收藏可在设备端快捷访问！");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int marginInt = SizeUtils.dp2px(15f);
                layoutParams.setMargins(marginInt, marginInt, marginInt, marginInt);
                view.setLayoutParams(layoutParams);
            } else {
                FlexboxLayout flexBoxLayout = new FlexboxLayout(mActivity);
                if (!mActivity.showBindButtons) {
                    flexBoxLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.icon_quick_bg));
                }
                view = flexBoxLayout;
                flexBoxLayout.setFlexWrap(1);
                // Each collection becomes a function-module entity; a missing jump gives an empty
                // code rather than null.
                List<DeviceFunctionModuleEntity> entityList = new ArrayList<>();
                for (AlbumCollectionEntity albumCollectionEntity : list) {
                    DeviceFunctionModuleEntity entity = new DeviceFunctionModuleEntity();
                    entity.setIconUrl(albumCollectionEntity.getCoverUrl());
                    entity.setName(albumCollectionEntity.getName());
                    entity.setCode(albumCollectionEntity.getJump() == null ? "" : albumCollectionEntity.getJump().getCode());
                    entity.setId(albumCollectionEntity.getUid());
                    entity.setJump(albumCollectionEntity.getJump());
                    entity.setType(albumCollectionEntity.getType());
                    entityList.add(entity);
                }
                view.setPadding(0, 0, 0, SizeUtils.dp2px(10));
                // DeviceFunctionOnClickManage builds the grid cells with this fragment's click
                // listener; the last argument is 3 in bind-button mode and 4 otherwise.
                DeviceFunctionOnClickManage.INSTANCE.viewFunctionOf(mActivity, entityList, false, flexBoxLayout, onClickListener, 1, mActivity.showBindButtons ? 3 : 4);
            }
            mMainHeadLayout.addView(view);

            // The simple-mode button is appended after the content, and only when the device
            // version supports it.
            if (UtDeviceVersionManager.INSTANCE.isSupportCollectionJumpSimpleMode()) addSimpleModeButton();
        } else {
            // Other devices show the four key buttons; through the shared listener, each one opens
            // bindKeyDetail with its channel.
            View keyContentLayout = LayoutInflater.from(mActivity).inflate(R.layout.layout_key_content_view, null);
            keyContentLayout.setTag("keyContentView");
            keyContentLayout.findViewById(R.id.key_english).setOnClickListener(onClickListener);
            keyContentLayout.findViewById(R.id.key_music).setOnClickListener(onClickListener);
            keyContentLayout.findViewById(R.id.key_guoxue).setOnClickListener(onClickListener);
            keyContentLayout.findViewById(R.id.key_story).setOnClickListener(onClickListener);
            TextView mKeyContentView = keyContentLayout.findViewById(R.id.key_des);
            setKeyDesView(mKeyContentView);

            if (!hasKeyContentView) {
                mMainHeadLayout.addView(keyContentLayout);
            }
        }
    }

    private void addSimpleModeButton() {
        // A click opens the simple-mode page through DJumpManager, using the settings-based code
        // when the device version supports settings.
        View viewSimpleMode = new View(getContext());
        viewSimpleMode.setId(R.id.collection_main_simple_mode);
        viewSimpleMode.setBackgroundResource(R.drawable.icon_collection_simplemode);
        viewSimpleMode.setOnClickListener(v -> {
            JumpModel jumpModel = new JumpModel();
            if (UtDeviceVersionManager.INSTANCE.isSupportSettings()) {
                jumpModel.setCode("SettingSimpleMode");
            } else {
                jumpModel.setCode("DeviceSimpleMode");
            }
            DJumpManager.getInstance().jumpTo(jumpModel);
        });
        // 145 by 25 dp, centred, with a 5dp gap above it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                SizeUtils.dp2px(145),
                SizeUtils.dp2px(25)
        );
        params.topMargin = SizeUtils.dp2px(5);
        params.gravity = Gravity.CENTER;
        mMainHeadLayout.addView(viewSimpleMode, params);
    }

    private final View.OnClickListener onClickListener = view -> {
        // One listener serves the header, the key buttons, grid icons and baby selector entries,
        // dispatched by view id. Resource ids are matched first, and everything else falls to the
        // default branch.
        switch (view.getId()) {
            case R.id.tv_sort:

                // Opens collection sorting on the host activity.
                mActivity.goCollectionSort(true);
                break;
            case R.id.tv_baby_title:
                String check = "1、收藏夹精选之后会自动出现在应用列表中。\n" +
                        "2、收藏夹精选之后就是极简模式下的呈现内容。\n" +
                        "3、收藏夹精选之后会在闲时自动缓存。";

                UtPushNotification.INSTANCE.showTipsDialog(mActivity, "提示", check, null, true, null, "知道了", false, null);
                break;

            case R.id.key_english:
                bindKeyDetail("english");
                break;
            case R.id.key_music:
                bindKeyDetail("music");
                break;
            case R.id.key_guoxue:
                bindKeyDetail("guoxue");
                break;
            case R.id.key_story:
                bindKeyDetail("story");
                break;
            default:
                // Baby selector entries are TextViews whose ids are their child positions, so only
                // small ids pass the fewer-than-three-digits check. The weight of 1 applies when
                // the row has five or more children, which is every row initBabyName builds, since
                // two babies already give five.
                if (view instanceof TextView && String.valueOf(view.getId()).length() < 3) {
                    LinearLayout baseLayout = (LinearLayout) mHsBabyLayout.getChildAt(0);
                    LinearLayout.LayoutParams lpWrapContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    LinearLayout.LayoutParams lpWrapContent33 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(33));
                    if(baseLayout.getChildCount() >= 5){
                        lpWrapContent.weight = 1;
                        lpWrapContent33.weight = 1;
                    }
                    for (int i = 0; i < baseLayout.getChildCount(); i++) {
                        if (baseLayout.getChildAt(i) instanceof TextView) {
                            TextView childView = (TextView) baseLayout.getChildAt(i);
                            // 点击的与当前参数i相同
                            if (view.getId() == i) {
                                // Because ids equal child positions, the tapped entry is the child
                                // at index view.getId(). For example, with three babies, tapping
                                // id 4 styles child 4 as selected and children 0, 2 and 6 as
                                // unselected, skipping the dividers.
                                childView.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.white), getBgRad(true)));
                                childView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_1));
                                childView.setLayoutParams(lpWrapContent);
                                // Selecting stores the entry's uniform baby id (0 for the 全部
                                // entry), clears the activity's type and saves the choice before
                                // the lists reload.
                                if (childView.getTag() instanceof Long) {
                                    mSelectUniformBabyId = (long) childView.getTag();
                                    LogUtils.d("当前选中的大宝宝id -> " + mSelectUniformBabyId);
                                    mActivity.setType(null);
                                    saveSelectUniformBabyId();
                                }
                                // startRefresh runs whenever the tapped entry is found, so tapping
                                // the entry that is already selected reloads as well.
                                startRefresh();
                            } else {
                                childView.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.bg_3), getBgRad(false)));
                                childView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_8));
                                childView.setLayoutParams(lpWrapContent33);
                            }
                        }
                    }
                } else if (view instanceof ImageView) {
                    // Grid icons with a non-empty jumpCode tag jump directly. BaiduDisk gets its
                    // own handler, others use the JumpModel stored as the plain tag, and nothing
                    // happens when that tag is not a JumpModel.
                    Object jumpCode = view.getTag(R.id.jumpCode);
                    if (jumpCode instanceof String) {
                        if(((String) jumpCode).length() > 0) {
                            // 百度云 友好处理一下
                            if (jumpCode.equals("BaiduDisk")) {
                                DeviceFunctionOnClickManage.INSTANCE.doJumpBaiduDisk();
                            } else if (view.getTag() instanceof JumpModel) {
                                JumpModel jumpModel = (JumpModel) view.getTag();
                                DJumpManager.getInstance().jumpTo(jumpModel);
                            }
                            return;
                        }
                    }
                    // Icons without a jump code open the album collection page with the icon's
                    // view id as albumId, plus the alarm album type when the host is in that mode;
                    // the request code is 1.
                    Intent intent = new Intent(mActivity, FindMainAlbumCollectionActivity.class);
                    intent.putExtra("albumId", view.getId());
                    if ("alarm".equals(mActivity.mAlbumType)) {
                        intent.putExtra(AppData.ALBUM_TYPE, mActivity.mAlbumType);
                    }
                    startActivityForResult(intent, 1);
                }
                break;
        }

    };


    /*------------------ 家庭身份切换 ---------------------*/

    private void initBabyName() {

        // Needs both the family's baby list and a current baby.
        Family family = AccountManager.getInstance().getFamily();
        if (family == null || family.getUniformBabies() == null) return;
        AccountBaby curBaby = AccountManager.getInstance().getCurrentBaby();
        if (curBaby == null) {
            return;
        }
        // 筛选可以使用的宝贝
        List<AccountBaby> babyFilterList = family.getUniformBabies();

        List<AccountBaby> babyList = new ArrayList<>();
        // 排序，将当前选中的宝贝排在最前
        for (AccountBaby baby : babyFilterList) {
            if (baby.isHidden()) {
                continue;
            }
            if (baby.getUniformBabyId() == curBaby.getUniformBabyId()) {
                babyList.add(0, baby);
                mSelectUniformBabyId = baby.getUniformBabyId();
                saveSelectUniformBabyId();
            } else {
                babyList.add(baby);
            }
        }

        // With one visible baby or none, the selector row stays hidden.
        if (babyList.size() <= 1) {
            return;
        }
        mHsBabyLayout.setVisibility(View.VISIBLE);
        LinearLayout baseLayout = new LinearLayout(mActivity);
        baseLayout.setOrientation(LinearLayout.HORIZONTAL);
        baseLayout.setBaselineAligned(false);
        baseLayout.setGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams lpWrapContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lpWrapContent33 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(33));

        mHsBabyLayout.addView(baseLayout);
        // Two babies give a screen-width row of five weighted children (baby, divider, baby,
        // divider, 全部) with ids 0, 2 and 4.
        if (babyList.size() == 2) {
            FrameLayout.LayoutParams lpBaby = new FrameLayout.LayoutParams(ScreenUtils.getAppScreenWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
            baseLayout.setLayoutParams(lpBaby);
            lpWrapContent.weight = 1;
            lpWrapContent33.weight = 1;

            baseLayout.addView(createBabyView(babyList.get(0).getName(), lpWrapContent, 0, R.color.white, R.color.text_1, getBgRad(false), babyList.get(0).getUniformBabyId()));
            baseLayout.addView(createLine());
            baseLayout.addView(createBabyView(babyList.get(1).getName(), lpWrapContent33, 2, R.color.bg_3, R.color.text_8, getBgRad(false), babyList.get(1).getUniformBabyId()));
            baseLayout.addView(createLine());
            baseLayout.addView(createBabyView("全部", lpWrapContent33, 4, R.color.bg_3, R.color.text_8, getBgRad(true), 0L));
        } else {
            // Otherwise the loop runs one step past the last baby to add 全部. Each entry is
            // followed by a divider, so entry i sits at child index 2i and gets that index as its
            // id. Example: three babies give ids 0, 2 and 4, then 6 for 全部, eight children in all.
            for(int i=0;i <babyList.size() +1;i++) {
                if(i == babyList.size()) {
                    baseLayout.addView(createBabyView("全部", lpWrapContent33, i*2, R.color.bg_3, R.color.text_8, getBgRad(false), 0L));
                    baseLayout.addView(createLine());
                }else {
                    AccountBaby baby = babyList.get(i);
                    if (i == 0) {
                        baseLayout.addView(createBabyView(baby.getName(), lpWrapContent, 0, R.color.white, R.color.text_1, getBgRad(true), baby.getUniformBabyId()));
                    } else {
                        baseLayout.addView(createBabyView(baby.getName(), lpWrapContent33, i*2, R.color.bg_3, R.color.text_8, getBgRad(false), baby.getUniformBabyId()));
                    }
                    baseLayout.addView(createLine());
                }
            }
        }
    }

    /**
     * The id doubles as the entry's child position for the click listener, and the tag holds the
     * uniform baby id that selecting the entry stores.
     */
    private TextView createBabyView(String babyName, ViewGroup.LayoutParams layoutParams, int id, int bg, int color, float[] bgRad, long uniformBabyId) {
        TextView childView = new TextView(mActivity);
        childView.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, bg), bgRad));
        childView.setText(babyName);
        childView.setLayoutParams(layoutParams);
        childView.setMaxLines(1);
        childView.setEllipsize(TextUtils.TruncateAt.END);
        childView.setTag(uniformBabyId);
        childView.setGravity(Gravity.CENTER);

        childView.setTextColor(ContextCompat.getColor(mActivity, color));
        childView.setTextSize(17);
        childView.setId(id);
        childView.setMinWidth(SizeUtils.dp2px(110));
        childView.setOnClickListener(onClickListener);
        childView.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
        return childView;
    }

    /**
     * A 1 by 20 dp divider; its top margin of 10 is in raw pixels.
     */
    private View createLine() {
        View lineView = new View(mActivity);
        lineView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.ntt_337A8A99));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(1), SizeUtils.dp2px(20));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = 10;
        lineView.setLayoutParams(layoutParams);
        return lineView;
    }

    /**
     * Returns four x/y corner radius pairs; true gives the first two pairs a 12dp radius, and
     * false returns all zeros, a square shape.
     */
    private float[] getBgRad(boolean isFirst) {
        float[] bgRad = new float[8];
        // 左上 右上 设置圆角
        int r = SizeUtils.dp2px(12);
        if (isFirst) {
            bgRad[0] = r;
            bgRad[1] = r;

            bgRad[2] = r;
            bgRad[3] = r;

            bgRad[4] = 0;
            bgRad[5] = 0;

            bgRad[6] = 0;
            bgRad[7] = 0;
        }
        return bgRad;
    }

}
