/*
 * Runs the home page: a pager of content tabs loaded for the current baby's age, a header whose
 * device bar and unread icon follow EventBus events, two floats, and checks for an app update and
 * a new protocol version. loadView registers for events, wires one shared click listener, shows
 * the device bar and the sign-in float, then starts the menu, home-ad, update and protocol
 * requests side by side. Menu answers move to the UI thread and go through setupTabs, which keeps
 * mMenus, mFragments and the red-dot positions in step; the page-change listener clears a tab's
 * dot when it is opened. Events that ask for a refresh only set isToRefresh, and onResume or
 * setUserVisibleHint act on it: they reload the menus when the baby's age changed, and otherwise
 * only the open tab's cards.
 */
package com.mibelio.ntt.find;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterHomeTab;
import com.mibelio.ntt.customui.CmViewPager;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.AdList;
import com.mibelio.ntt.model.AdModel;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.MainTabData;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VersionUpdateInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.event.CmEventMessage;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.model.event.EventGlobalUIDot;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.model.mqtt.DevStatus;
import com.mibelio.ntt.model.mqtt.DeviceConnectEvent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtDialogHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtQRContentHandle;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bralanor.tracker.base.DTrackFragmentHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 首页. The content tabs are the server's home menus for the current baby's age, one
 * FindMainTabFragment each. The header holds the message, search and scan buttons and a bar that
 * tells when the device is not online; the daily sign-in and the home ad float over the content.
 */
@RuntimePermissions
public class FindMainFragment extends BaseFragment {

    /**
     * Argument keys under which newInstance stores its two strings in the fragment's arguments
     * bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The protocol version the user last agreed to; a newer version from the server asks again.
     */
    private static final String PREFERENCES_PROTOCOL_VERSION = "preferences_protocol_version";

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.find_main_message)
    ImageButton mFindMainMessage;
    @BindView(R.id.find_message_new_icon)
    ImageView mFindMessageNewIcon;
    @BindView(R.id.find_main_search)
    LinearLayout mFindMainSearch;
    @BindView(R.id.find_main_sweep)
    ImageButton mFindMainSweep;
    @BindView(R.id.find_sign_in_content_left)
    ImageView mFindSignInContentLeft;
    @BindView(R.id.find_sign_in_close_left)
    ImageView mFindSignInCloseLeft;
    @BindView(R.id.find_sign_in_layout_left)
    RelativeLayout mFindSignInLayoutLeft;
    @BindView(R.id.find_sign_in_content_right)
    ImageView mFindSignInContentRight;
    @BindView(R.id.find_sign_in_close_right)
    ImageView mFindSignInCloseRight;
    @BindView(R.id.find_sign_in_layout_right)
    RelativeLayout mFindSignInLayoutRight;
    @BindView(R.id.find_main_device_state_btn)
    TextView mFindMainDeviceStateBtn;
    @BindView(R.id.home_page_tab)
    SlidingTabLayout mHomePageTab;
    @BindView(R.id.home_page_tab_more)
    ImageView mHomePageTabMore;
    @BindView(R.id.find_main_voice_tab_viewpager)
    CmViewPager mHomeViewPager;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.ll_background)
    LinearLayout mLlBackground;
    @BindView(R.id.ll_dialog)
    LinearLayout mLlDialogBack;
    @BindView(R.id.tab_bar)
    ConstraintLayout mTabLayout;
    @BindView(R.id.home_red_dot)
    ImageView mHomeRedDot;

    /**
     * Set on attach and cleared on detach. It is the context for intents, dialogs, image loading
     * and the grid.
     */
    private MainActivity mActivity;

    /**
     * The menus shown as tabs, their fragments in the same order, and the positions whose tab
     * carries a red dot until it is opened.
     */
    private final List<Map<String, Object>> mMenus = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Holds positions as Integer objects, so the removals below pass Integer.valueOf to remove a
     * value, not an index.
     */
    private final List<Integer> mRedList = new ArrayList<>();
    /**
     * Rebuilt with each menu list. It stays null until the first list is shown, and showTabDialog
     * does nothing until then.
     */
    private RecycleAdapterHomeTab mTabAdapter;

    /**
     * The age the shown menus were loaded for; null until a load succeeds.
     */
    private String mAge;
    private boolean mIsLoading;
    /**
     * True after the last menu request failed and false after any answer. An event of type 7
     * retries only while it is true.
     */
    private boolean mIsLoadFail;

    /**
     * Set from EventMyAlbum and applied the next time the page is resumed or shown.
     */
    private boolean isToRefresh;

    /**
     * A float closed by the user stays closed until the page is created again.
     */
    private boolean mSignInClosed;
    /**
     * Once the user closes the ad float, an ad answer that arrives later no longer shows it.
     */
    private boolean mAdClosed;

    public FindMainFragment() {

    }

    /**
     * The fragment keeps both strings only in its arguments bundle, under the keys above.
     */
    public static FindMainFragment newInstance(String param1, String param2) {
        FindMainFragment fragment = new FindMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_main;
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity: the tab fragments are added to its fragment manager.
        if (mActivity == null) {
            mActivity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference here means that code running after detach must not use mActivity;
        // the callbacks check isAdded first.
        mActivity = null;
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy, not onDetach, so events still arrive after detach. Several
        // handlers check isAdded or their view for null before they touch the UI.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void loadView() {
        // EventBus throws when a subscriber registers twice, so a second loadView would fail
        // without this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UtUIHelper.setStatusBarHeight(mStatusBar);
        mFindMainMessage.setOnClickListener(onClickListener);
        mFindMainSearch.setOnClickListener(onClickListener);
        mFindMainSweep.setOnClickListener(onClickListener);
        mFindMainDeviceStateBtn.setOnClickListener(onClickListener);
        mHomePageTabMore.setOnClickListener(onClickListener);
        mLlBackground.setOnClickListener(onClickListener);
        mFindSignInContentLeft.setOnClickListener(onClickListener);
        mFindSignInCloseLeft.setOnClickListener(onClickListener);
        mFindSignInContentRight.setOnClickListener(onClickListener);
        mFindSignInCloseRight.setOnClickListener(onClickListener);
        mHomeViewPager.addOnPageChangeListener(onPageChangeListener);
        mRecycleView.setLayoutManager(new GridLayoutManager(mActivity, 4));

        // Shows the bar from the status already known, before any device event arrives.
        viewDeviceState(DeviceInfoManager.getInstance().getDeviceStatus());
        viewSignIn();
        loadTabs();
        // The ad, update and protocol requests run alongside the menu request; none of them waits
        // for another.
        getHomeAd();
        checkAppUpdate();
        checkProtocol();
    }

    @Override
    protected void onRefreshData() {
        loadTabs();
    }

    /**
     * One listener serves the header buttons, the overlay and both floats, told apart by view id.
     */
    private final View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.find_main_message:
                jumpTo("Notification");
                break;
            case R.id.find_main_search:
                startActivity(new Intent(mActivity, FindSearchActivity.class));
                break;
            case R.id.find_main_sweep:
                new UtQRContentHandle(mActivity).initQRActivity();
                break;
            case R.id.find_main_device_state_btn:
                jumpTo("DeviceNetHome");
                break;
            case R.id.home_page_tab_more:
                showTabDialog();
                break;
            case R.id.ll_background:
                hideTabDialog();
                break;
            case R.id.find_sign_in_content_left:
                jumpTo("MissionScoreAllTask");
                break;
            case R.id.find_sign_in_close_left:
                // The flag stops viewSignIn from showing the float again when the page resumes or
                // becomes visible.
                mSignInClosed = true;
                mFindSignInLayoutLeft.setVisibility(View.GONE);
                break;
            case R.id.find_sign_in_content_right:
                // getHomeAd stores the ad's jump as this view's tag. Before an ad loads, the tag
                // is not a JumpModel and a tap does nothing.
                Object jump = mFindSignInContentRight.getTag();
                if (jump instanceof JumpModel) {
                    DJumpManager.getInstance().jumpTo((JumpModel) jump);
                }
                break;
            case R.id.find_sign_in_close_right:
                mAdClosed = true;
                mFindSignInLayoutRight.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    };

    /**
     * Opens a page by code through DJumpManager, using a JumpModel that carries only the code.
     */
    private void jumpTo(String code) {
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode(code);
        DJumpManager.getInstance().jumpTo(jumpModel);
    }

    // *************************《 tabs 》***********************************

    /**
     * The age in whole years of the current baby, or "" without a baby or birthday.
     */
    private String getBabyAge() {
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if (baby == null || UtStringHelper.isBlank(baby.getBirthday())) {
            return "";
        }
        return String.valueOf(UtStringHelper.formatBirthdayInt(baby.getBirthday()));
    }

    /**
     * Asks for the home menus of the current age. The answer arrives on an IO thread. A failure
     * keeps the tabs already shown; only a page without tabs shows the error view.
     */
    private void loadTabs() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        // The age is read before the request, so the menus are recorded under the age they were
        // asked for, even if the baby changes while waiting.
        final String age = getBabyAge();
        if (mMenus.isEmpty()) {
            mBaseStatusView.showLoadingView();
        }
        BenewApi.getInstance().getMainTabCard(age, new BenewBaseObserver<MainTabData>() {
            @Override
            public void onSuccess(MainTabData data) {
                final List<Map<String, Object>> menus = data != null ? data.getMenus() : null;
                ThreadUtils.runOnUiThread(() -> {
                    mIsLoading = false;
                    if (!isAdded()) return;
                    // Any answer, even an empty one, ends the failed state, so type-7 events stop
                    // retrying.
                    mIsLoadFail = false;
                    if (menus == null || menus.isEmpty()) {
                        if (mMenus.isEmpty()) {
                            mBaseStatusView.showEmptyView();
                        }
                        return;
                    }
                    mBaseStatusView.showSuccessView();
                    // Set only when menus arrive. An empty answer leaves it as it was, and while
                    // it is null every refreshContent loads the menus again.
                    mAge = age;
                    setupTabs(menus);
                });
            }

            @Override
            public void onFailure(ResponseError error) {
                ThreadUtils.runOnUiThread(() -> {
                    mIsLoading = false;
                    if (!isAdded()) return;
                    // Marks the failure for the type-7 retry. Tabs already shown stay, and only a
                    // page without tabs shows the error view.
                    mIsLoadFail = true;
                    if (mMenus.isEmpty()) {
                        mBaseStatusView.showErrorView();
                    }
                });
            }
        });
    }

    /**
     * Builds one tab per menu ("name", "code", and "redDot" for a tab that has news).
     */
    private void setupTabs(List<Map<String, Object>> menus) {
        // The tab layout's pager adapter finds its fragments by position in the activity's
        // fragment manager, so the fragments of an earlier menu list are removed first; otherwise
        // the old pages would come back under the new titles.
        if (!mFragments.isEmpty()) {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : mFragments) {
                transaction.remove(fragment);
            }
            // Commits at once, so the removals are done before setViewPager adds the new pages,
            // and it does not throw after state has been saved.
            transaction.commitNowAllowingStateLoss();
            mFragments.clear();
        }
        mMenus.clear();
        mMenus.addAll(menus);
        // The dots come only from the new list; positions from an earlier list would point at
        // other tabs.
        mRedList.clear();
        String[] titles = new String[mMenus.size()];
        for (int i = 0; i < mMenus.size(); i++) {
            Map<String, Object> menu = mMenus.get(i);
            String name = UtMapGetter.getMapObject2String(menu, "name");
            // A menu without a name gets an empty title, so the titles array holds no null.
            titles[i] = name == null ? "" : name;
            // Passes mAge, which onSuccess sets just before calling setupTabs, so every tab gets
            // the age its menus were loaded for.
            mFragments.add(FindMainTabFragment.getInstance(UtMapGetter.getMapObject2String(menu, "code"), i, titles[i], mAge));
            // For example, redDot true on menus 0 and 3 gives [0, 3]; once 0 is removed below,
            // only tab 3 shows a dot.
            if (UtMapGetter.getMapObjectBoolen(menu, "redDot")) {
                mRedList.add(i);
            }
        }
        mHomePageTab.setViewPager(mHomeViewPager, titles, mActivity, mFragments);
        // The first tab is open, so its news counts as seen.
        mRedList.remove(Integer.valueOf(0));
        for (int position : mRedList) {
            mHomePageTab.showDot(position);
        }
        // Every rebuild opens the first tab.
        mHomeViewPager.setCurrentItem(0);
        // With one menu only its page shows; two or more show the tab bar.
        mTabLayout.setVisibility(mMenus.size() > 1 ? View.VISIBLE : View.GONE);

        // The grid starts with index 0 highlighted and is given mRedList so it can mark the tabs
        // that have news.
        mTabAdapter = new RecycleAdapterHomeTab(R.layout.item_home_tab, mMenus, 0, mRedList);
        mRecycleView.setAdapter(mTabAdapter);
        mTabAdapter.setOnItemClickListener((adapter, view, position) -> {
            hideTabDialog();
            // Switches without the scrolling animation; the page-change listener then clears that
            // tab's dot.
            mHomeViewPager.setCurrentItem(position, false);
        });
        // Shows the "more" dot when any tab other than the first has news.
        viewRedDot();
    }

    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // remove returns true only when the position had a dot, so each tab's dot is hidden
            // once. Opening tab 3 with [3], for example, empties the list and hides the "more"
            // dot.
            if (mRedList.remove(Integer.valueOf(position))) {
                mHomePageTab.hideMsg(position);
                viewRedDot();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The dot by the "more" button tells that a tab not yet opened has news.
     */
    private void viewRedDot() {
        mHomeRedDot.setVisibility(mRedList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showTabDialog() {
        if (mTabAdapter == null) {
            return;
        }
        // Highlights the open tab in the grid before the overlay appears.
        mTabAdapter.setIndex(mHomeViewPager.getCurrentItem());
        mTabAdapter.notifyDataSetChanged();
        mLlBackground.setVisibility(View.VISIBLE);
    }

    private void hideTabDialog() {
        mLlBackground.setVisibility(View.GONE);
    }

    /**
     * A changed age loads the menus again; otherwise the open tab reloads its cards.
     */
    private void refreshContent() {
        isToRefresh = false;
        // A null mAge means no menus were ever loaded, so they are asked for. If the age went from
        // "2" to "3", for example, the menus reload; with the same age, only the open tab reloads
        // its cards.
        if (mAge == null || !mAge.equals(getBabyAge())) {
            loadTabs();
            return;
        }
        int position = mHomeViewPager.getCurrentItem();
        // Skips the reload when no fragments exist, such as pager position 0 with an empty list.
        if (position >= 0 && position < mFragments.size()) {
            ((FindMainTabFragment) mFragments.get(position)).OnRefresh(UtMapGetter.getMapObject2String(mMenus.get(position), "code"));
        }
    }

    // *************************《 header 》***********************************

    /**
     * Shows the bar only for a baby with a device that is not online; the status is one of
     * DeviceInfoManager's.
     */
    private void viewDeviceState(int status) {
        // Event handlers can call this before the views are bound, while the button is still null.
        if (mFindMainDeviceStateBtn == null) {
            return;
        }
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        String text = null;
        // With no baby, or a baby without a device id, the text stays null and the bar is hidden
        // whatever the status.
        if (baby != null && baby.getDeviceId() != null) {
            switch (status) {
                case DeviceInfoManager.DEVICE_STATUS_OFFLINE:
                    text = "设备已离线，点击查看设备网络";
                    break;
                case DeviceInfoManager.DEVICE_STATUS_STANDBY:
                case DeviceInfoManager.DEVICE_STATUS_FAKE_STANDBY:
                    text = "设备待机中";
                    break;
                case DeviceInfoManager.DEVICE_STATUS_HIBERNATE:
                    text = "设备已休眠";
                    break;
                // Any other status, online included, leaves the text null and hides the bar.
                default:
                    break;
            }
        }
        if (text == null) {
            mFindMainDeviceStateBtn.setVisibility(View.GONE);
        } else {
            mFindMainDeviceStateBtn.setText(text);
            mFindMainDeviceStateBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The sign-in float shows until today's sign-in is stored for the baby's family (the sign-in
     * page stores it) or the user closes it.
     */
    private void viewSignIn() {
        if (mFindSignInLayoutLeft == null) {
            return;
        }
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        // Checked on every resume, so a float the user closed stays hidden, and a page with no
        // baby never shows it.
        if (mSignInClosed || baby == null) {
            mFindSignInLayoutLeft.setVisibility(View.GONE);
            return;
        }
        // The stored value is compared as text, so it must use the same year-month-day pattern as
        // today's date here.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        // The key adds the family id, so sign-in is tracked per family. With no stored value there
        // is no match, and the float shows.
        String signDate = UtSharePreferences.getInstance("ntt_sp_daily_sign").getString(UtSharePreferences.CURRENT_SIGN_DATE + baby.getFamilyId());
        mFindSignInLayoutLeft.setVisibility(today.equals(signDate) ? View.GONE : View.VISIBLE);
    }

    /**
     * The first home ad with a cover floats on the right; its jump is kept on the image.
     */
    private void getHomeAd() {
        BenewApi.getInstance().getBabyHomeAdInfo(new BaseObserver<AdList>() {
            @Override
            public void onSuccess(AdList data) {
                // After the user closes the ad, a late answer leaves the float hidden.
                if (!isAdded() || mAdClosed) {
                    return;
                }
                List<AdModel> list = data != null ? data.getData() : null;
                // Only the first ad is looked at. A blank cover hides the float, even when later
                // ads have a cover.
                AdModel model = list != null && !list.isEmpty() ? list.get(0) : null;
                if (model == null || UtStringHelper.isBlank(model.getCoverUrl())) {
                    mFindSignInLayoutRight.setVisibility(View.GONE);
                    return;
                }
                UtImageLoader.displayImage(mActivity, model.getCoverUrl(), mFindSignInContentRight);
                // The click listener reads this tag to follow the ad's jump.
                mFindSignInContentRight.setTag(model.getJump());
                mFindSignInLayoutRight.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) {
                    return;
                }
                // A failed request hides the ad float.
                mFindSignInLayoutRight.setVisibility(View.GONE);
            }
        });
    }

    // *************************《 app update and protocol 》***********************************

    private void checkAppUpdate() {
        BenewApi.getInstance().getNewAppUpdate(new BenewBaseObserver<VersionUpdateInfo>() {
            @Override
            public void onSuccess(VersionUpdateInfo info) {
                // A missing body or version ends the check without a dialog.
                if (!isAdded() || info == null || info.getVersion() == null) {
                    return;
                }
                String current = AppUtils.getAppVersionName();
                // The dialog shows only when the installed version name is not blank and
                // versionCompareUpdate(current, server version) returns true.
                if (UtStringHelper.isBlank(current) || !UtStringHelper.versionCompareUpdate(current, info.getVersion())) {
                    return;
                }
                showUpgradeDialog(info);
            }

            @Override
            public void onFailure(ResponseError responseError) {

            }
        });
    }

    private void showUpgradeDialog(VersionUpdateInfo info) {
        DialogViewInfo viewInfo = new DialogViewInfo();
        viewInfo.setTitle("发现新版本 V" + info.getVersion());
        viewInfo.setMessage(info.getInfo());
        viewInfo.setMessageGravity(Gravity.START);
        // The labels are swapped against the button roles: the positive button carries the "later"
        // label and only dismisses, and the negative one carries the "update" label and starts the
        // download.
        viewInfo.setPositiveName("以后再说");
        viewInfo.setNegativeName("立即更新");
        // Unlike the protocol dialog, this one can be cancelled.
        viewInfo.setCancel(true);
        UtDialogHelper.getInstance().showUpgradeDialog(viewInfo, new UtDialogHelper.IDialogClickListener() {
            @Override
            public void onNegativeButtonClick() {
                // The fragment's permissions dispatcher checks the storage permission first and
                // calls downloadOrInstallApk with the url only once it is granted.
                FindMainFragmentPermissionsDispatcher.downloadOrInstallApkWithPermissionCheck(FindMainFragment.this, info.getUrl());
            }

            @Override
            public void onPositiveButtonClick() {
                UtDialogHelper.getInstance().dismissDialog();
            }

            @Override
            public void onDismissListener() {

            }
        });
    }

    /**
     * Runs only through the dispatcher once write-storage permission is held; the helper then
     * downloads or installs the package from the url.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void downloadOrInstallApk(String url) {
        UtDialogHelper.getInstance().downloadOrInstallApk(url, mActivity);
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onShowRationaleWriteExternalStorage(final PermissionRequest request) {
        // proceed asks the system for the permission, and cancel drops the pending download.
        new AlertDialog.Builder(mActivity)
                .setTitle("权限申请")
                .setMessage("我们需要存储权限来下载新版本的安装包")
                .setPositiveButton("允许", (DialogInterface dialog, int which) -> request.proceed())
                .setNegativeButton("拒绝", (DialogInterface dialog, int which) -> request.cancel())
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so that the dispatcher can run the pending download or drop it.
        FindMainFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * A protocol version newer than the one agreed to is shown once per start; agreeing stores it
     * here and reports it to the server.
     */
    private void checkProtocol() {
        BenewApi.getInstance().getVersionProtocol(new BenewBaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                if (!isAdded() || data == null) {
                    return;
                }
                String version = UtMapGetter.getMapObject2String(data, "version");
                // With no version stored yet, any non-blank server version shows the dialog. A
                // version equal to the stored one shows nothing.
                if (UtStringHelper.isBlank(version)
                        || version.equals(UtSharePreferences.getInstance().getString(PREFERENCES_PROTOCOL_VERSION))) {
                    return;
                }
                DialogViewInfo viewInfo = new DialogViewInfo();
                viewInfo.setTitle(UtMapGetter.getMapObject2String(data, "title"));
                viewInfo.setMessage(UtMapGetter.getMapObject2String(data, "content"));
                viewInfo.setMessageGravity(Gravity.START);
                // The labels are swapped against the roles here too: the positive button carries
                // "disagree" and does nothing here, and the negative one carries "agree".
                viewInfo.setPositiveName("不同意");
                viewInfo.setNegativeName("同意");
                // The dialog cannot be cancelled, so the user must press one of its two buttons.
                viewInfo.setCancel(false);
                UtDialogHelper.getInstance().showCommonDialog(viewInfo, new UtDialogHelper.IDialogClickListener() {
                    @Override
                    public void onNegativeButtonClick() {
                        // Stored before the report goes out, so the dialog does not show again
                        // even if the report fails.
                        UtSharePreferences.getInstance().put(PREFERENCES_PROTOCOL_VERSION, version);
                        BenewApi.getInstance().postVersionProtocol(version, new FindMainFragmentObserver(FindMainFragment.this));
                    }

                    @Override
                    public void onPositiveButtonClick() {

                    }

                    @Override
                    public void onDismissListener() {

                    }
                });
            }

            @Override
            public void onFailure(ResponseError responseError) {

            }
        });
    }

    // *************************《 visibility and events 》***********************************

    @Override
    public void onResume() {
        super.onResume();
        // Only the page the user can see acts; a hidden page waits for setUserVisibleHint.
        if (getUserVisibleHint()) {
            // Checks the sign-in again because the sign-in page may have stored today's date
            // meanwhile.
            viewSignIn();
            if (isToRefresh && mHomeViewPager != null) {
                refreshContent();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DTrackFragmentHelper.setUserPageVisibleHint(isVisibleToUser, FindMainFragment.class.getSimpleName());
        // The hint can arrive before the views are bound; then the pager is null and onResume does
        // the work instead.
        if (isVisibleToUser && mHomeViewPager != null) {
            viewSignIn();
            if (isToRefresh) {
                refreshContent();
            }
        }
    }

    /**
     * Runs on a background thread, so it only stores the request.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void setToRefresh(EventMyAlbum eventMyAlbum) {
        if (eventMyAlbum == null) {
            return;
        }
        // A later event carrying false clears a refresh that is still pending.
        isToRefresh = eventMyAlbum.isToRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConnectEvent(DeviceConnectEvent event) {
        if (event == null) {
            return;
        }
        // A lost connection shows the offline text whatever status is stored; a connection shows
        // the manager's current status.
        viewDeviceState(event.isConnect() ? DeviceInfoManager.getInstance().getDeviceStatus() : DeviceInfoManager.DEVICE_STATUS_OFFLINE);
    }

    /**
     * The high priority means this runs before lower-priority subscribers to DevStatus on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1000)
    public void onDevStatus(DevStatus devStatus) {
        if (devStatus == null) {
            return;
        }
        // getS is a status code compared with DeviceInfoManager's constants in viewDeviceState.
        viewDeviceState(devStatus.getS());
    }

    /**
     * Type 5 asks for the device bar again; type 7 (a new token) retries menus that failed to load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventDataUpdate) {
        // Events that arrive after detach are ignored.
        if (eventDataUpdate == null || !isAdded()) {
            return;
        }
        if (eventDataUpdate.getType() == 5) {
            viewDeviceState(DeviceInfoManager.getInstance().getDeviceStatus());
        } else if (eventDataUpdate.getType() == 7 && mIsLoadFail) {
            loadTabs();
        }
    }

    /**
     * Type 100 tells whether there are unread messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGlobalUIDot(EventGlobalUIDot event) {
        if (event == null || mFindMessageNewIcon == null) {
            return;
        }
        if (event.getType() == 100) {
            mFindMessageNewIcon.setVisibility(event.isVisible() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A purchase (types 1000 to 1002) can change what the cards offer, so they are reloaded when
     * the page is next shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCmEventMessage(CmEventMessage bean) {
        if (bean == null) {
            return;
        }
        if (bean.getType() == 1000 || bean.getType() == 1001 || bean.getType() == 1002) {
            // Only sets the flag, so the reload happens on the next resume or show.
            isToRefresh = true;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int action);
    }
}
