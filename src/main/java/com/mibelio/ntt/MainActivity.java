/*
 * Hosts the app's main screen: a four-page pager driven by a bottom menu, plus a rotating play
 * button that mirrors either phone playback or a connected device's playback. onCreate binds the
 * views, starts the React Native context in the background, logs into the chat account and may
 * open the message home. loadView registers for EventBus, builds the pager, restores the saved
 * phone play list and runs one-off prompts for notifications, jump codes and account binding. Each
 * onResume re-installs playback listeners through refreshUI, and logs into chat again once the
 * stored token expiry has passed. Back must be pressed twice within 3 seconds to exit.
 */
package com.mibelio.ntt;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.BottomMenuView;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmArcProgress;
import com.mibelio.ntt.customui.CmNoScrollViewPager;
import com.mibelio.ntt.customui.RotateAnimatorView;
import com.mibelio.ntt.edify.StudyPlanFragment;
import com.mibelio.ntt.find.FindDiscoverFragment;
import com.mibelio.ntt.find.FindMainFragment;
import com.mibelio.ntt.find.FindMainTabFragment;
import com.mibelio.ntt.interact.InteractFragment;
import com.mibelio.ntt.login.CertificatePhoneActivity;
import com.mibelio.ntt.login.WechatBindActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.jumper.RNJumpCode;
import com.mibelio.ntt.memory.FindMainMemory;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.LoginControl;
import com.mibelio.ntt.model.LoginHXTokenEntity;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.event.EventGlobalUIDot;
import com.mibelio.ntt.my.AdPushSettingActivity;
import com.mibelio.ntt.my.MyMainFragment;
import com.mibelio.ntt.my.account.AccountBabyInfoActivity;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.net.socket.PusherEntity;
import com.mibelio.ntt.play.NewPlayActivity;
import com.mibelio.ntt.play.listener.NttDevicePlayBaseUiListener;
import com.mibelio.ntt.play.manager.AppPlayControlManager;
import com.mibelio.ntt.play.manager.DevicePlayControlManager;
import com.mibelio.ntt.play.manager.PlayData;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.rn.ReactMainFragment;
import com.mibelio.ntt.util.MMKVUtils;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtCloudClipboardUtils;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtDateHelper;
import com.mibelio.ntt.util.UtDialogHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtSettingHelper;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.LogUtils;
import com.bralanor.tracker.DTracker;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.HxMainActivity;
import com.hyphenate.easeim.section.login.viewmodels.LoginFragmentViewModel;
import com.jaeger.library.StatusBarUtil;
import com.ntt.core.nlogger.NLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment listener interfaces are satisfied by an empty onFragmentInteraction.
 * DefaultHardwareBackBtnHandler lets React Native hand an unhandled back press back to the
 * activity through invokeDefaultOnBackPressed.
 */
public class MainActivity extends BaseActivity implements FindMainFragment.OnFragmentInteractionListener,
        StudyPlanFragment.OnFragmentInteractionListener,
        InteractFragment.OnFragmentInteractionListener, MyMainFragment.OnFragmentInteractionListener,
        FindDiscoverFragment.OnFragmentInteractionListener, DefaultHardwareBackBtnHandler {
    @BindView(R.id.pager)
    CmNoScrollViewPager mPager;
    /**
     * Shows the current cover image and spins while playing; animationResume, animationPause and
     * animationCancel drive it, and setupViews looks it up again with findViewById before
     * attaching the click handler.
     */
    @BindView(R.id.play_btn)
    RotateAnimatorView mPlayBtn;
    /**
     * On the device path it receives a percentage from setDeviceUiPlayProgress; on the phone path
     * it receives whatever progress value AppPlayControlManager reports.
     */
    @BindView(R.id.progress_bar)
    CmArcProgress mProgressBar;
    @BindView(R.id.play_icon)
    ImageView mPlayIcon;
    @BindView(R.id.ll_bottom_menu)
    BottomMenuView llBottomMenu;
    @BindView(R.id.main_bottom_layout)
    RelativeLayout mMainBottomLayout;
    /**
     * Set to this in loadView and used as the context for dialogs, intents and image loading.
     */
    private Context mContext; // 上下文对象
    private MusicApplication mApplication; // 音乐APP
    /**
     * Becomes true on the first back press and is cleared by a Timer 3000 ms later; a second press
     * while it is true exits.
     */
    private boolean mExitDouble = false; // 连续退出标记
    /**
     * This class only stores the registered callback and returns it through getScrollListener;
     * callers decide when to invoke it.
     */
    public interface OnScrollListener {
        void setAdToWelt(boolean isScrolling);
    }
    private OnScrollListener mScrollListener;

    /**
     * Starts at -1 until setupViews sets it to 0, then follows onPageSelected; getCurrentTabIndex
     * exposes it.
     */
    int currentIndex = -1; // 0:首页;1:发现;2:活动;3:我的

    /**
     * Only logs. Activity.getIntent() keeps returning the original intent because setIntent is not
     * called, so a new intent's jump extras are not processed here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("调试调试", "onNewIntent");
    }

    /**
     * Setup order matters: EventBus registration first so UI-dot events are received, views before
     * the play list restore, and then the prompts that may open other screens.
     */
    @Override
    protected void loadView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.mContext = this;
        // The main screen draws its own layout, so the base class's action bar is hidden.
        mBaseActionBar.setVisibility(View.GONE);

        mApplication = (MusicApplication) getApplication();
        // setupViews must run before getLocalPhonePlayList because restoring the list reads
        // PlayManager state that the play button UI later reflects.
        setupViews();

        // 加载本地手机播放列表信息
        getLocalPhonePlayList();

        handleBindDevice();
        handleCheckNotification();
        // 处理MainJumpCode
        handleJumpCode();
        //绑定手机号或微信
        handleBindPhoneOrWeChat();
        //上传系统通知栏开关状态
        putMasterNotificationsSetting();
        // Only in demo configuration: a hidden test button is shown in front of the layout and
        // opens a menu of test jumps.
        if(UtConfig.getInstance().isDemo()) {
            View btTest = findViewById(R.id.btTest);
            btTest.setVisibility(View.VISIBLE);
            btTest.bringToFront();
            btTest.setOnClickListener(v -> {
                NLogger.d("调试日志");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The position of each label in this array is the "which" index handled by the
                // switch below, so labels and cases must stay in the same order.
                builder.setItems(new String[]{"智能客服", "设备密码", "KOC", "添加到领读", "权益卡", "蓝牙配网", "配对码", "极简模式", "Q3固件升级", "统一设置"}, (dialog, which) -> {
                    JumpModel jumpModel = new JumpModel();
                    HashMap<String, Object> params = new HashMap<>();
                    // Every case except 4 falls through to jumpTo with whatever code and params it
                    // set; case 4 returns early.
                    switch (which) {
                        case 0:
                            DJumpManager.getInstance().toAiAssistantCustomer(this);
                            break;
                        case 1:
                            jumpModel.setCode("DeviceSystemPassword");
                            break;
                        case 2:
                            jumpModel.setCode("AccountKOCList");
                            params.put("title", "我的端口");
                            break;
                        case 3:
                            jumpModel.setCode("EdifyCollectionAlbumDetail");
                            params.put("action", "ADD_ECHO");
                            params.put("albumId", 18017000);
                            break;
                        case 4:
                            // Builds a sample rights payload whose list holds the same item eight
                            // times and shows it through showUserRightsDialog; the return skips
                            // the jumpTo after the switch.
                            PusherEntity pusherEntity = new PusherEntity();
                            PusherEntity.Payload payload = new PusherEntity.Payload();
                            payload.setLink("https://img.tukuppt.com/png_preview/00/39/02/GmeXk7Z8H7.jpg%21/fw/780");
                            payload.setMessage("新手大礼包");
                            PusherEntity.PayloadData payloadData = new PusherEntity.PayloadData();
                            payloadData.setName("百度网盘VIP");
                            payloadData.setDescribe("可激活技术特权1年可激活技术特权1年可激活技术特权1年");
                            payloadData.setAmountInfo("198");
                            payloadData.setIcon("https://img.tukuppt.com/png_preview/00/39/02/GmeXk7Z8H7.jpg%21/fw/780");
                            JumpModel jump = new JumpModel();
                            jump.setActionTitle("立即使用");
                            jump.setCode("EdifyCourseList");
                            payloadData.setJump(jump);
                            List<PusherEntity.PayloadData> datas = new ArrayList<>();
                            datas.add(payloadData);
                            datas.add(payloadData);
                            datas.add(payloadData);
                            datas.add(payloadData);
                            datas.add(payloadData);
                            datas.add(payloadData);
                            datas.add(payloadData);
                            datas.add(payloadData);
                            payload.setDatas(datas);
                            pusherEntity.setPayload(payload);
                            UtDialogHelper.getInstance().showUserRightsDialog(pusherEntity);
                            return;
                        case 5:
                            jumpModel.setCode("ConfigPairing");
                            params.put("ssid", "demo_wifi");
                            params.put("password", "PASSWORD_PLACEHOLDER");
                            params.put("action", "bleBind");
                            break;
                        case 6:
                            jumpModel.setCode("ConfigPairing");
                            params.put("action", "codeBind");
                            break;
                        case 7:
                            jumpModel.setCode("SimpleModeHome");
                            break;
                        case 8:
                            params.put("codeName", "nttq3");
                            params.put("action", "upgrade");
                            jumpModel.setCode("ConfigDeviceGuide");
                            break;
                        case 9:
                            jumpModel.setCode("SettingDemo");
                            break;
                        default:
                            break;
                    }
                    // params is always a fresh map, so cases that add nothing send an empty map
                    // rather than null.
                    jumpModel.setParams(params);
                    DJumpManager.getInstance().jumpTo(jumpModel);
                });
                builder.show();
            });
        }
    }

    /**
     * From API 23 the status bar is made translucent and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR switches
     * its icons to dark. That flag is unavailable below 23, so older versions get a white status
     * bar with alpha 100 instead.
     */
    @Override
    protected void setBaseStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            //顶部图标变深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 初始化ViewPager布局
     */
    private void setupViews() {
        // 延时加载ViewPager
        llBottomMenu.post(() -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(this, fragmentManager);
            mPager.setAdapter(adapter);

            // 优化滑动缓存
            mPager.setOffscreenPageLimit(4);
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the bottom menu and currentIndex in step whenever the page changes,
                    // including changes made from the menu callback or onGuideClick.
                    llBottomMenu.selectTab(position);
                    currentIndex = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        });
        // 底部导航栏改变
        llBottomMenu.selectTab(0);
        currentIndex = 0;
        // A menu tap jumps without smooth scrolling; the resulting onPageSelected then updates
        // currentIndex. Tapping the tab already shown fires no page change.
        llBottomMenu.setMyCallBack(new BottomMenuView.MyCallBack() {
            @Override
            public void onClick(View view, int position) {
                llBottomMenu.selectTab(position);
                mPager.setCurrentItem(position, false);
            }
        });

        mPlayBtn = (RotateAnimatorView) findViewById(R.id.play_btn);
        mPlayBtn.setOnClickListener(v -> {
            // If the account privilege check fails, the player is not opened.
            if (!AccountManager.getInstance().funcPrivilegeEnable(MainActivity.this, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_EXECUTE))
                return; // 处理页端播放权限
            // In device mode (not phone playback), device polling is switched on before opening
            // the player unless the device status is 1.
            if (!PlayManager.getInstance().getAppPlay()) { // 处理VBOX轮询
                int deviceState = DeviceInfoManager.getInstance().getDeviceStatus();
                if (deviceState != 1) { // 非离线状态
                    NetHelper.getInstance().setVboxPoll(true);
                }
            }
            Intent intent = new Intent(MainActivity.this, NewPlayActivity.class);
            startActivity(intent);
        });
    }

    /**
     * 处理进入直接绑定设备
     */
    private void handleBindDevice() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean isFirstLogin = intent.getBooleanExtra(AppData.INTENT_FIRST_LOGIN_TO_CREATE_BABY,
                    false);
            if (isFirstLogin) {
                Intent addBabyIntent = new Intent(mContext, AccountBabyInfoActivity.class);
                addBabyIntent.putExtra(AppData.INTENT_BABY_FUNC_TYPE, AppData.BABY_FUNC_ACTION_FIRST_CREATE);
                startActivity(addBabyIntent);
            }
        }
    }

    /**
     * 处理从其他页面跳转过来的跳转码
     */
    private void handleJumpCode() {
        try {
            //获取传递的跳转字符串
            String mainJumpContent = getIntent().getStringExtra(AppData.MAIN_JUMP_CONTENT);
            if (!UtStringHelper.isBlank(mainJumpContent)) {
                Map<String, Object> jumpMap = (Map) JSONObject.parseObject(mainJumpContent);
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode(UtMapGetter.getMapObject2String(jumpMap, "code"));
                jumpModel.setParams((Map<String, Object>) jumpMap.get("params"));

                DJumpManager.getInstance().jumpTo(MainActivity.this, jumpModel);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A stored time of 0 means the prompt was never shown or was reset. The time is saved before
     * the dialog appears, so the prompt does not return until isDateExpire reports the saved time
     * as expired. When notifications are on, the time resets to 0 so a later disable prompts on
     * the next launch.
     */
    private void handleCheckNotification() {
        if (!UtSettingHelper.isNotificationEnable(mContext)) { // 通知栏开关状态-非开启
            // 获取上次通知开启提示时间
            long lastTipsTime = UtSharePreferences.getInstance().getLong(
                    "preferences_open_notification_tips");
            if (lastTipsTime == 0//==0从未提示过/忽略之后再次提示
                    || UtStringHelper.isDateExpire(new Date(lastTipsTime), 259200)) { // 判断时间过期
                // 保存记录
                UtSharePreferences.getInstance().put(
                        "preferences_open_notification_tips",
                        System.currentTimeMillis());

                //提示开启通知栏权限
                dialogOpenNotification();
            }
        } else {
            // 通知栏开关状态-开启
            UtSharePreferences.getInstance().put(
                    "preferences_open_notification_tips", 0L);
        }
    }

    /**
     * The buttons are crossed: the positive button carries the cancel label and no listener, and
     * the negative button opens the system notification settings. Because setCancelable(false) is
     * set, the user must choose one of them.
     */
    private void dialogOpenNotification() {
        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext).getInstance()
                .setTitle(R.string.dialog_notification_open_title)
                .setMessage(R.string.dialog_notification_open_message)
                .setPositiveButton(R.string.dialog_notification_cancel, null)
                .setNegativeButton(R.string.dialog_notification_ok, (dialog, which) -> {
                    dialog.dismiss();
                    UtSettingHelper.doOpenNotification(mContext);
                })
                .create();
        cmAlertDialog.setCancelable(false);
        cmAlertDialog.show();
    }

    // 初始化ViewPager布局
    private static class MainFragmentPagerAdapter extends FragmentPagerAdapter {
        private MainActivity activity;

        public MainFragmentPagerAdapter(MainActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        /**
         * Builds the React page's launch options. "routeName" selects BabySetting, and
         * "routeParams" carries isMain, the previous page name, the bundle name and a size bundle
         * in dp. Example: a 1080×2340 px screen with a 168 px menu at density 3 gives width 360
         * and height 724.
         */
        private Fragment newBabyFragment() {
            Bundle bundleMerge = new Bundle();
            bundleMerge.putBoolean("isMain", true);

            Bundle bundle = new Bundle();
            bundle.putString("routeName", "BabySetting");

            Bundle bundleSize = new Bundle();
            int screenWidth = UtUIHelper.getScreenWidth(UtActivityManager.getCurrentActivity());
            int screenHeight = UtUIHelper.getScreenHeight(activity);
            int bottomHeight = activity.llBottomMenu.getHeight();

            float width = UtUIHelper.px2dpPure(
                    MusicApplication.getInstance().getResources(), screenWidth);
            float height = UtUIHelper.px2dpPure(
                    MusicApplication.getInstance().getResources(),
                    screenHeight - bottomHeight);

            bundleSize.putFloat("width", width);
            bundleSize.putFloat("height", height);

            // The component name comes from RNJumpCode.rnMap when it has a BabySetting entry;
            // otherwise "ntt" is used.
            String componentName;
            Map<String, String> rnMap = RNJumpCode.rnMap;
            if (rnMap.containsKey("BabySetting")) {
                componentName = rnMap.get("BabySetting");
            } else {
                componentName = "ntt";
            }
            bundleMerge.putString("prePage", DTracker.getCurrentActivityName());
            bundleMerge.putBoolean("isMain", true);
            bundleMerge.putString("bundleName", componentName);
            bundleMerge.putBundle("size", bundleSize);

            bundle.putBundle("routeParams", bundleMerge);

            return new ReactMainFragment
                    .Builder()
                    .setComponentName(componentName)
                    .setLaunchOptions(bundle)
                    .build();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = FindMainFragment.newInstance("1", "2");
                    break;
                case 1:
                    fragment = FindDiscoverFragment.newInstance();
                    break;
                case 2:
                    fragment = FindMainMemory.newInstance();
                    break;
                case 3:
                    //添加宝贝页面
                    fragment = newBabyFragment();
                    break;
                default:
                    fragment = null;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must equal the number of cases in getItem and the number of tabs in the bottom menu.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Locale locale = Locale.getDefault();
            switch (position) {
                case 0:
                    return "首页".toUpperCase(locale);
                case 1:
                    return "发现".toUpperCase(locale);
                case 2:
                    return "活动".toUpperCase(locale);
                case 3:
                    return "我的".toUpperCase(locale);
            }
            return null;
        }
    }

    @Override
    public void onFragmentInteraction(int action) {

    }

    /**
     * After base initialization, ButterKnife fills the bound views. The React instance is shared
     * through the application and is only created once: when its initial context has already
     * started, nothing is done here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseInitLibrary.getInstance().init();
        ButterKnife.bind(this);
        ReactInstanceManager mReactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        //如果当前reactMananger没有实例化，则进行实例化
        if (!mReactInstanceManager.hasStartedCreatingInitialContext()) {
            mReactInstanceManager.createReactContextInBackground();
        }
        //自动登录环信账号
        loginHx();
        //跳转至消息首页
        doJumpHxHome();
    }

    /**
     * Calls super.onBackPressed directly, so a back press that React Native passes back skips the
     * double-press exit logic in onBackPressed.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Polling is stopped while paused only for privilege 4, mirroring onResume. When the activity
     * is finishing, exitActivity stops the play button animation and tears down phone playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        if (AccountManager.getInstance().getUserPrivilege() == 4) {
            NetHelper.getInstance().setVboxPoll(false); // 处理VBOX轮询-体验账号
        }
        if (isFinishing()) { // 释放连接资源
            exitActivity();
        }
    }

    /**
     * For privilege 4 accounts, polling is switched back on unless the device status is 1,
     * matching the stop in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);

        if (AccountManager.getInstance().getUserPrivilege() == 4) { // 处理VBOX轮询-体验账号
            int deviceState = DeviceInfoManager.getInstance().getDeviceStatus(); // 设备在线
            if (deviceState != 1) {
                NetHelper.getInstance().setVboxPoll(true);
            }
        }

        //判断环信token是否过期
        long expired = MMKVUtils.getInstance("hxToken").decodeLong("expired", 0L);
        if (expired < System.currentTimeMillis()) {
            loginHx();
        }
        // Listeners are set again on every resume because another screen may have switched between
        // phone and device playback, or replaced the managers' listeners.
        refreshUI();

        //弹窗剪切板导入
        cloudLinkDialog();
    }

    /**
     * Returns true if the stored flag says permission was already handled, or on versions below
     * API 23 where no runtime overlay permission exists; otherwise it asks
     * Settings.canDrawOverlays.
     */
    private boolean isWindowPermission() {
        boolean isWindowPermission = MMKVUtils.getInstance().decodeBool(AppData.MMKV_WINDOW_PERMISSION, false);
        if (!isWindowPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//检测是否允许悬浮窗权限
            return Settings.canDrawOverlays(this);
        } else {
            return true;
        }
    }


    /**
     * The negative button opens the overlay permission settings; the try catches devices with no
     * activity for that intent. The positive button does nothing beyond the dialog's own handling.
     */
    private void executeTipsDialog() {
        DialogViewInfo dialogViewInfo = new DialogViewInfo();
        dialogViewInfo.setTitle(getString(R.string.dialog_config_failure_title));
        dialogViewInfo.setMessage("开启悬浮窗权限以正常使用牛听听！");
        dialogViewInfo.setNegativeName("去开启");
        dialogViewInfo.setPositiveName("取消");
        DialogUtil.getInstance().createDefaultDialog(this, dialogViewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onNegativeButtonClick(View view) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPositiveButtonClick() {
            }

            @Override
            public void onDismissListener() {

            }
        });
    }

    /**
     * 云端链接导入弹窗
     */
    private void cloudLinkDialog() {
        UtCloudClipboardUtils.cloudLinkDialog(this, () -> showSwitchAdDialog());
    }

    /**
     * 显示是否默认屏蔽广告推送弹窗
     */
    private void showSwitchAdDialog() {
        boolean showAdDialog = MMKVUtils.getInstance().decodeBool(AppData.MMKV_KEY_SHOW_AD_DIALOG, false);
        if (showAdDialog) {
            showAdDialog();
            MMKVUtils.getInstance().encode(AppData.MMKV_KEY_SHOW_AD_DIALOG, false);
        }
    }

    /**
     * Cancelable; "去设置" (the negative button) opens AdPushSettingActivity, and "知道了" only
     * dismisses.
     */
    private void showAdDialog() {
        DialogViewInfo dialogViewInfo = new DialogViewInfo();
        dialogViewInfo.setCancel(true);
        dialogViewInfo.setTitle("屏蔽广告设置");
        dialogViewInfo.setPositiveName("知道了");
        dialogViewInfo.setNegativeName("去设置");
        dialogViewInfo.setMessage("为了提供更好的服务，牛听听默认为您自动推送广告，如需关闭广告推送，可前往设置！");
        DialogUtil.getInstance().createDefaultDialog(mContext, dialogViewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onNegativeButtonClick(View view) {
                Intent intent = new Intent(mContext, AdPushSettingActivity.class);
                startActivity(intent);
            }

            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onDismissListener() {

            }
        });

    }

    /**
     * Pairs with the registration in loadView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs only from onPause when finishing; it stops the spin and releases AppPlayControlManager.
     */
    private void exitActivity() {
        animationCancel();
        AppPlayControlManager.getInstance().onDestroy();
    }

    /** 刷新UI */
    private void refreshUI() {
        if (PlayManager.getInstance().getAppPlay()) {
            setAppPlayUiListener(); // 设置手机播放UI监听
        } else {
            // 设置首页底部播放控制状态UI
            setDevicePlayUiListener();
        }
    }

    /**
     * 设置手机播放UI监听
     */
    private void setAppPlayUiListener() {
        mPlayIcon.setImageResource(R.drawable.main_nav_play_phone); // 更换播放图标
        mPlayIcon.setVisibility(View.VISIBLE);

        // 设置UI播放状态
        int playState = PlayManager.getInstance().getAppPlayState();
        setAppUiPlayStateView(playState); // 设置UI界面播放状态

        // 设置首页底部播放控制信息(init)
        VoiceInfo voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
        setAppUiPlayInfoView(voiceInfo); // 设置UI界面播放信息

        // 设置首页底部播放控制状态
        AppPlayControlManager.getInstance().setNttAppUiPlayProgressListener((progress, ignored1, ignored2, ignored3) -> MainActivity.this.runOnUiThread(() -> setAppUiPlayProgressView(progress))); // 设置UI进度
        AppPlayControlManager.getInstance().setNttAppUiPlayInfoListener(this::setAppUiPlayInfoView); // 设置UI播放信息
        AppPlayControlManager.getInstance().setNttAppUiPlayStateListener(state -> setAppUiPlayStateView(state)); // 设置UI播放状态
    }

    /**
     * Sets the icon from the current baby's device and clears old device playback data, so stale
     * cover or progress is not shown. It then bridges device track, progress and state callbacks
     * into this activity's UI methods.
     */
    private void setDevicePlayUiListener() {
        setDeviceUiPlayIcon(); // 更换播放图标

        DevicePlayControlManager.getInstance().resetNttDevicePlayData(); // 重置设备播放信息

        // 设置首页底部播放控制状态
        DevicePlayControlManager.getInstance().setNttDevicePlayBaseUiListener(new NttDevicePlayBaseUiListener() {
            @Override
            public void setDevicePlayTrackInfoUi(VoiceInfo voiceInfo) {
                setDeviceUiPlayInfo(voiceInfo);
            }

            @Override
            public void setDevicePlayProgressUi(int currentTime, int duration) {
                setDeviceUiPlayProgress(currentTime, duration);
            }

            @Override
            public void setDevicePlayStateUi(String state) {
                setDevicePlayUiState(state);
            }
        });
        // 执行设备UI-通用状态监听
        DevicePlayControlManager.getInstance().setNttDeviceStateUiListener(s -> {
            // Ignores null updates and any update while the app is in the background, so polling
            // is left unchanged when the app is not visible.
            if (s == null) {
                return;
            }
            if (!Foreground.get().isForeground()) {
                return;
            }
            // In device mode polling follows the reported state: status 1 turns it off, any other
            // status turns it on, and each toggle happens only when the state actually differs.
            if (s.getS() == 1) { // 离线时停止轮询
                if (!PlayManager.getInstance().getAppPlay()) {
                    if (NetHelper.getInstance().getVboxPoll()) {
                        NetHelper.getInstance().setVboxPoll(false);
                    }
                }
            } else {
                if (!PlayManager.getInstance().getAppPlay()) {
                    if (!NetHelper.getInstance().getVboxPoll()) {
                        NetHelper.getInstance().setVboxPoll(true);
                    }
                }
            }
        });
    }

    /**
     * 设置设备播放UI状态
     *
     * @param state 播放状态
     */
    private void setDevicePlayUiState(String state) { // 播放动画
        if ("play".equals(state)) { // 播放状态
            animationResume();
        } else { // 暂停状态
            animationPause();
        }
    }

    /**
     * 设置设备UI设备播放进度
     *
     * @param progress 进度
     * @param duration 总时长
     */
    private void setDeviceUiPlayProgress(int progress, int duration) {
        float process = (float) progress / duration * 100;
        mProgressBar.setProgress((int) process); // 设置进度
    }

    /**
     * 设置UI设备播放信息
     *
     * @param voiceInfo 声音信息
     */
    private void setDeviceUiPlayInfo(VoiceInfo voiceInfo) {
        if (voiceInfo == null)
            return;
        UtImageLoader.displayImage(mContext, voiceInfo.getCoverUrl(), mPlayBtn);
    }

    /** 设置UI设备播放图标 */
    private void setDeviceUiPlayIcon() {
        AccountBaby babyInfo = AccountManager.getInstance().getCurrentBaby();
        if (babyInfo == null || (babyInfo != null && babyInfo.getDeviceId() == null)) {
            mProgressBar.setProgress(0);
            mPlayIcon.setVisibility(View.GONE);
            return;
        }
        mPlayIcon.setVisibility(View.VISIBLE);
        if ("redBoy".equals(babyInfo.getCodeName()) || "nttp1s".equals(babyInfo.getCodeName()) || "nttp2".equals(babyInfo.getCodeName())) { // p1
            mPlayIcon.setImageResource(R.drawable.ntt_p_flag);
        } else if ("ntt001w".equals(babyInfo.getCodeName())) { // w
            mPlayIcon.setImageResource(R.drawable.ntt_w_flag);
        } else if ("ntt001c".equals(babyInfo.getCodeName())) { // p
            mPlayIcon.setImageResource(R.drawable.ntt_p_flag);
        } else if ("nttr1".equals(babyInfo.getCodeName())) { // r
            mPlayIcon.setImageResource(R.drawable.ntt_r_1_flag);
        } else if ("nttr1s".equals(babyInfo.getCodeName())) { // r1s
            mPlayIcon.setImageResource(R.drawable.ntt_r_1_flag);
        } else if ("device".equals(babyInfo.getCodeName())) { // vbox
            mPlayIcon.setImageResource(R.drawable.main_nav_play_vbox);
        } else if (DeviceTypeUtils.INSTANCE.isM1Series(babyInfo.getCodeName())) {
            mPlayIcon.setImageResource(R.drawable.ntt_m_1_flag);
        } else {
            mPlayIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置UI界面播放状态
     *
     * @param state 播放状态
     */
    private void setAppUiPlayStateView(int state) {
        if (PlayData.APP_PLAY_STATE_PLAYING == state) { // 正在播放
            animationResume();
        } else {
            animationPause();
        }

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindMainTabFragment) {
                ((FindMainTabFragment) fragment).itemNotifyDataSetChanged();
            } else if (fragment instanceof StudyPlanFragment) {
                ((StudyPlanFragment) fragment).itemNotifyDataSetChanged();
            }
        }
    }

    /**
     * 设置首页底部控制播放信息
     *
     * @param music 音乐信息
     */
    private void setAppUiPlayInfoView(VoiceInfo music) {
        if (music == null) {
            mPlayBtn.setImageDrawable(null);
        } else {
            UtImageLoader.displayImage(getApplicationContext(),
                    music.getCoverUrl(), mPlayBtn);
        }
    }

    /** 清除播放信息和UI */
    public void playClear() {
        if (!PlayManager.getInstance().getAppPlay()) { // VBOX模式
            // 播放图标UI改变
            mPlayBtn.setImageDrawable(null); // 设置播放封面
            mProgressBar.setProgress(0); // 播放进度
            mPlayIcon.setVisibility(View.GONE); // 设置播放icon

            // 清除播放信息
            DevicePlayControlManager.getInstance().resetDevicePlayInfo(); // 重置设备播放信息
            DeviceInfoManager.getInstance().resetDeviceInfo(); // 重置设备信息
        }
    }

    /**
     * 设置首页底部控制播放进度
     *
     * @param progress 播放进度
     */
    private void setAppUiPlayProgressView(int progress) {
        mProgressBar.setProgress(progress); // 进度
    }

    /** 执行事件-刷新升级小红点 */
    private void executeEventRefreshUpgradeDot(boolean visible) {
        if (visible) { // 显示小红点
            llBottomMenu.showMsgUnread(4);
        } else { // 隐藏小红点
            llBottomMenu.hideMsgUnread(4);
        }
    }

    /**
     * 红点事件
     *
     * @param event 红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGlobalUIDot(EventGlobalUIDot event) {
        if (isFinishing())
            return;
        if (event == null)
            return;
        if (103 == event.getType()
                || 102 == event.getType()) { // 升级
            executeEventRefreshUpgradeDot(event.isVisible());
        }
    }

    /**
     * Toast提示信息
     *
     * @param toastMsg 提示信息
     */
    private void showToast(String toastMsg) {
        UtToast.showToast(PlayManager.getInstance().getAppPlay()
                ? "手机播放：" + toastMsg
                : "牛听听播放：" + toastMsg);
    }

    /** 退出程序 */
    @Override
    public void onBackPressed() {
        if (NoviceGuideMasterManager.getInstance().isGuideOpened()) {
            NoviceGuideMasterManager.getInstance().resetGuide();
        }
        executeBackAction();
    }

    /**
     * On the first press the flag is set and a new Timer clears it after 3000 ms. On a second
     * press within that window, application resources and network services are released, all
     * tracked activities and this task's activities are finished, and the task is moved to the
     * back. Failures during release are only printed.
     */
    private void executeBackAction() {
        if (mExitDouble) {
            try {
                mApplication.releaseAppResource(); // 释放资源
                NetHelper.getInstance().onDestroy(); // 释放服务
                UtActivityManager.releaseActivity(); // 关闭所有
                ActivityCompat.finishAffinity(MainActivity.this);
                moveTaskToBack(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Each first press creates a new Timer thread that clears the flag once.
            mExitDouble = true;
            UtToast.showToast("再按一次返回退出牛听听");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mExitDouble = false;
                }
            }, 3000);
        }
    }

    /**
     * 播放暂停动画
     */
    private void animationPause() {
        // The null checks let playback callbacks arrive before or after the views are bound
        // without throwing.
        if (mPlayBtn == null) {
            return;
        }
        mPlayBtn.pause();
    }

    /**
     * 播放开启动画
     */
    private void animationResume() {
        if (mPlayBtn == null) {
            return;
        }
        mPlayBtn.play();
    }

    /**
     * 关闭播放动画
     */
    private void animationCancel() {
        if (mPlayBtn == null) {
            return;
        }
        mPlayBtn.stop();
    }

    /** 获取本地列表 */
    private void getLocalPhonePlayList() {
        if (PlayManager.getInstance().getPhonePlayList() == null) {
            String phonePlayListStr = UtSharePreferences.getInstance("ntt_sp_file_play").getString("phonePlayList");
            if (UtStringHelper.isBlank(phonePlayListStr)) {
                return;
            }

            try {
                Gson gson = new GsonBuilder().create();
                // If the JSON cannot be parsed, the exception skips the index and type restore and
                // is only printed.
                PlayManager.getInstance().setPhonePlayList(gson.fromJson(phonePlayListStr, AlbumVoiceList.class));

                int playIndex = UtSharePreferences.getInstance("ntt_sp_file_play").getInt("phonePlayIndex");
                PlayManager.getInstance().setPhonePlayIndex(playIndex);

                int listType = UtSharePreferences.getInstance("ntt_sp_file_play").getInt("phonePlayTrackType");
                if (3 == listType) {
                    PlayManager.getInstance().setPhonePlayListType(3);
                } else {
                    PlayManager.getInstance().setPhonePlayListType(1);
                }

                if (PlayManager.getInstance().getAppPlay()) {
                    VoiceInfo music = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
                    if (music != null) {
                        UtToast.showToast("上次播放：" + music.getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has the same effect as tapping a menu tab: it selects the tab and jumps without animation.
     */
    public void onGuideClick(int position) { // 引导点击响应
        llBottomMenu.selectTab(position);
        mPager.setCurrentItem(position, false);
    }

    public int getCurrentTabIndex() {
        return currentIndex;
    }

    /**
     * Non-null only while a delayed binding prompt is waiting; the runnable sets it back to null
     * when it runs.
     */
    private Handler mBindWechatOrPhoneHandler;

    /**
     * 处理绑定微信或手机号码显示
     */
    private void handleBindPhoneOrWeChat() {
        //检查当天是否跳转
        if (isTodayJumpedBindPhoneOrWeChat()) return;
        //检查是否绑定微信或者手机号
        Announcer mAnnouncerInfo = AccountManager.getInstance().getAnnouncer();
        boolean isNotBindWeChat = true;
        boolean isNotBindPhone = true;
        if (mAnnouncerInfo != null) {
            isNotBindWeChat = TextUtils.isEmpty(mAnnouncerInfo.getUnionId());
            isNotBindPhone = TextUtils.isEmpty(mAnnouncerInfo.getPhoneNumber());
        }

        if (isNotBindWeChat || isNotBindPhone) {
            // Effectively-final copies so the anonymous observer can capture them.
            boolean finalIsNotBindWeChat = isNotBindWeChat;
            boolean finalIsNotBindPhone = isNotBindPhone;
            BenewApi.getInstance().getLoginControl(new BaseObserver<LoginControl>() {
                @Override
                public void onSuccess(LoginControl loginControl) {
                    if (loginControl != null) {
                        if (
                            //没有绑定微信/手机号
                                (loginControl.isForceWechatBind() && finalIsNotBindWeChat)
                                        || (loginControl.isForcePhoneBind() && finalIsNotBindPhone)) {
                            executeJumpHandler(loginControl.isShowBackBtn(), loginControl.getForceBindDelay());
                        }
                    }
                }

                @Override
                public void onFailure(ResponseError t) {

                }
            });
        }
    }

    /**
     * The delay is in minutes. Example: forceBindDelay 2 gives 2 × 60 × 1000 = 120000 ms. When it
     * fires, the announcer is checked again, so bindings completed in the meantime are respected.
     * WeChat is asked for before phone, and the date is recorded whenever an announcer exists,
     * which stops further prompts that day.
     */
    private void executeJumpHandler(final boolean showBackBtn, long forceBindDelay) {
        mBindWechatOrPhoneHandler = new Handler();
        final Runnable mBindWechatOrPhoneRunnable = new Runnable() {
            @Override
            public void run() {
                Announcer mAnnouncerInfo = AccountManager.getInstance().getAnnouncer();
                if (mAnnouncerInfo != null) {
                    if (TextUtils.isEmpty(mAnnouncerInfo.getUnionId())) {
                        jumpBindWeChat(showBackBtn);
                    } else if (TextUtils.isEmpty(mAnnouncerInfo.getPhoneNumber())) {
                        jumpPhoneNumber(showBackBtn);
                    }
                    Date currentDate = new Date();
                    UtSharePreferences.getInstance().put("bindWeChatOrPhoneJumpDate", currentDate.getTime());
                }
                //移除消息
                if (mBindWechatOrPhoneHandler != null) {
                    // The runnable is already running, so removing it only clears any other queued
                    // copy of the same runnable.
                    mBindWechatOrPhoneHandler.removeCallbacks(this);
                }
                mBindWechatOrPhoneHandler = null;
            }
        };

        // 延时单位为分钟
        mBindWechatOrPhoneHandler.postDelayed(mBindWechatOrPhoneRunnable, forceBindDelay * 60 * 1000);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing bind screen in the task. The close button is
     * hidden exactly when showBackBtn is false, hence the negation.
     */
    private void jumpBindWeChat(boolean showBackBtn) {
        Intent mIntent = new Intent(this, WechatBindActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("isLoginCloseBtnGone", !showBackBtn);
        startActivity(mIntent);
    }

    /**
     * Unlike the WeChat screen, the back flag is passed as is, not inverted.
     */
    private void jumpPhoneNumber(boolean isBackVisible) {
        Intent mIntent = new Intent(this, CertificatePhoneActivity.class);
        mIntent.putExtra(AppData.ACTION_IS_LOGIN_CERTIFICATE_NUMBER, true);
        mIntent.putExtra(AppData.ACTION_CERTIFICATE_PHONE_NUMBER_IS_BACK, isBackVisible);
        startActivity(mIntent);
    }

    /**
     * Compares the stored jump time with today by calendar day through UtDateHelper.isDayEqual.
     */
    private boolean isTodayJumpedBindPhoneOrWeChat() {
        long jumpTime = UtSharePreferences.getInstance().getLong("bindWeChatOrPhoneJumpDate");
        Date todayDate = new Date();
        return UtDateHelper.isDayEqual(new Date(jumpTime), todayDate);
    }

    /**
     * 上传系统通知栏开关状态
     */
    private void putMasterNotificationsSetting() {
        JsonObject body = new JsonObject();
        body.addProperty("master", UtSettingHelper.isNotificationEnable(this));
        BenewApi.getInstance().putNotificationsSetting(body, new BaseObserver<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {

            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * Forwards the new screen size in dp to the React side through EventController. Android calls
     * this only for configuration changes the activity declares it handles; other changes recreate
     * the activity instead.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WritableMap screenSize = Arguments.createMap();
        screenSize.putDouble("width", newConfig.screenWidthDp);
        screenSize.putDouble("height", newConfig.screenHeightDp);

        EventController.postEventScreenChanged(screenSize);
    }

    public BottomMenuView getLlBottomMenu() {
        return llBottomMenu;
    }

    /**
     * Delegates to the bottom menu; exposed so other components can reach the baby tab's view.
     */
    public View getBabyLayout() {
        return llBottomMenu.getBabyLayout();
    }

    /**
     * While scrolling, the bottom layout slides right by its width minus 20 dp, leaving a 20 dp
     * strip visible. Example: width 300 px at density 3 gives a 300 − 60 = 240 px shift. Otherwise
     * it slides back to 0. Both moves take 600 ms.
     */
    public void setToWelt(boolean isScrolling) {
        if (mMainBottomLayout == null)
            return;
        //滑动时将底部布局移至边缘
        ObjectAnimator translationX;
        if (isScrolling) {
            translationX = ObjectAnimator.ofFloat(mMainBottomLayout, "translationX",
                    mMainBottomLayout.getWidth() - UtUIHelper.dipToPx(mContext, 20));
        } else {
            translationX = ObjectAnimator.ofFloat(mMainBottomLayout, "translationX",
                    0);
        }
        //显示整个动画共要多长时间，这里写的是0.6s.1000毫秒等于1s
        translationX.setDuration(600);
        translationX.start();
    }

    /**
     * Only the first non-null listener is kept; later calls are ignored, and a null argument
     * leaves the field open for a later one.
     */
    public void setOnScrollListener(OnScrollListener mScrollListener) {
        if (this.mScrollListener == null) {
            this.mScrollListener = mScrollListener;
        }
    }

    public OnScrollListener getScrollListener() {
        return mScrollListener;
    }

    /**
     * Fetches chat credentials from the server. Unless denyInit is true, it stores the profile and
     * the expiry that onResume checks, then logs in through LoginFragmentViewModel scoped to this
     * activity. Failures are only logged.
     */
    private void loginHx() {
        BenewApi.getInstance().loginHx(new BenewBaseObserver<LoginHXTokenEntity>() {

            @Override
            public void onSuccess(LoginHXTokenEntity loginHXTokenEntity) {
                if (loginHXTokenEntity.getDenyInit() == null || !loginHXTokenEntity.getDenyInit()) {
                    DemoHelper.getInstance().setUsername(loginHXTokenEntity.getUsername());
                    DemoHelper.getInstance().setNickname(loginHXTokenEntity.getNickname());
                    DemoHelper.getInstance().setMyAvatar(loginHXTokenEntity.getAvatarUrl());

                    MMKVUtils.getInstance("hxToken").encode("expired", loginHXTokenEntity.getExpired());
                    // 登录环信
                    LoginFragmentViewModel mViewModel = new ViewModelProvider(MainActivity.this).get(LoginFragmentViewModel.class);
                    mViewModel.login(loginHXTokenEntity.getUsername(), loginHXTokenEntity.getToken(), true, MainActivity.this);
                    LogUtils.d("重新自动登录环信");
                }

            }

            @Override
            public void onFailure(ResponseError error) {
                LogUtils.d("环信登录接口出错！" + error.getErrorDetail().getDetail());
            }
        });
    }

    /**
     * A one-shot flag in the "msg_receiver" preferences: when set, the message home opens once and
     * the flag is cleared with apply so it does not repeat on the next creation.
     */
    private void doJumpHxHome() {
        SharedPreferences sp = this.getSharedPreferences("msg_receiver", Context.MODE_PRIVATE);
        boolean isJumpHxMain = sp.getBoolean("isJumpHxMain", false);
        if (isJumpHxMain) {
            startActivity(new Intent(this, HxMainActivity.class));
            sp.edit().putBoolean("isJumpHxMain", false).apply();
        }
    }
}
