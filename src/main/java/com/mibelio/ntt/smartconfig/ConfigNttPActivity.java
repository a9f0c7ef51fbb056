/*
 * Guides the user through putting a speaker device on the phone's Wi-Fi and binding it to the
 * signed-in account. loadView reads the device model from shared preferences and uses it to pick a
 * guide video and labels. The start button either opens the QR scanner or, after a Wi-Fi signal
 * check, calls startConfig, which shows a progress dialog and posts delayed messages to
 * ConfigHandler that end in smartConfig. smartConfig runs several channels at once, each of which
 * an MMKV flag can switch off: a multicast packet timer, an acoustic PCM signal replayed until 12
 * plays finish, a Bluetooth LE exchange, and for non-L1 models a 500 ms poll of the latest
 * bind-history record. A fresh bind record leads through executeBindDevice and handleBindAction to
 * the next screen, while L1 models bind through a command exchange over Bluetooth handled in
 * onL1Receive; setFail and setSuccess reset the timers, play counter, player and mConfigStatus
 * that all these paths share.
 */
package com.mibelio.ntt.smartconfig;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.Foreground;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.PermissionRemarkDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.ble.BleAesUtil;
import com.mibelio.ntt.manager.ble.BleNetConfigManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.mediaVolume.MediaVolumeChangeObserver;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.BindingLatest;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountBabyBody;
import com.mibelio.ntt.model.account.AccountDevice;
import com.mibelio.ntt.model.account.AccountDeviceBody;
import com.mibelio.ntt.model.account.AccountFamilyList;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.my.account.AccountBabyInfoActivity;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.SimpleConfig;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.AppPlayControlManager;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.smartconfig.config.ConfigFailureActivity;
import com.mibelio.ntt.util.PermissionPageManagement;
import com.mibelio.ntt.util.UtDialogHelper;
import com.mibelio.ntt.util.UtQRContentHandle;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bralanor.tracker.DTracker;
import com.example.pcmcodedemo2.AudioParam;
import com.example.pcmcodedemo2.MediaState;
import com.example.pcmcodedemo2.MyAudioPlayer;
import com.example.pcmcodedemo2.WordsHandle;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 新配网方式的引导页
 */
public class ConfigNttPActivity extends BaseActivity {

    /**
     * Message codes that ConfigHandler dispatches. START refreshes the progress text for the
     * current status, SC runs smartConfig, and RESEND replays the acoustic PCM data. They share
     * one handler with MyAudioPlayer.STATE_MSG_ID and are checked in an if-else chain, so a value
     * equal to that id would be caught by whichever branch comes first.
     */
    private static final int ANIMATOR_MSG_START = 100;
    private static final int ANIMATOR_MSG_SC = 200;
    private static final int ANIMATOR_MSG_RESEND = 300;

    /**
     * Obtained from the application context in setupViews. startWifiConfig reads the current
     * connection's RSSI through it.
     */
    private WifiManager mWifiManager;
    /**
     * Created only by initBleNetConfig, which setupViews skips for M1-series models other than
     * nttl1, so it can be null. setFail, onDestroy and startBleNetConfig check for null before
     * using it.
     */
    private BleNetConfigManager mBleNetConfig;

    @BindView(R.id.title_tips) TextView mTitleTips;
    @BindView(R.id.config_video_view) StandardGSYVideoPlayer mConfigVideoView;
    @BindView(R.id.config_start_btn) TextView mConfigStartBtn;
    @BindView(R.id.config_help_txt) TextView mConfigHelpTxt;
    @BindView(R.id.action_bar_back) ImageView mActionBarBack;
    @BindView(R.id.action_bar_text) TextView mActionBarText;

    /**
     * Optional baby id from the launching intent. When it is empty, postBindDevice creates a new
     * baby from the current baby's profile and binds the device to that baby; otherwise it binds
     * the device to this id.
     */
    private String babyId;

    /**
     * Created only when isArm64 returns false; it encodes the Wi-Fi JSON into PCM samples. On
     * other ABIs it stays null, and smartConfig skips the encode step.
     */
    private WordsHandle wHandle;
    /**
     * Created in initAudio with mHandler, so its playback-state messages come back to
     * ConfigHandler as STATE_MSG_ID.
     */
    private MyAudioPlayer mAudioPlayer;
    private AudioManager mAudioManager;
    private MusicApplication mApplication;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Polls the latest bind-history record every 500 ms. It is null whenever it is not running,
     * which is how startTimer avoids scheduling a second poll and how stopTimer knows there is
     * nothing to cancel.
     */
    private Timer mTimerBinding;
    /**
     * Sends multicast config packets every 50 ms once smartConfig starts it. stopTimer cancels it
     * and sets it back to null.
     */
    private Timer mTimerSimpleConfig;
    /**
     * Feature flags read with decodeBool or decodeString: useSmartConfig, useBleFiConfig,
     * usePCMAudio and useDeviceNameConfig. MMKV returns false for a missing boolean key, so each
     * channel runs unless its flag has been stored as true.
     */
    private MMKV mmkv = MMKV.defaultMMKV();
    private MediaVolumeChangeObserver mVolumeChangeObserver;

    /**
     * Counts acoustic plays that have finished since the last reset. HandlePlayState fails the
     * configuration when it reaches 12, and setFail and setSuccess set it back to 0.
     */
    private int mSendAudioCount = 0;
    /**
     * Minimum RSSI in dBm needed to start without a warning. For example, an RSSI of -75 is below
     * -70 and shows the weak-signal dialog, while -60 goes straight to startConfig.
     */
    private int mLevel = -70;

    private String mDeviceModel;
    private String mVideoUrl = "http://video.vendor.example/guide/configureNetwork.mp4";
    /**
     * Latch that lets the 500 ms poll trigger executeBindDevice only once, even though matching
     * responses keep arriving while the record is fresh. setFail, setConfigFail and a failed
     * bindBabyDevice clear it.
     */
    private boolean mBindSuccessEnable = false;
    /**
     * Text view inside the progress dialog. It stays null until showDialog runs, so
     * showProgressText does nothing before then.
     */
    private TextView mProgressDesc;
    /**
     * Holds the running fade-and-slide animation so the next showProgressText call can end it
     * before starting another.
     */
    private ObjectAnimator mTextAnimator;
    /**
     * Field-initialised on the thread that builds the activity. It carries the delayed START, SC
     * and RESEND steps, the 800 ms BLE sends, and posts that move Bluetooth and network callbacks
     * onto its looper.
     */
    private ConfigHandler mHandler = new ConfigHandler(this);
    /**
     * The progress dialog from showDialog. exitConfig and dismissConfigDialog act only while it is
     * showing.
     */
    private DialogPlus mDialogPlus;

    /**
     * Set once the guide video starts preparing. onDestroy releases the video player only when
     * this is true.
     */
    private boolean isPlay = false;

    /**
     * Explanation dialog shown next to the Android 12+ Bluetooth-scan permission request.
     * onRequestPermissionsResult dismisses it.
     */
    private PermissionRemarkDialog permissionRemarkDialog;

    /**
     * Wi-Fi credentials from the launching intent. smartConfig puts them into the acoustic JSON,
     * and the Bluetooth path sends them in bindRequest or wifiInfo; the multicast SimpleConfig
     * receives only the password and user id.
     */
    private String mSsid;
    private String mPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_ntt_p;
    }

    /**
     * Reads the model and intent extras, then sets per-model video and labels. It must run before
     * setupViews, which chooses whether to set up Bluetooth from mDeviceModel and isNttL1.
     */
    @Override
    protected void loadView() {
        setActionBarGone(true);
        mDeviceModel = UtSharePreferences.getInstance("ntt_sp_file_config").getString("deviceModel");
        // Computed before the switch and before setupViews, because setupViews, the click
        // listener, showDialog and the Bluetooth callbacks all branch on it.
        isNttL1 = "nttl1".equals(mDeviceModel);
        babyId = getIntent() != null ? getIntent().getStringExtra("babyId") : null;

        // Models that bind by QR code get a relabelled start button and help link and lose the tip
        // line. The others keep the layout's texts and only change the video and title. Any model
        // not listed uses the generic guide video.
        switch (mDeviceModel) {
            case "nttp2":
                mVideoUrl = "http://video.vendor.example/46aaeca8a25b3c9c108f93ad6474fe4f916f48be.mp4";
                mActionBarText.setText(R.string.activity_start_config_41);
                break;
            case "nttm1wifi":
            case "nttm1cwifi":
            case "nttm1c":
            case "nttm1":
                mConfigStartBtn.setText("扫一扫二维码，开始绑定");
                mConfigHelpTxt.setText("没有出现绑定二维码？");
                mTitleTips.setVisibility(View.GONE);
                mVideoUrl = "http://video.vendor.example/4b750031844ce716dbb9e51e0b943045a8050e11.mp4";
                mActionBarText.setText(R.string.activity_start_config_7);
                break;
            case "nttr2":
                mConfigStartBtn.setText("扫一扫二维码，开始绑定");
                mConfigHelpTxt.setText("没有出现绑定二维码？");
                mTitleTips.setVisibility(View.GONE);
                mVideoUrl = "http://video.vendor.example/071f2a08953adbb57d01feafd0c82a99d6f2ac0e.mp4";
                mActionBarText.setText(R.string.activity_start_config_8);
                break;
            case "nttm1w":
            case "nttm1wssfe":
                mConfigStartBtn.setText("扫一扫二维码，开始绑定");
                mConfigHelpTxt.setText("没有出现绑定二维码？");
                mTitleTips.setVisibility(View.GONE);
                mVideoUrl = "http://video.vendor.example/4b35a48d4c730a293c09c586ee0436e85aad6927.mp4";
                mActionBarText.setText(R.string.activity_start_config_7);
                break;
            case "ntt001w":
                mVideoUrl = "http://video.vendor.example/e812d8eb3dc704e508aca1edc69159002ce999bd.MP4";
                mActionBarText.setText(R.string.activity_start_config_4);
                break;
            case "nttl1":
                mVideoUrl = "http://video.vendor.example/guide/configureNetwork.mp4";
                mConfigStartBtn.setText(R.string.activity_start_config_9);
                mActionBarText.setText(R.string.activity_start_config_10);
                break;
            case "nttm1os":
            case "nttm1o":
                //视频是绑定和配网的
                mConfigStartBtn.setText("扫一扫二维码，开始绑定");
                mConfigHelpTxt.setText("没有出现绑定二维码？");
                mTitleTips.setVisibility(View.GONE);
                mVideoUrl = "http://video.vendor.example/40e502a3988b394276af4d6da8c0ae5ae1b71484.mp4";
                mActionBarText.setText(R.string.activity_start_config_7);
                break;
            default:
                mVideoUrl = "http://video.vendor.example/guide/configureNetwork.mp4";
                mActionBarText.setText(R.string.activity_start_config_1);
                break;
        }

        // Read with no null check on getIntent, unlike babyId above. A missing extra leaves the
        // value null for the Bluetooth and acoustic payloads.
        mSsid = getIntent().getStringExtra("ssid");
        mPassword = getIntent().getStringExtra("password");

        setupViews();

        GradientDrawableWidget gradientDrawableWidget = new GradientDrawableWidget();
        gradientDrawableWidget.setupActiveStatus(mConfigStartBtn);
    }

    /**
     * Order matters here: initAudio creates mAudioManager, which initAudioVolume then reads.
     */
    private void setupViews() {
        mContext = this;
        mInflater = LayoutInflater.from(this);
        mApplication = (MusicApplication) getApplication();
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mActionBarBack.setOnClickListener(onClickListener);
        mConfigStartBtn.setOnClickListener(onClickListener);
        mConfigHelpTxt.setOnClickListener(onClickListener);

        initAudio();
        initAudioVolume();
        pauseMusicServicePlay();

        // Starts the guide video automatically as soon as the screen is built.
        executePlayVideo();

        //针对M1系列的设备，进行判断，如果是用声波机制的，则不进行蓝牙配置网络
        if(!DeviceTypeUtils.INSTANCE.isM1Series(mDeviceModel) || isNttL1) {
            initBleNetConfig();
        }
    }

    /**
     * Builds the player options for mVideoUrl with caching while playing. The builder applies
     * setIsTouchWiget twice, and the later false value is the one in effect. onStartPrepared sets
     * isPlay so onDestroy knows there is a player to release.
     */
    private void executePlayVideo() {
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setIsTouchWiget(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setUrl(mVideoUrl)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        isPlay = true;
                    }
                });
        gsyVideoOption.build(mConfigVideoView);
        //prepare进入/开始动作
        View prepareView = LayoutInflater.from(mContext).inflate(R.layout.layout_video_play_def, null);
        mConfigVideoView.setThumbImageView(prepareView);
        mConfigVideoView.getFullscreenButton().setVisibility(View.GONE);
        mConfigVideoView.getBackButton().setVisibility(View.GONE);
        mConfigVideoView.startPlayLogic();
    }

    /**
     * Pauses through getCurrentPlayer and does nothing when no player exists yet. onPause and the
     * start-config paths call it.
     */
    private void pausePlayVideo() {
        if (mConfigVideoView.getCurrentPlayer() != null) mConfigVideoView.getCurrentPlayer().onVideoPause();
    }

    /**
     * Routes the three clickable views. For the start button, M1-series models other than nttl1,
     * and all R2 models, go to QR scanning; every other model pauses the video and enters the
     * Wi-Fi path. On Android 12 (S) and later that path first shows the permission remark dialog
     * and goes through the permissions dispatcher before startWifiConfigOnS can run.
     */
    private final View.OnClickListener onClickListener = (View v) -> {
        if (v.getId() == R.id.config_start_btn) {

            // M1系列（非nttl1）和R2设备通过扫码绑定
            if(!this.isNttL1 && DeviceTypeUtils.INSTANCE.isM1Series(mDeviceModel)
                || DeviceTypeUtils.INSTANCE.isR2(mDeviceModel))
                startSweepAction();
            else {
                pausePlayVideo();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissionRemarkDialog = PermissionRemarkDialog.Companion.checkShow(this, "bluetooth_scan");
                    ConfigNttPActivityPermissionsDispatcher.startWifiConfigOnSWithPermissionCheck(ConfigNttPActivity.this);
                } else {
                    startWifiConfig();
                }
            }
        } else if (v.getId() == R.id.action_bar_back) {
            finish();
        } else if (v.getId() == R.id.config_help_txt) {
            // The help link opens a web article chosen by model group through doJumpH5. Models
            // without an article fall back to the native help dialog.
            switch (mDeviceModel) {
                case "nttm1wssfe":
                case "nttm1o":
                case "nttm1os":
                case "nttm1w":
                case "nttm1op":
                    String helpUrl = "https://cloud.vendor.example/fh5/article/23721";
                    doJumpH5(helpUrl);
                    break;
                case "nttm1c":
                case "nttm1s":
                case "nttm2":
                case "nttm2pro":
                case "nttm1wifi":
                case "nttm1cwifi":
                case "nttm1":
                    String nttm1mButtonHelpUrl = "https://cloud.vendor.example/fh5/article/22792";
                    doJumpH5(nttm1mButtonHelpUrl);
                    break;
                case"nttr2":
                    String nttr2HelpUrl = "https://cloud.vendor.example/fh5/article/23586";
                    doJumpH5(nttr2HelpUrl);
                    break;
                default:
                    showHelpDialog();
                    break;
            }
        }
    };

    /**
     * Wraps the url as the linkUrl param of an AppActiveH5Home jump and passes it to DJumpManager
     * without a context. The error jump in onReceive instead passes this activity.
     */
    private void doJumpH5(String url) {
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode("AppActiveH5Home");
        HashMap<String, Object> map = new HashMap<>();
        map.put("linkUrl", url);
        jumpModel.setParams(map);
        DJumpManager.getInstance().jumpTo(jumpModel);
    }

    /**
     * Builds a centred, cancelable help dialog. Only the second content text depends on the model:
     * redBoy, nttp1s and ntt001w share string 7, nttp2 uses string 8, and the rest use string 5.
     * The retry button only dismisses the dialog, and the user must press start again.
     */
    private void showHelpDialog() {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_config_help_view, null);
        TextView restartTxt = contentView.findViewById(R.id.restart_config);
        TextView helpTitle1 = contentView.findViewById(R.id.config_help_title_1);
        TextView helpTitle2 = contentView.findViewById(R.id.config_help_title_2);
        TextView helpC2Txt = contentView.findViewById(R.id.config_help_content_2);

        if ("redBoy".equals(mDeviceModel) || "nttp1s".equals(mDeviceModel)) {
            helpC2Txt.setText(getString(R.string.layout_config_help_string_7));
        } else if ("ntt001w".equals(mDeviceModel)) {
            helpC2Txt.setText(getString(R.string.layout_config_help_string_7));
        } else if ("nttp2".equals(mDeviceModel)) {
            helpC2Txt.setText(getString(R.string.layout_config_help_string_8));
        } else {
            helpC2Txt.setText(getString(R.string.layout_config_help_string_5));
        }
        restartTxt.setText("重新尝试");
        restartTxt.setTextSize(15);

        GradientDrawableWidget gradientDrawableWidget = new GradientDrawableWidget();
        gradientDrawableWidget.setupActiveStatus(restartTxt);

        final DialogPlus networkDialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(contentView))
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setContentWidth(UtUIHelper.dipToPx(mContext, 320))
                .create();
        networkDialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        networkDialog.show();
        restartTxt.setOnClickListener((view) -> {
            networkDialog.dismiss();
        });

        helpTitle1.setText(getString(R.string.layout_config_help_string_2));
        helpTitle2.setText(getString(R.string.layout_config_help_string_4));
    }

    /**
     * Runs after any needed permission and before startConfig. A missing connection info sends the
     * user back to enter Wi-Fi details, and an RSSI below mLevel shows the weak-signal dialog
     * instead of starting.
     */
    private void startWifiConfig() {
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            showWifiNoConnectDialog();
            return;
        }
        int rssi = wifiInfo.getRssi();
        if (rssi < mLevel) {
            showApSignalTips();
            return;
        }
        startConfig();
    }

    /**
     * Its only button reopens ConfigInputWifiActivity and finishes this screen, so the user
     * re-enters the Wi-Fi details from scratch.
     */
    private void showWifiNoConnectDialog() {
        CmAlertDialog.Builder instance = new CmAlertDialog(mContext).getInstance();
        instance.setTitle("手机网络发生改变")
                .setNegativeButton("重新设置Wifi", (dialog, which) -> {
                    startActivity(new Intent(mContext, ConfigInputWifiActivity.class));
                    ConfigNttPActivity.this.finish();
                    dialog.dismiss();
                });
        instance.create().show();
    }

    /**
     * Non-cancelable weak-signal warning. Continue dismisses it and starts configuring 500 ms
     * later through mHandler; cancel only closes it and leaves the screen idle.
     */
    private void showApSignalTips() {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.upgrade_dialog_layout, null, false);
        TextView tvTitle = contentView.findViewById(R.id.title);
        TextView tvMsg = contentView.findViewById(R.id.message);
        tvTitle.setText("当前网络信号太弱");
        tvMsg.setText("当前Wi-Fi的信号很弱哦,把牛听听放到更靠近路由器的位置吧！");

        final DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(contentView))
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .create();
        dialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialogPlus.show();

        Button positiveButton = contentView.findViewById(R.id.positiveButton);
        positiveButton.setText("继续配置");
        positiveButton.setOnClickListener((view) -> {
            dialogPlus.dismiss();
            mHandler.postDelayed(() -> startConfig(), 500);
        });
        Button negativeButton = contentView.findViewById(R.id.negativeButton);
        negativeButton.setText("取消");
        negativeButton.setOnClickListener((view) -> {
            dialogPlus.dismiss();
        });
    }

    /**
     * Pauses the app's own music playback before the guide video and the acoustic signal start.
     */
    private void pauseMusicServicePlay() {
        AppPlayControlManager.getInstance().controlPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //暂停NetHelper中的搜索
        NetHelper.getInstance().stopTimerDiscovery();
        NetHelper.getInstance().setVboxPoll(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        setFail();
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (isPlay) {
            mConfigVideoView.getCurrentPlayer().release();
        }
        if (mBleNetConfig != null) {
            try {
                mBleNetConfig.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        audioObserverDestory();
    }

    /**
     * Starts immediately and repeats every 500 ms until stopTimer. A record counts as fresh when
     * the server's now minus its created time is under 15000 ms. For example, a gap of 12000 ms
     * binds if the latch is clear, while a record 20000 ms old is ignored. The record's uid is
     * passed on as the history id to delete.
     */
    private void startTimer() {
        if (mTimerBinding == null) {
            mTimerBinding = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    BenewApi.getInstance().getBindHistoryLatest(new BaseObserver<BindingLatest>() {
                        @Override
                        public void onSuccess(BindingLatest bindingLatest) {
                            long between = bindingLatest.getNow().getTime() - bindingLatest.getCreated().getTime();
                            if (between < 1000 * 15 && !mBindSuccessEnable) {
                                mBindSuccessEnable = true;
                                executeBindDevice(bindingLatest.getDeviceId(), bindingLatest.getUid());
                            }
                        }

                        @Override
                        public void onFailure(ResponseError e) {

                        }
                    });
                }
            };
            mTimerBinding.schedule(timerTask, 0, 500);
        }
    }

    /**
     * Shared reset for every failure or exit. It stops both timers, clears the bind latch and play
     * counter, drops a queued resend, stops the player, returns the status to INIT, and closes the
     * Bluetooth connection while keeping the manager for another attempt.
     */
    private void setFail() {
        stopTimer();
        mBindSuccessEnable = false;
        mSendAudioCount = 0;
        mHandler.removeMessages(ANIMATOR_MSG_RESEND);
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
        mConfigStatus = ConfigStatus.INIT;
        if(mBleNetConfig != null)
            mBleNetConfig.close();
    }

    /**
     * Same reset as setFail, except that it leaves mBindSuccessEnable set and the Bluetooth
     * connection open. The latch stays set, so no later poll result can start a second bind.
     */
    private void setSuccess() {
        Timber.d("setSuccess");
        stopTimer();
        mSendAudioCount = 0;
        mHandler.removeMessages(ANIMATOR_MSG_RESEND);
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
        mConfigStatus = ConfigStatus.INIT;
    }

    /**
     * Builds the non-cancelable progress dialog. Its description defaults to the layout text, is
     * replaced for nttp2 and redBoy, and is replaced again for nttl1, which is checked last. The
     * only way out is the exit button, which calls exitConfig.
     */
    private void showDialog() {
        ViewGroup dialogContent = (ViewGroup) mInflater.inflate(
                R.layout.smartconfig_progress_dialog_layout, null, false);
        dialogContent.setBackgroundResource(R.drawable.cm_dialog_bg);
        TextView sc_exit_btn = (TextView) dialogContent.findViewById(R.id.sc_exit_btn);

        GradientDrawableWidget gradientDrawableWidget = new GradientDrawableWidget();
        gradientDrawableWidget.setupActiveStatus(sc_exit_btn);
        sc_exit_btn.setText("退出配置");
        sc_exit_btn.setTextSize(15);
        mProgressDesc = (TextView) dialogContent.findViewById(R.id.sc_progress_desc);
        if ("nttp2".equals(mDeviceModel) || "redBoy".equals(mDeviceModel)) {
            mProgressDesc.setText(R.string.sc_progress_wifi_start_p2);
        }
        if (isNttL1) {
            mProgressDesc.setText(R.string.sc_progress_wifi_start_l1);
        }
        mDialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(dialogContent))
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentBackgroundResource(R.color.transparent)
                .setPadding(10, 10, 10, 10)
                .setContentWidth(UtUIHelper.dipToPx(mContext, 320))
                .create();
        sc_exit_btn.setOnClickListener((view) -> {
            exitConfig();
        });
        mDialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        mDialogPlus.show();
    }

    /**
     * Acts only while the progress dialog is showing. In INIT, which means smartConfig has not run
     * yet, it also drops the pending SC message. For example, exiting 3 s after start cancels the
     * SC step due at 6 s; once smartConfig has run, setFail stops the channels instead.
     */
    private void exitConfig() {
        if (mDialogPlus != null && mDialogPlus.isShowing()) {
            mDialogPlus.dismiss();
            if (mConfigStatus == ConfigStatus.INIT) {
                mHandler.removeMessages(ANIMATOR_MSG_SC);
            }
            setFail();
        }
    }

    /**
     * Sets the new text, drops it to half alpha 30 dp below its current y, then animates alpha and
     * y back to 1.0 and the captured y over 1000 ms. Any earlier animation is ended before the new
     * one starts, so two animators never drive the view at once.
     */
    private void showProgressText(String text) {
        if (mProgressDesc != null) {
            mProgressDesc.setText(text);
            PropertyValuesHolder holder_alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f);
            PropertyValuesHolder holder_location = PropertyValuesHolder.ofFloat("y", mProgressDesc.getY());
            mProgressDesc.setAlpha(0.5f);
            mProgressDesc.setY(mProgressDesc.getY() + UtUIHelper.dipToPx(mContext, 30));
            if (mTextAnimator != null) {
                mTextAnimator.end();
                mTextAnimator = null;
            }
            mTextAnimator = ObjectAnimator.ofPropertyValuesHolder(mProgressDesc, holder_alpha, holder_location);
            mTextAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mTextAnimator.setDuration(1000);
            mTextAnimator.start();
        }
    }

    /**
     * Called by the START message 500 ms after startConfig. Each of WIFI_CONNECT,
     * WIFI_SMART_CONFIG and DEVICE_BINDING has its own progress text; INIT and FINISH leave the
     * text that showDialog set.
     */
    private void startAnimator() {
        if (mConfigStatus == ConfigStatus.WIFI_CONNECT) {
            showProgressText(getResources().getString(R.string.sc_progress_wifi_connect));
        } else if (mConfigStatus == ConfigStatus.WIFI_SMART_CONFIG) {
            showProgressText(getResources().getString(R.string.sc_progress_wifi_send));
        } else if (mConfigStatus == ConfigStatus.DEVICE_BINDING) {
            showProgressText(getResources().getString(R.string.sc_progress_wifi_binding));
        }
    }

    /**
     * Failure path after 12 acoustic plays or a failed family lookup. It resets, closes the
     * dialog, raises the persisted failure count by one (a stored 2 becomes 3), and opens the
     * failure screen while keeping this activity on the stack.
     */
    private void setConfigFail() {
        mBindSuccessEnable = false;
        showProgressText("配置失败");
        setFail();
        dismissConfigDialog();
        UtToast.showToast("配置超时");
        int configFailCount = UtSharePreferences.getInstance("ntt_sp_file_config").getInt(
                "preferences_config_failure_count");
        UtSharePreferences.getInstance("ntt_sp_file_config").put(
                "preferences_config_failure_count", configFailCount + 1);

        toConfigFailureActivity();
    }

    private void toConfigFailureActivity() {
        Intent intent = new Intent(mContext, ConfigFailureActivity.class);
        startActivity(intent);
    }

    /**
     * Package-private entry point that the permissions dispatcher can call once the Bluetooth-scan
     * permission is granted.
     */
    void startWifiConfigOnS() {
        startWifiConfig();
    }

    /**
     * Explains the denied Bluetooth-scan permission. The positive (refuse) button only closes the
     * dialog, and the negative button opens the app's settings page through
     * PermissionPageManagement.
     */
    void onPermissionDeniedBlueToothScan() {
        new CmAlertDialog(mContext).getInstance()
                .setTitle("权限申请")
                .setMessage("在设置-应用-牛听听-权限中开启蓝牙扫描权限,以正常使用配网功能")
                .setPositiveButton("拒绝", (dialog, which) ->
                {
                    dialog.dismiss();
                })
                .setNegativeButton("去设置", (dialog, which) ->
                {
                    dialog.dismiss();
                    PermissionPageManagement.goToSetting(ConfigNttPActivity.this);

                }).create().show();
    }

    /**
     * 调用@NeedsPermission标注的权限请求方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request result goes to the permissions dispatcher first, then the remark dialog
        // opened with the request is dismissed whatever the outcome.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        ConfigNttPActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        if (permissionRemarkDialog != null) {
            permissionRemarkDialog.dismiss();
        }
    }

    /**
     * Checks the MQTT connection and shows the dialog, then queues START at 500 ms and SC at 10 *
     * 600 = 6000 ms. The channels therefore begin 6 s after the user confirms, and exitConfig can
     * still cancel them before then.
     */
    private void startConfig() {
        NetHelper.getInstance().checkMqttConnect();
        showDialog();

        Message sc_animator_start = Message.obtain(mHandler, ANIMATOR_MSG_START);
        mHandler.sendMessageDelayed(sc_animator_start, 500);
        Message msgSmartConfig = Message.obtain(mHandler, ANIMATOR_MSG_SC);
        mHandler.sendMessageDelayed(msgSmartConfig, 10 * 600);
    }

    /**
     * Returns the value as one bold span covering the whole string.
     */
    private SpannableStringBuilder getSpannableString(String value) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(value);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Stops here when the account privilege check fails; the ACTION_PRIVILEGE_DIALOG argument asks
     * AccountManager to show its own dialog. Otherwise it opens the QR activity with tab index 1
     * selected.
     */
    private void startSweepAction() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        UtQRContentHandle utQRContentHandle = new UtQRContentHandle(this);
        utQRContentHandle.initQRActivity((sc) -> {
            sc.setInitTabIndex(1);
        });
    }

    /**
     * True only for model nttl1. L1 keeps Bluetooth setup although it is in the M1 series, binds
     * through onL1Receive, and skips the bind-history poll.
     */
    private boolean isNttL1;

    /**
     * Starts every enabled channel at once. If the JSON build throws, json keeps the text error
     * and that text is encoded instead. A non-zero result from encodeWords returns early, after
     * the multicast timer has started but before the audio observer, Bluetooth, PCM playback and
     * poll start, and mConfigStatus stays INIT. On 64-bit ABIs wHandle is null, so encoding is
     * skipped.
     */
    private void smartConfig() {

        NetHelper.getInstance().checkMqttConnect();

        String password = mPassword;
        String ssid = mSsid;
        JSONObject jsonObject = new JSONObject();
        String json = "error";
        try {
            jsonObject.put("s", ssid);
            jsonObject.put("p", password);
            jsonObject.put("u", AccountManager.getInstance().getCurrentUserId() + "");
            json = jsonObject.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();

        }

        // Prepares the multicast payload from the password and user id. The ssid is not passed to
        // it.
        SimpleConfig simpleConfig = new SimpleConfig();
        simpleConfig.calData(password, AccountManager.getInstance().getCurrentUserId() + "");

        //组播聚焦模式
        mTimerSimpleConfig = new Timer();

        if (!mmkv.decodeBool("useSmartConfig")) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    simpleConfig.sendDataArray();
                }
            };
            // No start delay and a 50 ms period, so packets go out until stopTimer cancels the
            // timer.
            mTimerSimpleConfig.schedule(task, 0, 50);
        }

        // Shows the JSON length so a tester can see how many characters go into the acoustic
        // encoding.
        UtToast.showToast("发送长度:" + json.length());

        if (wHandle != null) {
            // 注意：encodeWords 要传入type
            if (wHandle.encodeWords(json, getAudioParam().type, getAudioParam().mFrequency) != 0) {
                return;
            }
        }

        initAudioObserver();

        if (!mmkv.decodeBool("useBleFiConfig")) {
            startBleNetConfig();
        }
        // PCM playback runs only when usePCMAudio is unset and the ABI is 32-bit ARM, the only
        // case in which wHandle exists to supply data.
        if (!mmkv.decodeBool("usePCMAudio") && !isArm64()) {
            playPCMData();
        }

        // 非nttl1设备轮询最近的绑定记录
        if (!isNttL1) {
            startTimer();
        }

        // Set last. exitConfig tests for INIT, so once this is set, exiting leaves the queued SC
        // message alone and relies on setFail to stop the channels.
        mConfigStatus = ConfigStatus.WIFI_SMART_CONFIG;

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Registers the volume receiver once; repeated smartConfig runs reuse it. audioObserverDestory
     * unregisters it in onDestroy.
     */
    private void initAudioObserver() {
        if (mVolumeChangeObserver == null) {
            mVolumeChangeObserver = new MediaVolumeChangeObserver(mContext);
            mVolumeChangeObserver.setVolumeListener(mediaVolumeChangeListener);
            mVolumeChangeObserver.registerReceiver();
        }
    }

    private void audioObserverDestory() {
        if (mVolumeChangeObserver != null) {
            mVolumeChangeObserver.unregisterReceiver();
        }
    }

    /**
     * Only the music-stream change matters: a volume of 0 or below shows a long warning that the
     * acoustic signal can no longer be heard.
     */
    private MediaVolumeChangeObserver.MediaVolumeChangeListener mediaVolumeChangeListener = new MediaVolumeChangeObserver.MediaVolumeChangeListener() {
        @Override
        public void onChangeSystemVolume(int mediaVolume) {
            Log.d("BleNetConfigManager", "onChangeSystemVolume : " + mediaVolume);
        }

        @Override
        public void onChangeMusicVolume(int mediaVolume) {
            Log.d("BleNetConfigManager", "onChangeMusicVolume : " + mediaVolume);
            if (mediaVolume <= 0) {
                UtToast.showWarningLongToast(mContext, "语音配网音量已经听不到了");
            }
        }
    };

    /**
     * No-op listener, required as an argument by requestAudioFocus in playPCMData.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    /**
     * Creates the manager once and warns when Bluetooth is off (posting the enable dialog so it
     * opens after loadView returns) or unsupported. Only nttp2 with Bluetooth ready gets the ready
     * toast and setMTU(0). Any exception is printed and swallowed, so Bluetooth problems never
     * stop the screen from loading.
     */
    private void initBleNetConfig() {
        try {
            if (mBleNetConfig == null) {
                mBleNetConfig = new BleNetConfigManager(this, bleNetConfigListener);
            }
            boolean isBleEnable = true;
            //判断手机蓝牙是否启用
            if (!mBleNetConfig.isBleEnable()) {
                isBleEnable = false;
                UtToast.showWarningLongToast(mContext, "当前手机蓝牙未开启");
                if (DTracker.isTrackEnable()) {
                    DTracker.instance().trackBluFi("BlueFi--> 当前手机蓝牙未开启", null);
                }
                mHandler.post(() -> {
                    showBleEnableDialog();
                });
            }

            //判断手机设备是否支持蓝牙
            if (!mBleNetConfig.isSupportBle()) {
                isBleEnable = false;
                UtToast.showWarningLongToast(mContext, "当前手机不支持蓝牙");
                if (DTracker.isTrackEnable()) {
                    DTracker.instance().trackBluFi("BlueFi--> 当前手机不支持蓝牙", null);
                }
            }

            if ("nttp2".equals(mDeviceModel)) {
                if (isBleEnable) {
                    UtToast.showLongToast("蓝牙已就绪，将介入到配网流程中...");
                    if (DTracker.isTrackEnable()) {
                        DTracker.instance().trackBluFi("BlueFi--> 蓝牙已就绪，支持蓝牙配网",null);
                    }
                    // 设置蓝牙参数
                    mBleNetConfig.setMTU(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only to nttp2 and nttl1. The positive button, labelled cancel, finishes the
     * activity. The negative button, labelled to turn Bluetooth on, opens the system Bluetooth
     * settings in a new task and finishes; if no activity handles that intent, the screen stays
     * open.
     */
    private void showBleEnableDialog() {
        if (!"nttp2".equals(mDeviceModel) && !isNttL1) {
            return;
        }
        DialogViewInfo bleDialogView = new DialogViewInfo();
        bleDialogView.setCancel(false);
        bleDialogView.setMessage("蓝牙未开启,打开蓝牙有助于加快配网速度,请先前往打开蓝牙。");
        bleDialogView.setNegativeName("开启蓝牙");
        bleDialogView.setPositiveName("取消");
        UtDialogHelper.getInstance().showCommonDialog(bleDialogView, new UtDialogHelper.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {
                ConfigNttPActivity.this.finish();
            }

            @Override
            public void onNegativeButtonClick() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDismissListener() {
            }
        });
    }

    /**
     * A non-blank useDeviceNameConfig value switches to the scan overload that takes a device
     * name. nttl1 passes SCAN_TIMEOUT_SECOND_L1 and other models pass 0.
     */
    private void startBleNetConfig() {
        if (mBleNetConfig != null) {
            if (DTracker.isTrackEnable()) {
                DTracker.instance().trackBluFi("BlueFi--> 启动蓝牙配网", null);
            }

            // 启动扫描
            String useDeviceNameConfig = mmkv.decodeString("useDeviceNameConfig");
            if (useDeviceNameConfig != null && useDeviceNameConfig.trim().length() > 0) {
                mBleNetConfig.startScan(useDeviceNameConfig, isNttL1 ? SCAN_TIMEOUT_SECOND_L1 : 0, 0, true);
            } else {
                mBleNetConfig.startScan(isNttL1 ? SCAN_TIMEOUT_SECOND_L1 : 0);
            }
        }
    }

    private final BleNetConfigManager.BleNetConfigListener bleNetConfigListener =
        new BleNetConfigManager.BleNetConfigListener() {

            private int step = 0;

            // After a connection, nttl1 starts its handshake with a verify command carrying a sign
            // value. Other models send one bindRequest JSON holding ssid, password and user id.
            // LinkedHashMap keeps the keys in the order cmd, from, data; with uid 42 the from
            // field is u:42.
            @Override
            public void onConnectSuccess() {

                if(isNttL1) {
                    sendCmdData("verify",
                            new Pair<String, Object>("sign", BleAesUtil.encrypt("YOUR_AES_KEY_16B", "vendor")));
                } else {
                    // 构建需要传输的数据，成功之后再去发送数据 content = "{"cmd": "bindRequest", "from": "u:" + "uid", "data": {"s":"ssid","p":"password","u":"uid"}}"
                    Map<String, Object> paramMap = new LinkedHashMap<>();
                    long uid = AccountManager.getInstance().getCurrentUserId();
                    paramMap.put("cmd", "bindRequest");
                    paramMap.put("from", String.format("u:%s", uid));

                    Map<String, Object> dataMap = new LinkedHashMap<>();
                    dataMap.put("s", mSsid);
                    dataMap.put("p", mPassword);
                    dataMap.put("u", String.format("%s", uid));

                    paramMap.put("data", dataMap);
                    String content = BleNetConfigManager.map2jsonString(paramMap);

                    // 内容含有wifi密码，不写入日志
                    Log.d("BleNetConfigManager", "连接成功，开始写入数据");
                    if (DTracker.isTrackEnable()) {
                        DTracker.instance().trackBluFi("BlueFi--> 连接成功，开始给设备写入数据", null);
                    }
                    sendBleConfigData(content);
                }
            }

            @Override
            public void onWriteSuccess() {
                Log.d("BleNetConfigManager", "写入数据成功");
                if (DTracker.isTrackEnable()) {
                    DTracker.instance().trackBluFi("BlueFi--> 给设备写入数据成功", null);
                }
            }

            // Non-L1 replies must carry a data object. A missing code leaves -100, which falls
            // into the failure branch. A code of -1 means still in progress and 0 means the device
            // joined Wi-Fi; binding is then picked up by the bind-history poll. Any other code
            // resets, closes the dialog and opens the device error page built from the model and
            // code, for example error=3.
            @Override
            public void onReceive(String content) {
                Log.d("BleNetConfigManager", "接收到数据 == >" + content);
                if(isNttL1) {
                    onL1Receive(content);
                    return;
                }

                Map<String, Object> map = BleNetConfigManager.jsonString2Map(content);

                if (map.get("data") == null) {
                    return;
                }
                JSONObject resultData = (JSONObject) map.get("data");
                int finalResultCode = -100;
                try {
                    if (resultData.has("code")) {
                        finalResultCode = resultData.getInt("code");
                    }
                    if (DTracker.isTrackEnable()) {
                        DTracker.instance().trackBluFi("BlueFi--> 接收到数据设备数据", "result code = " + finalResultCode);
                    }

                    if (finalResultCode == -1) {
                        showToast("正在配网中，请稍候...");
                    } else if (finalResultCode == 0) {
                        showToast("配网成功，请稍候...");
                    } else {
                        showToast("网络配置失败~");
                        ConfigNttPActivity.this.setFail();
                        ConfigNttPActivity.this.dismissConfigDialog();

                        // 如果出现异常，则有个跳转提示页面出现
                        String url = String.format("https://cloud.vendor.example/fh5/device/error?device=%s&error=%s", mDeviceModel, finalResultCode);
                        JumpModel jumpModel = new JumpModel();
                        jumpModel.setCode("AppActiveH5Home");
                        Map<String, Object> params = new HashMap<>();
                        params.put("linkUrl", url);
                        jumpModel.setParams(params);
                        DJumpManager.getInstance().jumpTo(ConfigNttPActivity.this, jumpModel);
                    }

                } catch (Exception e) {
                    // ignore
                }
            }

            // Every error is logged and tracked, but only error code -5 shows its message to the
            // user.
            @Override
            public void onFail(int errorCode, String msg) {
                Log.d("BleNetConfigManager", "蓝牙配网出现错误 errorCode == > " + errorCode + " : " + msg);
                if (DTracker.isTrackEnable()) {
                    DTracker.instance().trackBluFi("BlueFi--> 蓝牙配网出现错误", "errorCode ==>" + errorCode + " msg ==> " + msg);
                }
                if (errorCode == -5) {
                    UtToast.showWarningLongToast(mContext, msg);
                }
            }

            @Override
            public void onBleChange(boolean val) {
                Log.d("BleNetConfigManager", "蓝牙设备是否开启？ val = " + val);
            }

            @Override
            public void onBleResult(int code, String msg) {
                Log.d("BleNetConfigManager", "蓝牙流程结果 code == > " + code + " : " + msg);
                if (DTracker.isTrackEnable()) {
                    DTracker.instance().trackBluFi("BlueFi--> 蓝牙流程结果", "code ==>" + code + " msg ==> " + msg);
                }
            }

            // Ends the attempt through exitConfig, then posts a timeout dialog to the handler so
            // the dialog is created on its looper.
            @Override
            public void onScanTimeout() {
                exitConfig();
                mHandler.post( () -> new CmAlertDialog(mContext).getInstance()
                    .setTitle("温馨提示")
                    .setMessage("扫描蓝牙超时，请稍后重试")
                    .setNegativeButton("我知道了", (dialog, which) -> {
                        dialog.dismiss();
                    }).setCancelable(true).create().show() );
            }

       };

    /**
     * Handles the L1 protocol. Each message is an object with cmd and a data string that holds
     * more JSON, matching what sendCmdData sends. The exchange runs: verify, then replyVerify with
     * code 0 sends wifiInfo, replyWifiInfo shows a toast, bindInfo triggers a reply and
     * postBindDevice, and replyBindDevice with code 0 shows the success dialog, whose button calls
     * resetApp. Content that is not valid JSON at either level is only printed.
     */
    private void onL1Receive(String content) {
        JSONObject json = null;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(json != null) {
            String cmd = json.optString("cmd");
            String jsonContentStr = json.optString("data");
            JSONObject jsonContent = null;
            try {
                jsonContent = new JSONObject(jsonContentStr);
                // bindInfo is answered whatever its code field says, and resetting bindRetryCount
                // gives each new bindInfo a fresh budget of 10 server attempts.
                if("bindInfo".equals(cmd)) {
                    // 获取绑定信息 App 端 调用 绑定接口
                    String code = jsonContent.optString("code");
                    String deviceId = jsonContent.optString("deviceId");
                    sendCmdData("replyBindInfo",
                            new Pair("code", 0),
                            new Pair("msg", "已接收到绑定信息，设备请等待"));
                    // 每次收到绑定信息时重置重试次数
                    bindRetryCount = 0;
                    postBindDevice(code, deviceId);
                } else {
                    // For the other commands a non-zero code shows the device's msg as a toast,
                    // and the exchange waits for a later message.
                    if (jsonContent.optInt("code") == 0) {
                        switch (cmd) {
                            case "replyVerify":
                                sendCmdData("wifiInfo",
                                        new Pair<String, Object>("ssid", mSsid),
                                        new Pair<String, Object>("password", mPassword));
                                break;
                            case "replyBindDevice":
                                mHandler.post(() -> {
                                    pausePlayVideo();
                                    new CmAlertDialog(mContext).getInstance()
                                            .setTitle("提示")
                                            .setMessage("绑定成功，开始使用吧~")
                                            .setNegativeButton("确定", (dialog, which) -> {
                                                dialog.dismiss();
                                                AccountManager.getInstance().resetApp();
                                            }).setCancelable(false).create().show();
                                });
                                break;
                            case "replyWifiInfo":
                                showToast("设备连接WIFI成功");
                                break;
                        }
                    } else {
                        String msg = jsonContent.optString("msg");
                        showToast(msg);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts failed server bind calls for the current bindInfo. Failures 1 to 9 retry at once; the
     * 10th ends the attempt and shows the server's error detail.
     */
    private int bindRetryCount = 0;

    /**
     * Returns silently when there is no current baby. With no babyId it creates a baby copied from
     * the current baby's profile, with isBind true, and binds in one call; otherwise it binds to
     * babyId. On success the device is told bindDevice with code 0, which it answers with
     * replyBindDevice.
     */
    private void postBindDevice(String code, String deviceId) {
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if(baby == null) {
            return;
        }

        BenewBaseObserver<Object> observer = new BenewBaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.d("BleNetConfigManager", "postBindDevice onSuccess == > babyId " + babyId + "  " + GsonUtils.toJson(o));
                sendCmdData("bindDevice", new Pair<>("code", 0), new Pair<>("msg", "绑定成功"));
            }
            @Override
            public void onFailure(ResponseError e) {
                super.onFailure(e);
                Log.d("BleNetConfigManager", "postBindDevice onFailure == > babyId " + babyId + "  " + e.getErrorDetail().getDetail());
                bindRetryCount++;
                if(bindRetryCount >= 10) {
                    exitConfig();
                    mHandler.post( () -> new CmAlertDialog(mContext).getInstance()
                            .setTitle("温馨提示")
                            .setMessage(e.getErrorDetail().getDetail())
                            .setNegativeButton("我知道了", (dialog, which) -> {
                                dialog.dismiss();
                            }).setCancelable(true).create().show() );
                }  else {
                    postBindDevice(code, deviceId);
                }
            }
        };

        if(TextUtils.isEmpty(babyId)) {

            Map<String, Object> params = new HashMap<>();
            params.put("name", baby.getName());
            params.put("sex", baby.getSex());
            params.put("birthday", baby.getBirthday());
            params.put("familyId", baby.getFamilyId());
            params.put("deviceId", deviceId);
            params.put("uniformBabyId", baby.getUniformBabyId());
            params.put("code", code);
            params.put("isBind", true);

            BenewApi.getInstance().postBabyCreateBindDevice(params, observer);
        } else {
            BenewApi.getInstance().postBabyBindDevice(babyId, code, deviceId,  observer);
        }
    }

    /**
     * Scan limit passed to startScan for nttl1; other models pass 0.
     */
    private static final int SCAN_TIMEOUT_SECOND_L1 = 120;

    /**
     * Builds the outer JSON with cmd and, when arguments are given, a data field that is itself a
     * JSON string rather than a nested object. For example, replyBindInfo with code 0 becomes cmd
     * replyBindInfo and data holding the serialised code and msg. With no arguments the data key
     * is left out. HashMap does not keep key order.
     */
    @SafeVarargs
    private final void sendCmdData(String cmd, Pair<String, Object>... args) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("cmd", cmd);

        if(args.length > 0) {
            Map<String, Object> contentMap = new HashMap<>();
            for(Pair pair : args) {
                contentMap.put((String) pair.first, pair.second);
            }
            paramMap.put("data", BleNetConfigManager.map2jsonString(contentMap));
        }
        sendBleConfigData(BleNetConfigManager.map2jsonString(paramMap));
    }

    /**
     * Every send waits 800 ms on mHandler. Because all sends use the same delay, they still reach
     * the device in the order they were queued.
     */
    private void sendBleConfigData(String content) {
        // 延迟0.8秒之后开始发送数据
        mHandler.postDelayed(() -> {
            mBleNetConfig.sendData(content);
        }, 800);
    }

    /**
     * Progress stages. startAnimator picks its text from the stage, and exitConfig checks for INIT
     * to decide whether the SC message is still pending.
     */
    private enum ConfigStatus {
        INIT,
        WIFI_CONNECT,
        WIFI_SMART_CONFIG,
        DEVICE_BINDING,
        FINISH,
    }

    /**
     * Package-private and starts at INIT. smartConfig moves it to WIFI_SMART_CONFIG, and setFail
     * and setSuccess return it to INIT.
     */
    ConfigStatus mConfigStatus = ConfigStatus.INIT;

    /**
     * Posts the toast through mHandler so Bluetooth callbacks can call it from any thread; it uses
     * the application context.
     */
    private void showToast(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                UtToast.showWarningLongToast(getApplicationContext(), text);
            }
        });
    }

    /**
     * Plays only when music-stream audio focus is granted. If focus is denied nothing plays, so no
     * finish state arrives and neither the resend nor the 12-play limit moves forward. The player
     * gets the audio format first, then the encoded samples, before prepare and play.
     */
    private void playPCMData() {
        if (mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            byte[] pcmData = new byte[0];
            if(!isArm64()) {
                pcmData = wHandle.getPCMData();
            }
            if (mAudioPlayer != null) {
                // 播放时设置audioFormat，音频的参数
                mAudioPlayer.setAudioParam(getAudioParam());
                mAudioPlayer.setDataSource(pcmData);
                mAudioPlayer.prepare();
                mAudioPlayer.play();
            }
        }
    }

    /**
     * Raises the music stream to half its maximum when it is lower. For example, with a maximum of
     * 15 the target is 15 / 2 = 7, so a volume of 5 becomes 7 and a volume of 10 is left alone.
     * FLAG_PLAY_SOUND plays the system feedback tone when the volume changes.
     */
    private void initAudioVolume() {
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 初始化音量，至少为最大音量的一半
        int targetVolume = maxVolume / 2;
        if (currentVolume < targetVolume) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume,
                    AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * Gets the AudioManager, then creates the encoder on 32-bit ARM only, and creates the player
     * tied to mHandler with the same parameters that playPCMData sets again later.
     */
    private void initAudio() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if(!isArm64()) {
            wHandle = new WordsHandle(this);
        }
        mAudioPlayer = new MyAudioPlayer(mHandler);

        AudioParam aParam = getAudioParam();
        mAudioPlayer.setAudioParam(aParam);
    }

    /**
     * Static and weakly referenced, so delayed messages still queued after the screen closes do
     * not keep the activity alive. A collected activity makes each message a no-op.
     */
    private static class ConfigHandler extends Handler {
        private WeakReference<ConfigNttPActivity> mReference;

        ConfigHandler(ConfigNttPActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            ConfigNttPActivity activity = mReference.get();
            if (activity == null) {
                return;
            }
            if (message.what == ANIMATOR_MSG_START) {
                activity.startAnimator();
            } else if (message.what == MyAudioPlayer.STATE_MSG_ID) {
                // 播放器回调的播放状态
                activity.HandlePlayState((int) message.obj);
            } else if (message.what == ANIMATOR_MSG_SC) {
                activity.smartConfig();
            } else if (message.what == ANIMATOR_MSG_RESEND) {
                activity.playPCMData();
            }
        }
    }


    /**
     * Only MPS_FINISH is handled. In the foreground each finished play bumps the counter: plays 1
     * to 11 show the flashing-light hint and queue a replay 1000 ms later, and the 12th calls
     * setConfigFail. A play that ends while the app is in the background ends the attempt through
     * exitConfigStatus.
     */
    public void HandlePlayState( int playbackState) {
        switch (playbackState) {
            case MediaState.MPS_FINISH:
                mSendAudioCount++;
                if (Foreground.get().isForeground()) {
                    if (mSendAudioCount >= 12) {
                        // 该if里是失败的逻辑
                        setConfigFail();
                    } else {
                        showProgressText(getResources().getString(R.string.sc_progress_wifi_light));
                        Message msgResend = Message.obtain(mHandler, ANIMATOR_MSG_RESEND);
                        mHandler.sendMessageDelayed(msgResend, 1000);
                    }
                } else {
                    exitConfigStatus();
                }
                break;
        }
    }

    /**
     * Resets, closes the progress dialog and tells the user configuration was exited, without
     * opening the failure screen or counting a failure.
     */
    private void exitConfigStatus() {
        setFail();
        dismissConfigDialog();
        UtToast.showToast("退出配置");
    }

    /**
     * Stops every channel and deletes the history record so later polls do not find it again. It
     * then looks up the family bound to the device: success closes the dialog and refreshes the
     * family list before handleBindAction, and failure goes through setConfigFail.
     */
    private void executeBindDevice(final long deviceId, int historyId) {
        setConfigSuccess(historyId);
        BenewApi.getInstance().getDeviceBindBabyFamily(deviceId, new BaseObserver<Family>() {
            @Override
            public void onSuccess(Family family) {
                dismissConfigDialog();
                getCurrentFamily(family, deviceId);
            }

            @Override
            public void onFailure(ResponseError e) {
                setConfigFail();
            }
        });
    }

    private void setConfigSuccess(int historyId) {
        setSuccess();
        resetHistoryId(historyId);
    }

    private void dismissConfigDialog() {
        if (mDialogPlus != null && mDialogPlus.isShowing()) {
            mDialogPlus.dismiss();
        }
    }

    /**
     * With no family (null or uid 0) the device is routed by the current baby. No baby opens the
     * baby-info screen with type 3; a baby without a device gets this one; a baby below its device
     * limit (count 1, limit 2) gets a new baby created; otherwise the family-circle picker opens.
     * With a family, the last member whose uid is the current user's decides: normal goes to the
     * main screen or offers to switch babies, and any other status opens the family-apply route
     * with isApplied set for apply.
     */
    private void handleBindAction(Family family, long deviceId) {
        if (family == null || family.getUid() == 0) {
            AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
            if (baby == null || baby.getUid() == 0) {
                Intent intent = new Intent(mContext, AccountBabyInfoActivity.class);
                intent.putExtra(AppData.INTENT_BABY_FUNC_TYPE, 3);
                intent.putExtra("deviceId", deviceId);
                startActivity(intent);
            } else if (baby.getDeviceId() == null) {
                bindBabyDevice(deviceId);
            } else if (baby.getLimit() != null && baby.getDeviceCnt() < baby.getLimit()
                    .getDeviceCnt()) {
                addNewBaby(deviceId);
            } else {
                selectBabyBindDevice(deviceId);
            }
        } else {
            long uid = AccountManager.getInstance().getCurrentUserId();
            List<Announcer> announcers = family.getMembers();
            String status = "";
            if (announcers != null && family.getMembers().size() > 0) {
                for (int i = 0; i < family.getMembers().size(); i++) {
                    Announcer announcer = family.getMembers().get(i);
                    if (announcer != null && announcer.getUid() == uid) {
                        if ("normal".equals(announcer.getStatus())) {
                            status = "normal";
                        } else if ("apply".equals(announcer.getStatus())) {
                            status = "apply";
                        } else {
                            status = "";
                        }
                    }
                }
            }
            if ("normal".equals(status)) {
                AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
                // Looks the device up in the freshly loaded mFamilyList. The main screen opens
                // directly when its baby is already the current one; otherwise the user is asked
                // before the current baby id is switched.
                AccountBaby babyDevice = getBabyDevice(deviceId);
                if (babyDevice != null && baby != null) {
                    if (babyDevice.getUid() == baby.getUid()) {
                        Intent intent;
                        intent = new Intent(mContext, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        NetHelper.getInstance().startTimerDiscovery();
                        finish();
                    } else {
                        String msg = "网络配置成功,是否切换到" + babyDevice.getName() + "?";
                        CmAlertDialog dialog = new CmAlertDialog(mContext)
                                .getInstance()
                                .setTitle("温馨提示")
                                .setMessage(msg)
                                .setPositiveButton("暂不", null)
                                .setNegativeButton("立即使用", (dialog1, which) -> {
                                    dialog1.dismiss();
                                    AccountManager.getInstance().setBabyId(babyDevice.getUid());
                                    PlayManager.getInstance().setAppPlay(false);
                                    Intent intent1;
                                    intent1 = new Intent(mContext, MainActivity.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent1);
                                    NetHelper.getInstance().startTimerDiscovery();
                                    finish();
                                })
                                .create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            } else {
                Intent intent = new Intent(mContext, ReactMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("deviceId", deviceId);
                bundle.putBoolean("isApplied", "apply".equals(status));
                bundle.putBoolean("isMain", true);
                intent.putExtras(ReactMainActivity.encodeRouteBundle(
                        "AccountFamilyApply", bundle));
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Copies the current baby's profile into a new baby that owns the device; with no current baby
     * the body is posted unfilled. Success shows a dialog whose button restarts the app, and
     * failure is ignored.
     */
    private void addNewBaby(long deviceId) {
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        AccountBabyBody accountBabyBody = new AccountBabyBody();
        if (accountBaby != null) {
            try {
                accountBabyBody.setName(accountBaby.getName());
                accountBabyBody.setSex(accountBaby.getSex());
                accountBabyBody.setBirthday(accountBaby.getBirthday());
                accountBabyBody.setFamilyId(accountBaby.getFamilyId());
                accountBabyBody.setDeviceId(deviceId);
                accountBabyBody.setUniformBabyId(accountBaby.getUniformBabyId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BenewApi.getInstance().postCreateBaby(accountBabyBody, new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby accountBaby) {
                new CmAlertDialog(mContext)
                        .getInstance()
                        .setTitle("温馨提示")
                        .setMessage("绑定成功，开始使用吧~")
                        .setNegativeButton("确定", (dialog1, which) -> {
                            dialog1.dismiss();
                            AccountManager.getInstance().restartApp();
                        }).create().show();
            }

            @Override
            public void onFailure(ResponseError e) {

            }
        });
    }

    /**
     * Filled by getCurrentFamily; getBabyDevice searches it.
     */
    private List<Family> mFamilyList;
    /**
     * Reloads the family list so getBabyDevice sees the device's new owner before handleBindAction
     * decides. A failed request does nothing further.
     */
    private void getCurrentFamily(final Family family, final long deviceId) {
        BenewApi.getInstance().getFamilyList(new BenewBaseObserver<AccountFamilyList>() {
            @Override
            public void onSuccess(AccountFamilyList accountFamilyList) {
                mFamilyList = accountFamilyList.getFamilies();
                handleBindAction(family, deviceId);
            }

            @Override
            public void onFailure(ResponseError e) {

            }
        });
    }

    /**
     * Linear search across all families and their babies that returns the first baby whose device
     * uid equals deviceId. It returns null for an empty or missing list, or when no baby has the
     * device.
     */
    private AccountBaby getBabyDevice(long deviceId) {
        if (mFamilyList == null || mFamilyList.size() == 0) {
            return null;
        }
        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (family != null) {
                List<AccountBaby> babies = family.getBabies();
                if (babies != null && babies.size() != 0) {
                    for (int j = 0; j < babies.size(); j++) {
                        AccountBaby baby = babies.get(j);
                        if (baby != null) {
                            AccountDevice device = baby.getDevice();
                            if (device != null && device.getUid() == deviceId) {
                                return baby;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Opens the React family-circle route flagged as a device-binding action, with back leading to
     * the main screen. This activity is not finished.
     */
    private void selectBabyBindDevice(long deviceId) {
        Intent intent = new Intent(mContext, ReactMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBindDeviceAction", true);
        bundle.putLong("deviceId", deviceId);
        bundle.putBoolean("isMain", true);
        intent.putExtras(ReactMainActivity.encodeRouteBundle("AccountFamilyCircle", bundle));
        intent.putExtra("back_action_main_enable", true);
        startActivity(intent);
    }

    /**
     * Binds the device to the stored current baby id. A non-null response restarts discovery and
     * moves on to the invite screen, finishing this one; a failure only clears the bind latch.
     */
    private void bindBabyDevice(long deviceId) {
        long mBabyId = AccountManager.getInstance().getBabyId();
        AccountDeviceBody body = new AccountDeviceBody();
        body.setDeviceId(deviceId);
        BenewApi.getInstance().bindBabyDevice(body, mBabyId, new BaseObserver<AccountFamilyList>() {
            @Override
            public void onSuccess(AccountFamilyList accountFamilyList) {
                if (accountFamilyList != null) {
                    NetHelper.getInstance().startTimerDiscovery();
                    Intent intent = new Intent(mContext, ConfigInviteActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
            @Override
            public void onFailure(ResponseError e) {
                mBindSuccessEnable = false;
            }
        });
    }

    /**
     * Deletes the bind-history record so the next poll cannot match it again; both results are
     * ignored.
     */
    private void resetHistoryId(int historyId) {
        BenewApi.getInstance().deleteBindHistoryLatest(historyId, new BaseObserver<Done>() {
                    @Override
                    public void onSuccess(Done done) {

                    }

                    @Override
                    public void onFailure(ResponseError e) {

                    }
                });
    }

    /**
     * Cancels both timers and sets them to null so startTimer and smartConfig can create fresh
     * ones later.
     */
    private void stopTimer() {
        if (mTimerBinding != null) {
            mTimerBinding.cancel();
            mTimerBinding = null;
        }
        if (mTimerSimpleConfig != null) {
            mTimerSimpleConfig.cancel();
            mTimerSimpleConfig = null;
        }
    }

    /**
     * Returns a new object on each call with 16 kHz, mono, 16-bit PCM, which comes to 16000 * 2 =
     * 32000 bytes per second. The low-frequency type is set only on 32-bit ARM, where WordsHandle
     * exists.
     */
    public AudioParam getAudioParam() {
        AudioParam aParam = new AudioParam();
        aParam.mFrequency = 16000;//采样率
        aParam.mChannel = AudioFormat.CHANNEL_OUT_MONO; //单通道
        aParam.mSampBit = AudioFormat.ENCODING_PCM_16BIT;//采样精度
        if (!isArm64()){
            aParam.type = WordsHandle.FREQ_TYPE_LOW;
        }
        return aParam;
    }

    /**
     * 主ABI不是armeabi或armeabi-v7a时返回true
     */
    private boolean isArm64() {
        // Uses Build.CPU_ABI before Lollipop and the first entry of SUPPORTED_ABIS after it. For
        // example, arm64-v8a or x86 returns true and armeabi-v7a returns false. Each call logs the
        // ABI.
        String cpuArchitecture;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cpuArchitecture = Build.CPU_ABI;
        } else {
            cpuArchitecture = Build.SUPPORTED_ABIS[0];
        }
        LogUtils.d("当前手机架构--> " + cpuArchitecture);
        switch (cpuArchitecture) {
            case "armeabi-v7a" :
            case "armeabi" :
                return false;
        }
        return true;
    }

}
