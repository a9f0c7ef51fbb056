/*
 * Shows the current device's firmware version, fetches the latest release from the server and runs
 * a firmware upgrade over the network, with progress, timeout and power-on prompts.
 * getFirmwareInfo loads a VersionInfo, then initVersionInfo chooses between an up-to-date,
 * update-available and upgrade-underway view. handleUpgradeFunc checks device status and battery
 * before executeUpgradeDevice sends the upgrade. A Timer then requests upgrade info every 2 s, and
 * UpgradeInfo events from EventBus decide success or failure, while a missing reply for
 * UPGRADE_TIMEOUT_DURATION ends it as a timeout. The start time is kept per device in shared
 * preferences so reopening the screen mid-upgrade resumes the underway view, and every ending path
 * writes 0 back.
 */
package com.mibelio.ntt.my.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.model.AutoUpgrade;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.UpgradeInfo;
import com.mibelio.ntt.model.VersionInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.mqtt.DevStatus;
import com.mibelio.ntt.model.udp.UnConnectNetworkUpgradeFailure;
import com.mibelio.ntt.my.verManager.VersionManagerActivity;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtNetworkHelper;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.jaeger.library.StatusBarUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 固件升级界面
 */

public class UpgradeFirmwareActivity extends BaseActivity {

    /**
     * Intent extra read by forceUpdate; when true, the upgrade starts by itself once firmware info
     * has loaded.
     */
    private static final String KEY_FORCED = "KEY_FORCED";

    /**
     * Window passed to UtStringHelper.isDateExpire both for the saved start time and for the gap
     * since the last device reply; past it, the upgrade counts as ended or timed out.
     */
    private static final int UPGRADE_TIMEOUT_DURATION = 600;

    @BindView(R.id.action_bar_back)
    ImageView mActionBarBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.upgrade_device_icon)
    ImageView mUpgradeDeviceIcon;
    @BindView(R.id.upgrade_device_name)
    TextView mUpgradeDeviceName;
    @BindView(R.id.upgrade_device_version)
    TextView mUpgradeDeviceVersion;
    @BindView(R.id.device_upgrade_info_1)
    TextView mDeviceUpgradeInfo1;
    @BindView(R.id.device_upgrade_info_2)
    TextView mDeviceUpgradeInfo2;
    @BindView(R.id.device_upgrade_status)
    TextView mDeviceUpgradeStatus;
    @BindView(R.id.upgrade_new_icon)
    ImageView mUpgradeNewIcon;
    @BindView(R.id.upgrade_device_switch_button)
    SwitchButton mUpgradeDeviceSwitchButton;
    @BindView(R.id.device_upgrade_progress)
    ProgressBar mDeviceUpgradeProgress;
    @BindView(R.id.ll_update_info)
    LinearLayout llUpdateInfo;
    @BindView(R.id.skip)
    TextView mSkip;
    @BindView(R.id.upgrade_auto_layout)
    RelativeLayout mUpgradeAutoLayout;
    private Context mContext;
    private VersionInfo mVersionInfo;
    /**
     * Count of UpgradeInfo events with an empty message while the device version is still behind;
     * reset by executeUpgradeDevice.
     */
    private int mUpdateEmptyMsgCount = 0;
    /**
     * Polls the device for upgrade info; non-null while polling runs, so startUpgradeTimer never
     * creates a second one.
     */
    private Timer mUpgradeTimer = null;
    /**
     * Drives the fake download progress bar; cleared together with mUpgradeLoadCount in
     * stopUpgradeLoadTimer.
     */
    private Timer mUpgradeLoadTimer = null;
    private int mUpgradeLoadCount = 0;

    /**
     * Counts seconds while waiting for the device to power on; mPowerOnTimeCount is written from
     * the timer thread and the UI thread.
     */
    private Timer mPowerOnTimer = null;
    private int mPowerOnTimeCount = 0;

    /**
     * Time the last upgrade-info request was sent; used to check that a timeout is judged right
     * after a fresh request.
     */
    private Date mSendUpgradeDate;
    /**
     * Time of the upgrade start or of the last UpgradeInfo reply; the timeout check measures from
     * it.
     */
    private Date mReceiveUpgradeDate;

    /**
     * Launches this screen; pass isForced true to start the upgrade as soon as version info
     * arrives.
     */
    public static void start(Context context, boolean isForced) {
        Intent intent = new Intent(context, UpgradeFirmwareActivity.class);
        intent.putExtra(KEY_FORCED, isForced);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade_firmware;
    }

    @Override
    protected void loadView() {
        // Keeps the loading state until getFirmwareInfo's callback switches it to normal or error.
        setBaseViewState(VIEW_STATE_LOADING);
        setupViews();
        setActionBarGone(true);
        setStatusBarVisible(true);
    }

    @Override
    protected void setBaseStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices get a plain white
        // status bar with alpha 100 instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this,0, null);
            final View decorView =getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else {
            StatusBarUtil.setColor(this,ContextCompat.getColor(getApplicationContext(),R.color.white),100);
        }
    }

    @Override
    protected void onRefreshData() {
        // Re-fetches version info; the success path runs initVersionInfo and forceUpdate again.
        getFirmwareInfo();
    }

    private void setupViews() {
        mContext = this;

        // EventBus throws if the same subscriber registers twice, so the check guards repeated
        // setup; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mTitle.setText("固件升级");
        mSkip.setText("版本记录");
        setOnClickListener();
        // Device icon and name are set before the network call so the header is filled while
        // version info loads.
        initBaseInfo();
        getFirmwareInfo();
    }

    private void setOnClickListener() {
        mUpgradeDeviceSwitchButton.setOnCheckedChangeListener(onCheckedChangeListener);
        mDeviceUpgradeStatus.setOnClickListener(onClickListener);
        mSkip.setOnClickListener(onClickListener);
        mActionBarBack.setOnClickListener(onClickListener);
    }

    /**
     * Maps the current device's code name to its icon, display name and whether the auto-upgrade
     * switch row is shown. Unknown code names fall into the default case; a null device or code
     * name leaves the layout's defaults and only the button text is set.
     */
    private void initBaseInfo() {
        mDeviceUpgradeStatus.setText("检测更新");
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (accountBaby != null && accountBaby.getCodeName() != null) {
            switch (accountBaby.getCodeName()) {
                case "ntt001w":
                    mUpgradeDeviceIcon.setImageResource(R.drawable.icon_device_ntt_w);
                    mUpgradeDeviceName.setText(UtFontSizeHelper.formatFontStyleBold("牛听听防水版", 16));
                    mUpgradeAutoLayout.setVisibility(View.VISIBLE);
                    // Only this model gets 15 dp top and right margins on its icon.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mUpgradeDeviceIcon.getLayoutParams();
                    params.setMargins(0, UtUIHelper.dipToPx(getApplicationContext(), 15), UtUIHelper.dipToPx(getApplicationContext(), 15), 0);
                    break;
                case "nttp1s":
                    mUpgradeDeviceIcon.setImageResource(R.drawable.icon_device_ntt_p);
                    mUpgradeDeviceName.setText(UtFontSizeHelper.formatFontStyleBold("牛听听音质增强版", 16));
                    mUpgradeAutoLayout.setVisibility(View.VISIBLE);
                    break;
                case "device":
                    mUpgradeDeviceIcon.setImageResource(R.drawable.icon_device_ntt_d);
                    mUpgradeDeviceName.setText(UtFontSizeHelper.formatFontStyleBold("牛听听桌面版", 16));
                    mUpgradeAutoLayout.setVisibility(View.GONE);
                    break;
                case "nttm1c":
                case "nttm1":
                case "nttm1cwifi":
                case "nttm1wifi":
                    mUpgradeAutoLayout.setVisibility(View.GONE);
                    mUpgradeDeviceIcon.setImageResource(R.drawable.ui_device_m1_icon);
                    mUpgradeDeviceName.setText(UtFontSizeHelper.formatFontStyleBold("牛听听超记牛", 16));
                    break;
                case "nttm1o":
                case "nttm1os":
                    mUpgradeAutoLayout.setVisibility(View.GONE);
                    mUpgradeDeviceIcon.setImageResource(R.drawable.ui_device_m1_icon);
                    mUpgradeDeviceName.setText(UtFontSizeHelper.formatFontStyleBold("超记牛OLED", 16));
                    break;
                case "nttm1wssfe":
                case "nttm1w":
                    mUpgradeAutoLayout.setVisibility(View.GONE);
                    mUpgradeDeviceIcon.setImageResource(R.drawable.icon_device_m1_w);
                    mUpgradeDeviceName.setText(UtFontSizeHelper.formatFontStyleBold("超记牛穿戴", 16));
                    break;
                case "nttr1s": //R1 升级版
                    mUpgradeDeviceIcon.setImageResource(R.drawable.icon_device_ntt_r_1);
                    mUpgradeDeviceName.setText(UtFontSizeHelper.formatFontStyleBold("牛听听读书牛升级版", 16));
                    mUpgradeAutoLayout.setVisibility(View.VISIBLE);
                    break;
                case "nttr1": //R1
                    mUpgradeDeviceIcon.setImageResource(R.drawable.icon_device_ntt_r_1);
                    mUpgradeDeviceName.setText(UtFontSizeHelper.formatFontStyleBold("牛听听读书版", 16));
                    mUpgradeAutoLayout.setVisibility(View.VISIBLE);
                    break;
                case "nttp2": //P2
                    mUpgradeDeviceIcon.setImageResource(R.drawable.icon_device_ntt_p);
                    mUpgradeDeviceName.setText(UtFontSizeHelper.formatFontStyleBold("牛听听音质·2", 16));
                    mUpgradeAutoLayout.setVisibility(View.VISIBLE);
                    break;
                case "nttr2"://R2
                    mUpgradeAutoLayout.setVisibility(View.GONE);
                    mUpgradeDeviceIcon.setImageResource(R.drawable.device_icon_r2);
                    mUpgradeDeviceName.setText(UtFontSizeHelper.formatFontStyleBold("牛听听读书版2", 16));
                    break;
                default:
                    mUpgradeDeviceIcon.setImageResource(R.drawable.icon_device_ntt_p);
                    mUpgradeDeviceName.setText(UtFontSizeHelper.formatFontStyleBold("牛听听便携版", 16));
                    mUpgradeAutoLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    private void getFirmwareInfo() {
        // Requests the latest firmware for the current device; both callbacks return early if the
        // screen is finishing so no views are touched after close.
        BenewApi.getInstance().getUpdate("device", true, new BenewBaseObserver<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo response) {
                if (isFinishing()) return;
                setBaseViewState(VIEW_STATE_NORMAL);
                mVersionInfo = response;
                initVersionInfo();
                // Runs after initVersionInfo so mVersionInfo is already set when a forced upgrade
                // checks it.
                forceUpdate();
            }

            @Override
            public void onFailure(ResponseError error) {
                if (isFinishing()) return;
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    private void forceUpdate() {
        // Read on each successful fetch, so a retry through onRefreshData also starts a forced
        // upgrade.
        boolean isForced = getIntent().getBooleanExtra(KEY_FORCED, false);
        if (isForced) {
            handleUpgradeFunc();
        }
    }

    /**
     * Picks the view from the device's current version (swVer) and the server version. No device
     * or a blank swVer leaves the views untouched; a missing or blank server version hides the
     * release notes and shows up to date. If an update exists, a saved start time still inside the
     * timeout means an upgrade is running, so the underway view resumes polling; otherwise the
     * update button is shown.
     */
    private void initVersionInfo() {
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (accountBaby == null) return;
        if (UtStringHelper.isBlank(accountBaby.getSwVer())) {
            return;
        }
        if (mVersionInfo == null) {
            llUpdateInfo.setVisibility(View.GONE);
            viewNewestVersion(accountBaby.getSwVer());
            return;
        }
        if (UtStringHelper.isBlank(mVersionInfo.getVersion())) {
            llUpdateInfo.setVisibility(View.GONE);
            viewNewestVersion(accountBaby.getSwVer());
            return;
        }
        // The switch is synced before the version branch so it reflects the server setting in both
        // the update and up-to-date views.
        viewAutoUpgradeSwitch(mVersionInfo.isAutoUpgrade());
        if (UtStringHelper.versionCompareUpdate(accountBaby.getSwVer(), mVersionInfo.getVersion())) {
            // Key is suffixed with the device id, so each bound device keeps its own start time; 0
            // is written whenever no upgrade is pending.
            long lastUpgradeDate = UtSharePreferences.getInstance().getLong("preferences_firmware_upgrade_date" + accountBaby.getDeviceId());
            if (UtStringHelper.isDateExpire(new Date(lastUpgradeDate), UPGRADE_TIMEOUT_DURATION)) {
                viewUpdateVersion(accountBaby.getSwVer());
            } else {
                viewUnderwayUpgrade(accountBaby.getSwVer());
            }
        } else {
            viewNewestVersion(accountBaby.getSwVer());
        }
    }

    /**
     * Used when reopening the screen during an upgrade: the button is disabled and polling
     * restarts with the reply clock set to now, so the timeout window begins again from this
     * moment.
     */
    private void viewUnderwayUpgrade(String softVer) {
        String versionTips = "当前版本号: V" + softVer;
        mUpgradeDeviceVersion.setText(versionTips);
        mUpgradeNewIcon.setVisibility(View.VISIBLE);
        mDeviceUpgradeInfo1.setVisibility(View.GONE);
        mDeviceUpgradeInfo2.setText(mVersionInfo.getInfo());
        GradientDrawableWidget widget = new GradientDrawableWidget();
        widget.setupActiveStatus(mDeviceUpgradeStatus);
        mDeviceUpgradeProgress.setVisibility(View.GONE);
        mDeviceUpgradeStatus.setEnabled(false);
        mReceiveUpgradeDate = new Date();
        startUpgradeTimer();
        viewUpgradeStatus();
    }

    /**
     * Shows the update button labelled with the target version and enables it; also reached after
     * a failed upgrade to let the user retry.
     */
    private void viewUpdateVersion(String softVer) {
        String versionTips = "当前版本号：" + softVer;
        mUpgradeDeviceVersion.setText(versionTips);
        mUpgradeNewIcon.setVisibility(View.VISIBLE);
        mDeviceUpgradeInfo1.setVisibility(View.GONE);
        mDeviceUpgradeInfo2.setText(mVersionInfo.getInfo());
        mDeviceUpgradeStatus.setText("立即更新(V" + mVersionInfo.getVersion() + ")");
        mDeviceUpgradeStatus.setEnabled(true);
        GradientDrawableWidget widget = new GradientDrawableWidget();
        widget.setupActiveStatus(mDeviceUpgradeStatus);
        mDeviceUpgradeProgress.setVisibility(View.GONE);
        // Broadcasts the target version with true; viewNewestVersion and executeUpgradeSuccess
        // send the same message id with false.
        EventController.postEventGlobalUIMessage(mVersionInfo.getVersion(), 102, true);
    }

    /**
     * Up-to-date view; mVersionInfo may be null here, hence the guarded release notes. It also
     * clears the saved start time.
     */
    private void viewNewestVersion(String softVer) {
        String versionTips = "当前版本号: V" + softVer + " 当前是最新版本";
        mUpgradeDeviceVersion.setText(versionTips);
        mUpgradeNewIcon.setVisibility(View.GONE);
        mDeviceUpgradeInfo1.setVisibility(View.GONE);
        mDeviceUpgradeInfo2.setText(mVersionInfo != null ? mVersionInfo.getInfo() : null);
        mDeviceUpgradeStatus.setText("当前是最新版本");
        mDeviceUpgradeStatus.setBackground(new GradientDrawableWidget().setupCommonStatus());
        mDeviceUpgradeStatus.setEnabled(false);
        mDeviceUpgradeProgress.setVisibility(View.GONE);
        EventController.postEventGlobalUIMessage("升级", 102, false);
        saveUpgradeStartDate(0);
    }

    /**
     * setCheckedImmediatelyNoEvent changes the switch without calling onCheckedChangeListener, so
     * showing the server value does not send a PUT back.
     */
    private void viewAutoUpgradeSwitch(boolean isOpen) {
        if (isOpen) {
            mUpgradeDeviceSwitchButton.setCheckedImmediatelyNoEvent(true);
        } else {
            mUpgradeDeviceSwitchButton.setCheckedImmediatelyNoEvent(false);
        }
    }

    /**
     * Sends the new auto-upgrade setting; on failure the switch is flipped back without firing the
     * listener, which would otherwise send the opposite value and loop.
     */
    private void putAutoUpgrade(boolean isOpen) {
        AutoUpgrade autoUpgrade = new AutoUpgrade();
        autoUpgrade.setAutoUpgrade(isOpen);
        BenewApi.getInstance().putAutoUpgrade(autoUpgrade, new BaseObserver<AutoUpgrade>() {
            @Override
            public void onSuccess(AutoUpgrade response) {
            }

            @Override
            public void onFailure(ResponseError error) {
                if (isFinishing()) return;
                mUpgradeDeviceSwitchButton.setCheckedImmediatelyNoEvent(!isOpen);
                UtToast.showToast("设置固件自动升级失败");
            }
        });
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            putAutoUpgrade(isChecked);
        }
    };

    /**
     * One listener serves the back arrow, the upgrade button and the version history link.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_bar_back:
                    finish();
                    break;
                case R.id.device_upgrade_status:
                    // These models cannot be upgraded from the app, so the click only shows a
                    // toast.
                    if (DeviceTypeUtils.INSTANCE.isM1Series() || DeviceTypeUtils.INSTANCE.isR2()) {
                        UtToast.showToast("请在设备上升级哦~");
                        return;
                    }
                    handleUpgradeFunc();
                    break;
                case R.id.skip:
                    executeCheckHistoryVersion();
                    break;
            }
        }
    };

    /**
     * Checks preconditions, then branches on the device status. M1 models, missing version info, a
     * blank download URL or no device id return silently. Status 2 shows the no-connection tip
     * first, even for the desktop model; the desktop model (code name "device") then upgrades
     * without standby or battery checks. Status 1 or 100 asks to power on; status 0 upgrades only
     * above 20 percent battery; 3 or 4 shows the powered-off toast; anything else shows the
     * no-connection tip.
     */
    private void handleUpgradeFunc() {
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (DeviceTypeUtils.INSTANCE.isM1Series()) {
            return;
        }
        if (mVersionInfo == null) return;
        if (UtStringHelper.isBlank(mVersionInfo.getUrl())) return;
        if (accountBaby == null) return;
        if (accountBaby.getDeviceId() == null) return;
        int deviceStatus = DeviceInfoManager.getInstance().getDeviceStatus();
        if (deviceStatus == 2) {
            UtToast.showWarningToast(getApplicationContext(), getString(R.string.setting_upgrade_no_connect_device_tips));
        } else if ("device".equals(accountBaby.getCodeName())) { //牛听听桌面版
            executeUpgradeDevice();
        } else if (deviceStatus == 1 || deviceStatus == 100) { //待机状态
            dialogPowerOnTips();
        } else if (deviceStatus == 3 || deviceStatus == 4 || deviceStatus == 0) {
            // Status is read again here; within this branch only 0 leads to an upgrade.
            if (DeviceInfoManager.getInstance().getDeviceStatus() == 0) {
                if (DeviceInfoManager.getInstance().getBatteryValue() > 20) { //电量大于20时才升级
                    executeUpgradeDevice();
                } else {
                    dialogLowBatteryTips();
                }
            } else {
                UtToast.showWarningToast(getApplicationContext(), "牛听听已断电关机，请手动按开机键开机");
            }
        } else {
            UtToast.showWarningToast(getApplicationContext(), getString(R.string.setting_upgrade_no_connect_device_tips));
        }
    }

    private void dialogLowBatteryTips() {
        new CmAlertDialog(mContext).getInstance().setTitle(getString(R.string.cm_dialog_string_1))
                .setMessage(getString(R.string.fragment_find_main_string_1))
                .setNegativeButton(getString(R.string.cm_dialog_string_2), null).create().show();
    }

    /**
     * Order matters: the reply time and empty-message count are reset before polling starts, so
     * the timeout window and the ten-empty-message limit both count from this send. The start time
     * is persisted so reopening the screen shows the underway view.
     */
    private void executeUpgradeDevice() {
        if (mVersionInfo != null) {
            mReceiveUpgradeDate = new Date();
            mUpdateEmptyMsgCount = 0;
            NetHelper.getInstance().sendDeviceUpgrade(mVersionInfo);
            startUpgradeTimer();
            viewStartUpgradeStatus();
            saveUpgradeStartDate(System.currentTimeMillis());
        }
    }

    /**
     * Switches the button to a disabled download label with a progress bar; the bar is driven by
     * startUpgradeLoadTimer, not by real device progress.
     */
    private void viewStartUpgradeStatus() {
        mDeviceUpgradeStatus.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.transparent));
        mDeviceUpgradeStatus.setEnabled(false);
        mDeviceUpgradeStatus.setText("正在下载中...");
        mDeviceUpgradeProgress.setVisibility(View.VISIBLE);
        startUpgradeLoadTimer();
    }

    /**
     * Advances a simulated progress value each second on the UI thread: +1 from an even value, +5
     * from an odd one. From 0 this gives 1, 6, 7, 12, and so on, so after 2k ticks the value is
     * 6k; tick 34 gives 102, which passes 100, resets the count to 0 and switches to the upgrading
     * label.
     */
    private void startUpgradeLoadTimer() {
        if (mUpgradeLoadTimer == null) {
            mUpgradeLoadTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        if (mUpgradeLoadCount % 2 == 0) {
                            mUpgradeLoadCount++;
                        } else {
                            mUpgradeLoadCount += 5;
                        }
                        if (mUpgradeLoadCount >= 100) {
                            mUpgradeLoadCount = 0;
                            viewUpgradeStatus();
                        } else {
                            mDeviceUpgradeProgress.setProgress(mUpgradeLoadCount);
                        }
                    });
                }
            };
            mUpgradeLoadTimer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Stops the simulated progress and resets its counter so the next upgrade starts at 0.
     */
    private void stopUpgradeLoadTimer() {
        if (mUpgradeLoadTimer != null) {
            mUpgradeLoadTimer.cancel();
            mUpgradeLoadTimer = null;
            mUpgradeLoadCount = 0;
        }
    }

    /**
     * Shows the upgrading label, with a power warning for the desktop model; the common background
     * set afterwards replaces the active style from either branch.
     */
    private void viewUpgradeStatus() {
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (accountBaby == null) return;
        if (accountBaby.getDeviceId() == null) return;
        if ("device".equals(accountBaby.getCodeName())) { //牛听听桌面版
            mDeviceUpgradeStatus.setText("固件升级中，请勿断开电源...");
            GradientDrawableWidget widget = new GradientDrawableWidget();
            widget.setupActiveStatus(mDeviceUpgradeStatus);
        } else {
            mDeviceUpgradeStatus.setText("固件升级中，请耐心等待...");
            GradientDrawableWidget widget = new GradientDrawableWidget();
            widget.setupActiveStatus(mDeviceUpgradeStatus);
        }
        mDeviceUpgradeStatus.setBackground(new GradientDrawableWidget().setupCommonStatus());
        mDeviceUpgradeProgress.setVisibility(View.GONE);
    }

    /**
     * Re-enables the button, then, when both versions are known, redraws the update button so the
     * user can retry.
     */
    private void viewUpgradeFailureStatus() {
        GradientDrawableWidget widget = new GradientDrawableWidget();
        widget.setupActiveStatus(mDeviceUpgradeStatus);
        mDeviceUpgradeStatus.setEnabled(true);
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (accountBaby == null) return;
        if (accountBaby.getSwVer() == null || mVersionInfo == null) return;
        viewUpdateVersion(accountBaby.getSwVer());
    }

    /**
     * Shows the target version as current; reached only from onUpgradeInfo after mVersionInfo and
     * its version were checked.
     */
    private void viewUpgradeSuccessStatus() {
        viewNewestVersion(mVersionInfo.getVersion());
    }

    /**
     * Stops both timers first so no poll or progress tick redraws the view after success. Writing
     * the target version into the cached device lets later screens and initVersionInfo see the new
     * version.
     */
    private void executeUpgradeSuccess() {
        stopUpgradeLoadTimer();
        stopUpgradeTimer();
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (accountBaby != null && mVersionInfo != null && mVersionInfo.getVersion() != null) {
            //重新设置当前版本号
            accountBaby.setSwVer(mVersionInfo.getVersion());
        }
        viewUpgradeSuccessStatus();
        EventController.postEventGlobalUIMessage("升级", 102, false);
        UtToast.showToast(getString(R.string.setting_upgrade_device_success));
        saveUpgradeStartDate(0);
    }

    /**
     * Common end for timeouts, disconnects and repeated empty replies; clears the saved start time
     * so reopening shows the update button.
     */
    private void executeUpgradeFailure() {
        stopUpgradeLoadTimer();
        stopUpgradeTimer();
        viewUpgradeFailureStatus();
        saveUpgradeStartDate(0);
    }

    private void saveUpgradeStartDate(long timestamp) {
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (accountBaby == null) return;
        if (accountBaby.getDeviceId() == null) return;
        UtSharePreferences.getInstance().put("preferences_firmware_upgrade_date" + accountBaby.getDeviceId(), timestamp);
    }

    /**
     * First poll after 3 s, then every 2 s, on the Timer thread. Each run sends an upgrade-info
     * request and stamps mSendUpgradeDate. When no reply has arrived within the timeout and a
     * request went out within the last 5 units, the timeout is handled on the UI thread.
     */
    private void startUpgradeTimer() {
        if (mUpgradeTimer == null) {
            mUpgradeTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mReceiveUpgradeDate != null && UtStringHelper.isDateExpire(mReceiveUpgradeDate, UPGRADE_TIMEOUT_DURATION)) {
                        if (!UtStringHelper.isDateExpire(mSendUpgradeDate, 5)) { //如果发送读取升级信息间隔没到5s内的话
                            runOnUiThread(() -> {
                                executeUpgradeTimeout();
                            });
                        }
                    }
                    NetHelper.getInstance().sendGetDeviceUpgradeInfo();
                    mSendUpgradeDate = new Date();
                }
            };
            mUpgradeTimer.schedule(timerTask, 3000, 2000);
        }
    }

    /**
     * Chooses the failure message by model: the desktop model or an unknown device gets one text,
     * other models another.
     */
    private void executeUpgradeTimeout() {
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (accountBaby != null && accountBaby.getDeviceId() != null) {
            if ("device".equals(accountBaby.getCodeName())) { //牛听听桌面版
                dialogUpgradeFailure(getString(R.string.setting_upgrade_failure_device_ntt_tips));
            } else {
                dialogUpgradeFailure(getString(R.string.setting_upgrade_failure_device_ntt_p_tips));
            }
        } else {
            dialogUpgradeFailure(getString(R.string.setting_upgrade_failure_device_ntt_tips));
        }
    }

    /**
     * Ends the upgrade before the dialog, so timers stop and the view resets whatever the user
     * does with the dialog.
     */
    private void dialogUpgradeFailure(String message) {
        executeUpgradeFailure();
        new CmAlertDialog(mContext).getInstance().setTitle("温馨提示").setMessage(message)
                .setNegativeButton("知道了", null).create().show();
    }

    /**
     * Clears both timestamps so a later upgrade starts without an old reply time triggering an
     * early timeout.
     */
    private void stopUpgradeTimer() {
        if (mUpgradeTimer != null) {
            mUpgradeTimer.cancel();
            mUpgradeTimer = null;
            mSendUpgradeDate = null;
            mReceiveUpgradeDate = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnConnectNetworkUpgradeFailure(UnConnectNetworkUpgradeFailure event) {
        // Events can arrive while the screen is closing, so each EventBus handler returns early in
        // that case.
        if (isFinishing()) return;
        if (event == null) return;
        if (event.isUpgradeFailure()) {
            dialogUpgradeFailure("网络断开连接");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeInfo(UpgradeInfo event) {
        if (isFinishing()) return;
        if (event == null) return;
        // Any reply, even an empty one, moves the reply time forward and so keeps the polling
        // timer from timing out.
        mReceiveUpgradeDate = new Date();
        if (mVersionInfo == null || mVersionInfo.getVersion() == null) {
            dialogUpgradeFailure(getString(R.string.setting_upgrade_device_failure));
            return;
        }
        // Same check as initVersionInfo: true while the reported version is still below the
        // target, so the upgrade is still running; false is treated as success.
        boolean isUpgradeOver = UtStringHelper.versionCompareUpdate(event.getVer(), mVersionInfo.getVersion());
        if (isUpgradeOver) { //升级中
            // Only empty messages during a running upgrade are counted. The tenth one ends it as a
            // failure. mUpdateEmptyMsgCount is reset to 0 when an upgrade is started from this
            // screen.
            if (event.getMsg() == null || event.getMsg().length() == 0) {  //升级失败
                mUpdateEmptyMsgCount = mUpdateEmptyMsgCount + 1;
                if (mUpdateEmptyMsgCount >= 10) {
                    dialogUpgradeFailure(getString(R.string.setting_upgrade_device_failure));
                }
            }
        } else {
            executeUpgradeSuccess();
        }
    }

    /**
     * Hides the power-on loading dialog and stops its countdown.
     */
    private void executePowerOnSuccess() {
        mPowerOnTimeCount = 0;
        dismissLoadingDialog();
        stopPowerOnTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevStatus(DevStatus event) {
        if (isFinishing()) return;
        if (event == null) return;
        // A status value of 0 ends the power-on wait.
        if (event.getS() == 0) {
            executePowerOnSuccess();
        }
    }

    /**
     * Sends the power-on command only with a network connection and when the device status is not
     * 2; otherwise a toast is shown.
     */
    private void sendPowerOnCmd() {
        if (!UtNetworkHelper.isNetworkConnected()) {
            UtToast.showWarningToast(mContext.getApplicationContext(), "网络未连接");
            return;
        }
        if (DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
            UtToast.showWarningToast(mContext.getApplicationContext(), "牛听听不在线");
            return;
        }
        NetHelper.getInstance().sendPowerOnCmd();
    }

    private void dialogPowerOnTips() {
        // The power-on action sits on the negative button and "暂不开机" on the positive one; the
        // dialog just closes if power-on is declined.
        new CmAlertDialog(mContext).getInstance().setTitle("温馨提示")
                .setMessage("牛听听已待机，请先开机！")
                .setPositiveButton("暂不开机", null).setNegativeButton(
                "立刻开机", (dialog, which) -> {
                    dialog.dismiss();
                    handlePowerOn();
                }).create().show();
    }

    /**
     * Shows a non-cancelable loading dialog and starts the 120-second wait that onDevStatus can
     * end early.
     */
    private void handlePowerOn() {
        sendPowerOnCmd();
        showLoadingDialog("正在开机...", false);
        startPowerOnTimer();
    }

    /**
     * Ticks each second from no delay; at 120 ticks, about two minutes, it hides the loading
     * dialog, resets the count to 0 and shows a power-on failure toast on the UI thread.
     */
    private void startPowerOnTimer() {
        if (mPowerOnTimer == null) {
            mPowerOnTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    mPowerOnTimeCount = mPowerOnTimeCount + 1;
                    if (mPowerOnTimeCount >= 120) {
                        runOnUiThread(() -> {
                            dismissLoadingDialog();
                            mPowerOnTimeCount = 0;
                            UtToast.showErrorToast(mContext, "开机失败");
                        });
                    }
                }
            };
            mPowerOnTimer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Cancels the power-on wait and resets its counter.
     */
    private void stopPowerOnTimer() {
        if (mPowerOnTimer != null) {
            mPowerOnTimer.cancel();
            mPowerOnTimer = null;
            mPowerOnTimeCount = 0;
        }
    }

    @Override
    public void onActionBarMenuViewClick() {
        executeCheckHistoryVersion();
    }

    /**
     * Opens the version history only if the account privilege check passes; that check may show
     * its own dialog.
     */
    private void executeCheckHistoryVersion() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) return;
        startActivity(new Intent(mContext, VersionManagerActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling is turned on except when the device status is 1, which handleUpgradeFunc treats
        // as standby.
        if (DeviceInfoManager.getInstance().getDeviceStatus() != 1) {
            NetHelper.getInstance().setVboxPoll(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turned off on every pause so polling does not continue while the screen is hidden.
        NetHelper.getInstance().setVboxPoll(false);
    }

    @Override
    protected void onDestroy() {
        // All three timers run on their own threads and post to the UI, so they are stopped before
        // the views go away; EventBus is unregistered to match the registration in setupViews.
        stopUpgradeTimer();
        stopPowerOnTimer();
        stopUpgradeLoadTimer();
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
