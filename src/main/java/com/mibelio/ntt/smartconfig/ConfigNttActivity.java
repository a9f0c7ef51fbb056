/*
 * Provisions a device onto the phone's Wi-Fi and then binds it to the user's account. After the
 * user confirms, it checks the Wi-Fi connection and its signal. It then sends the SSID, password
 * and user id two ways at once: SimpleConfig packets every 50 ms and, on 32-bit ARM phones, a PCM
 * audio encoding of a JSON payload that is replayed up to five times. Meanwhile a one-second timer
 * polls the server for the newest bind record, and a fresh record stops transmission and routes
 * the user by family and baby membership. ConfigStartHandler sequences the animation, resend and
 * audio-state messages, while mConfigStatus and mBindSuccessEnable hold the shared state that
 * setFail and setSuccess reset.
 */
package com.mibelio.ntt.smartconfig;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.mibelio.ntt.Foreground;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.BindingLatest;
import com.mibelio.ntt.model.Done;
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
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.LogUtils;
import com.example.pcmcodedemo.AudioParam;
import com.example.pcmcodedemo.MediaState;
import com.example.pcmcodedemo.MyAudioPlayer;
import com.example.pcmcodedemo.WordsHandle;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigNttActivity extends BaseActivity {
    /**
     * Message codes handled by ConfigStartHandler: START shows the progress text, SC makes it call
     * smartConfig(), and RESEND plays the encoded audio once.
     */
    private static final int ANIMATOR_MSG_START = 100;
    private static final int ANIMATOR_MSG_SC = 200;
    private static final int ANIMATOR_MSG_RESEND = 300;

    private MyAudioPlayer mAudioPlayer;
    private ConfigStartHandler mConfigStartHandler = new ConfigStartHandler(this);
    /**
     * Counts finished audio playbacks in the current attempt; handlePlayState fails the attempt at
     * the fifth, and setFail/setSuccess reset it to 0.
     */
    private int mSendAudioCount = 0;
    /**
     * RSSI threshold in dBm checked by startWifiConfig: a reading of -75 is below it and shows the
     * weak-signal dialog, while -60 goes straight to startConfig.
     */
    private int mLevel = -70;
    private DialogPlus mDialogPlus;
    private LayoutInflater mInflater;
    private TextView mProgressDesc;
    /**
     * Polls the bind-history endpoint once a second; the null check in startTimer keeps a single
     * instance, and stopTimer cancels it and clears it.
     */
    private Timer mTimerBinding;
    /**
     * Runs SimpleConfig.sendDataArray() every 50 ms from smartConfig until stopTimer cancels it.
     */
    private Timer mTimerSimpleConfig;
    private ObjectAnimator mTextAnimator;
    private WifiManager mWifiManager;
    private MusicApplication mApplication;
    private Context mContext;
    private AudioManager mAudioManager;
    /**
     * Created in initAudio only when isArm64() is false, and every use sits behind the same check,
     * so arm64 phones never touch it.
     */
    private WordsHandle wHandle;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.action_bar_back)
    ImageView mActionBarBack;
    @BindView(R.id.config_open_wifi_img)
    ImageView mConfigOpenWifiImg;
    @BindView(R.id.config_open_wifi_des)
    TextView mConfigOpenWifiDes;
    @BindView(R.id.config_open_wifi_btn)
    TextView mConfigOpenWifiBtn;
    private String mSsid;
    private String mPassword;
    /**
     * Filled by getCurrentFamily before handleBindAction runs, and read only through
     * getBabyDevice.
     */
    private List<Family> mFamilyList;

    @Override
    protected void loadView() {
        // The SSID and password come from the launching intent and are later put into the JSON
        // payload and SimpleConfig.calData; a missing extra stays null.
        mSsid = getIntent().getStringExtra("ssid");
        mPassword = getIntent().getStringExtra("password");
        setupViews();
        setActionBarGone(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_ntt;
    }

    @Override
    public void onActionBarMenuViewClick() {

    }

    /**
     * Binds the UI, picks the illustration from the "isNoCable" extra and prepares audio; it runs
     * from loadView after the intent extras are read.
     */
    private void setupViews() {
        mTitle.setText("牛听听网络配置");
        mContext = this;
        mInflater=LayoutInflater.from(this);
        mApplication = (MusicApplication) getApplication();
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mConfigOpenWifiBtn.setOnClickListener(onClickListener);
        GradientDrawableWidget mGradientDrawable = new GradientDrawableWidget();
        mGradientDrawable.setupActiveStatus(mConfigOpenWifiBtn);
        mConfigOpenWifiBtn.setText(getString(R.string.string_start_config));
        // Prefixes the tip with a step indicator so it reads as the fourth of four setup steps.
        mConfigOpenWifiDes.setText("4/4" + getString(R.string.config_open_wifi_tips));
        boolean isNoCable = getIntent().getBooleanExtra("isNoCable", false);
        if (isNoCable) {
            UtImageLoader.displayLocalImage(getApplicationContext(), mConfigOpenWifiImg, R.drawable.config_no_cable);
        } else {
            UtImageLoader.displayLocalImage(getApplicationContext(), mConfigOpenWifiImg, R.drawable.config_open_wifi);
        }
        mConfigOpenWifiBtn.setOnClickListener(onClickListener);
        mActionBarBack.setOnClickListener(onClickListener);
        // initAudio must run before initAudioVolume, because it assigns mAudioManager, which
        // initAudioVolume dereferences.
        initAudio();
        initAudioVolume();
    }

    /**
     * Shared by the start button and the back arrow: start asks for confirmation first, and back
     * simply closes the screen.
     */
    private View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.config_open_wifi_btn) {
            showCheckKeyTips();
        } else if (view.getId() == R.id.action_bar_back) {
            finish();
        }
    };

    /**
     * Confirmation dialog shown before provisioning; the negative button is the proceed action,
     * and the positive button only dismisses.
     */
    private void showCheckKeyTips() {
        CmAlertDialog.Builder cmAlertDialog = new CmAlertDialog(mContext).getInstance();
        cmAlertDialog.setTitle(getString(R.string.config_open_wifi_tips1))
                .setMessage(getString(R.string.config_open_wifi_tips2))
                .setPositiveButton(getString(R.string.config_open_wifi_tips4), (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.config_open_wifi_tips3), (dialog, which) -> {
                    dialog.dismiss();
                    // The app's own playback is paused before startWifiConfig may begin sending
                    // the audio signal through the music stream.
                    pauseMusicServicePlay();
                    startWifiConfig();
                });
        CmAlertDialog alertDialog = cmAlertDialog.create();
        alertDialog.show();
    }

    /**
     * 暂停播放服务
     */
    private void pauseMusicServicePlay() {
        AppPlayControlManager.getInstance().controlPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Device discovery and polling are switched off while this screen is visible; the success
        // paths call startTimerDiscovery again before leaving.
        NetHelper.getInstance().stopTimerDiscovery();
        NetHelper.getInstance().setVboxPoll(false);
    }

    @Override
    protected void onDestroy() {
        // Teardown reuses setFail to stop both timers and the audio, then releases the player and
        // drops every queued handler message, including a pending delayed startConfig post.
        super.onDestroy();
        stopTimer();
        setFail();
        if (mAudioPlayer != null)
            mAudioPlayer.release();
        if (mConfigStartHandler != null)
            mConfigStartHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts the bind poller at most once per attempt: the task fires immediately and then every
     * 1000 ms, asking for the newest bind record.
     */
    private void startTimer() {
        if (mTimerBinding == null) {
            mTimerBinding = new Timer();
            TimerTask taskBinding = new TimerTask() {
                @Override
                public void run() {
                    BenewApi.getInstance().getBindHistoryLatest(new BaseObserver<BindingLatest>() {
                        @Override
                        public void onSuccess(BindingLatest bindingLatest) {
                            // The record's age is measured on server time: one created 8 s before
                            // "now" gives 8000, under 15000, so it is accepted, while a leftover
                            // record from 20 s ago (20000) is ignored.
                            long difference = bindingLatest.getNow().getTime() - bindingLatest.getCreated().getTime();
                            // The flag latches on the first fresh record, so responses already in
                            // flight from later ticks cannot call executeBindDevice a second time.
                            if (difference < 15000 && !mBindSuccessEnable) {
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
            mTimerBinding.schedule(taskBinding, 0, 1000);
        }
    }

    /**
     * Stops transmission and deletes the bind record first, then asks the server which family the
     * device belongs to; success moves on to getCurrentFamily, and failure runs setConfigFail.
     */
    private void executeBindDevice(final long deviceId, int uid) {
        setConfigSuccess(uid);
        BenewApi.getInstance().getDeviceBindBabyFamily(deviceId, new BaseObserver<Family>() {
            @Override
            public void onSuccess(Family family) {
                // The progress dialog stays up until the family lookup succeeds, so it covers the
                // whole server round trip.
                dismissConfigDialog();
                getCurrentFamily(family, deviceId);
            }

            @Override
            public void onFailure(ResponseError e) {
                setConfigFail();
            }
        });
    }

    private void dismissConfigDialog() {
        if (mDialogPlus != null && mDialogPlus.isShowing())
            mDialogPlus.dismiss();
    }

    /**
     * setSuccess cancels the timers, the resend and the audio, while resetHistoryId deletes the
     * server's latest bind record for that uid.
     */
    private void setConfigSuccess(int uid) {
        setSuccess();
        resetHistoryId(uid);
    }


    /**
     * Routes after a successful bind. With no family, the outcome depends on the current baby:
     * with no baby it opens baby setup, a baby without a device gets bound, a baby under its
     * device limit gets a new entry, and otherwise the user picks a baby. With a family, the
     * result depends on the user's membership status in it.
     */
    private void handleBindAction(Family family, long deviceId) {
        if (family == null || family.getUid() == 0) {
            AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
            // A missing current baby, or one whose uid is 0, sends the user to create one; type 3
            // and the device id go along so that screen can finish the binding.
            if (accountBaby == null || accountBaby.getUid() == 0) {
                Intent intent = new Intent(mContext, AccountBabyInfoActivity.class);
                intent.putExtra(AppData.INTENT_BABY_FUNC_TYPE, 3);
                intent.putExtra("deviceId", deviceId);
                startActivity(intent);
            } else {
                if (accountBaby.getDeviceId() == null) {
                    bindBabyDevice(deviceId);
                } else if (accountBaby.getLimit()!=null && accountBaby.getDeviceCnt()<accountBaby.getLimit().getDeviceCnt()){
                    addNewBaby(deviceId);
                }else {
                    selectBabyBindDevice(deviceId);
                }
            }
        } else {
            long userId = AccountManager.getInstance().getCurrentUserId();
            List<Announcer> members = family.getMembers();
            // Holds the current user's membership status; if the user is listed more than once,
            // the last entry wins, and absence leaves "", which goes to the apply route.
            String status = "";
            if (members != null && family.getMembers().size() > 0) {
                for (int i = 0; i < family.getMembers().size(); i++) {
                    Announcer announcer = family.getMembers().get(i);
                    if (announcer != null && announcer.getUid() == userId) {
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
                AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
                AccountBaby babyDevice = getBabyDevice(deviceId);
                // Returns without navigating if the device is not found in mFamilyList or there is
                // no current baby; the progress dialog has already been dismissed by then.
                if (babyDevice == null || currentBaby == null) {
                    return;
                }
                // If the device already belongs to the current baby, the app returns to
                // MainActivity; otherwise the user is offered a switch to the baby that owns the
                // device.
                if (babyDevice.getUid() == currentBaby.getUid()) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    // NEW_TASK together with CLEAR_TOP removes any activities stacked above an
                    // existing MainActivity instead of adding a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    NetHelper.getInstance().startTimerDiscovery();
                    finish();
                } else {
                    String msg = "网络配置成功,是否切换到" + babyDevice.getName() + "?";
                    CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext).getInstance()
                            .setTitle("温馨提示")
                            .setMessage(msg)
                            .setPositiveButton("暂不", null)
                            .setNegativeButton("立即使用", (dialog, which) -> {
                                dialog.dismiss();
                                // Switching makes the device's baby the current one and turns off
                                // app-side playback before returning to MainActivity.
                                AccountManager.getInstance().setBabyId(babyDevice.getUid());
                                PlayManager.getInstance().setAppPlay(false);
                                Intent intent = new Intent(mContext, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                NetHelper.getInstance().startTimerDiscovery();
                                finish();
                            }).create();
                    // The dialog is made non-cancelable so that it can only be closed through one
                    // of its two buttons.
                    cmAlertDialog.setCancelable(false);
                    cmAlertDialog.show();
                }


            } else {
                Intent intent = new Intent(mContext, ReactMainActivity.class);
                Bundle nextBundle = new Bundle();
                nextBundle.putLong("deviceId", deviceId);
                // isApplied is true only when the user's status is "apply"; a non-member or an
                // unknown status opens the same route with false.
                nextBundle.putBoolean("isApplied", "apply".equals(status) ? true : false);
                nextBundle.putBoolean("isMain", true);
                intent.putExtras(ReactMainActivity.encodeRouteBundle("AccountFamilyApply", nextBundle));
                startActivity(intent);
                finish();
            }

        }
    }

    /**
     * Creates another baby record that copies the current baby's name, sex, birthday, family and
     * uniform id, bound to the new device. With no current baby, the body carries no fields.
     * Success shows a dialog that restarts the app, and failure is ignored.
     */
    private void addNewBaby(long deviceId) {
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        AccountBabyBody body = new AccountBabyBody();
        if (currentBaby != null) {
            try {
                body.setName(currentBaby.getName());
                body.setSex(currentBaby.getSex());
                body.setBirthday(currentBaby.getBirthday());
                body.setFamilyId(currentBaby.getFamilyId());
                body.setDeviceId(deviceId);
                body.setUniformBabyId(currentBaby.getUniformBabyId());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        BenewApi.getInstance().postCreateBaby(body, new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby accountBaby) {
                new CmAlertDialog(mContext).getInstance()
                        .setTitle("提示")
                        .setMessage("绑定成功，开始使用吧~")
                        .setNegativeButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            AccountManager.getInstance().restartApp();
                        })
                        .create().show();
            }

            @Override
            public void onFailure(ResponseError e) {

            }
        });
    }

    /**
     * Loads every family of the user so that getBabyDevice can search them; a failure stops the
     * flow here with the progress dialog already gone.
     */
    private void getCurrentFamily(Family family, long deviceId) {
        BenewApi.getInstance().getFamilyList(new BenewBaseObserver<AccountFamilyList>() {
            @Override
            public void onSuccess(AccountFamilyList accountFamilyList) {
                // the family list is needed by getBabyDevice() inside handleBindAction()
                mFamilyList = accountFamilyList.getFamilies();
                handleBindAction(family, deviceId);
            }

            @Override
            public void onFailure(ResponseError e) {

            }
        });
    }

    /**
     * Searches the families, then their babies, for the first baby whose device uid equals
     * deviceId, skipping null entries; it returns null when mFamilyList is empty or not yet
     * loaded.
     */
    private AccountBaby getBabyDevice(long deviceId) {
        if (mFamilyList == null || mFamilyList.size() == 0) return null;
        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (family == null) continue;
            List<AccountBaby> babies = family.getBabies();
            if (babies == null || babies.size() == 0) continue;
            for (int b = 0; b < babies.size(); b++) {
                AccountBaby baby = babies.get(b);
                if (baby == null) continue;
                AccountDevice device = baby.getDevice();
                if (device == null) {
                    continue;
                }
                long id = device.getUid();
                if (id == deviceId) {
                    return baby;
                }
            }
        }
        return null;
    }

    /**
     * Opens the React "AccountFamilyCircle" route in bind mode so the user can choose a baby;
     * unlike the other routes, this one does not finish the activity.
     */
    private void selectBabyBindDevice(long deviceId) {
        Intent intent = new Intent(mContext, ReactMainActivity.class);
        Bundle nextBundle = new Bundle();
        nextBundle.putBoolean("isBindDeviceAction", true);
        nextBundle.putLong("deviceId", deviceId);
        nextBundle.putBoolean("isMain", true);
        intent.putExtras(ReactMainActivity.encodeRouteBundle("AccountFamilyCircle", nextBundle));
        intent.putExtra("back_action_main_enable",true);
        startActivity(intent);
    }

    /**
     * Binds the device to the account's current baby id; a non-null result restarts discovery and
     * opens ConfigInviteActivity, and a failure clears the success latch.
     */
    private void bindBabyDevice(long deviceId) {
        long babyId = AccountManager.getInstance().getBabyId();
        AccountDeviceBody body = new AccountDeviceBody();
        body.setDeviceId(deviceId);
        BenewApi.getInstance().bindBabyDevice(body, babyId, new BaseObserver<AccountFamilyList>() {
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
     * Drives the progress text in startAnimator and the exit button's handling. smartConfig sets
     * WIFI_SMART_CONFIG once sending starts, and setFail/setSuccess return it to INIT.
     */
    ConfigStatus mConfigStatus = ConfigStatus.INIT;
    /**
     * A success latch set by the poller on the first fresh bind record; setFail, setConfigFail and
     * a failed bindBabyDevice clear it.
     */
    private boolean mBindSuccessEnable = false;

    private enum ConfigStatus {
        INIT, WIFI_CONNECT, WIFI_SMART_CONFIG, DEVICE_BINDING, FINISH;

        ConfigStatus() {
        }
    }

    /**
     * Resets an attempt so that a new one can start. Calling it again changes nothing further,
     * which onDestroy depends on after earlier failure paths. It does not dismiss the progress
     * dialog; the callers that need that do it themselves.
     */
    private void setFail() {
        stopTimer();
        mBindSuccessEnable = false;
        mSendAudioCount = 0;
        mConfigStartHandler.removeMessages(ANIMATOR_MSG_RESEND);
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
        mConfigStatus = ConfigStatus.INIT;
    }

    /**
     * Same reset as setFail but leaves mBindSuccessEnable set, so late poll responses stay
     * ignored; it calls mAudioPlayer directly, which initAudio always assigns.
     */
    private void setSuccess() {
        stopTimer();
        mSendAudioCount = 0;
        mConfigStartHandler.removeMessages(ANIMATOR_MSG_RESEND);
        mAudioPlayer.stop();
        mConfigStatus = ConfigStatus.INIT;
    }

    /**
     * Builds the non-cancelable progress dialog, 320 dp wide, and stores its description view in
     * mProgressDesc for showProgressText; it must exist before the START message arrives.
     */
    private void showDialog() {
        ViewGroup mFrameLayout = (ViewGroup) mInflater.inflate(com.mibelio.ntt.R.layout.smartconfig_progress_dialog_layout, null, false);
        mFrameLayout.setBackgroundResource(com.mibelio.ntt.R.drawable.cm_dialog_bg);
        TextView exitBtn = (TextView) mFrameLayout.findViewById(com.mibelio.ntt.R.id.sc_exit_btn);
        GradientDrawableWidget mGradientDrawableWidget=new GradientDrawableWidget();
        exitBtn.setBackground(mGradientDrawableWidget.setupActiveStatus());
        mProgressDesc = (TextView) mFrameLayout.findViewById(com.mibelio.ntt.R.id.sc_progress_desc);
        mDialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(mFrameLayout))
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentBackgroundResource(com.mibelio.ntt.R.color.transparent)
                .setPadding(10, 10, 10, 10)
                .setContentWidth(UtUIHelper.dipToPx(mContext, 320))
                .create();
        exitBtn.setOnClickListener(view -> {
            mDialogPlus.dismiss();
            // Every listed status ends in setFail; INIT also drops any pending SC message, and
            // other statuses only close the dialog.
            if (mConfigStatus == ConfigStatus.WIFI_SMART_CONFIG) {
                setFail();
            } else if (mConfigStatus == ConfigStatus.INIT) {
                mConfigStartHandler.removeMessages(ANIMATOR_MSG_SC);
                setFail();
            } else if (mConfigStatus == ConfigStatus.DEVICE_BINDING) {
                setFail();
            }
        });
        mDialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        mDialogPlus.show();
    }

    /**
     * Replaces the progress text and slides it in: it starts at half opacity, 30 dp below its
     * position, then animates to full opacity at the y read on entry over 1 s. For example, at y
     * 200 px with a density of 3, it starts at 290 and rises to 200.
     */
    private void showProgressText(String text) {
        if (mProgressDesc != null) {
            mProgressDesc.setText(text);
            PropertyValuesHolder propertyAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f);
            PropertyValuesHolder propertyY = PropertyValuesHolder.ofFloat("y", mProgressDesc.getY());
            mProgressDesc.setAlpha(0.5f);
            mProgressDesc.setY(mProgressDesc.getY() + UtUIHelper.dipToPx(mContext, 30));
            if (mTextAnimator != null) {
                mTextAnimator.end();
                mTextAnimator = null;
            }
            mTextAnimator = ObjectAnimator.ofPropertyValuesHolder(mProgressDesc, propertyAlpha, propertyY);
            mTextAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mTextAnimator.setDuration(1000);
            mTextAnimator.start();
        }
    }

    /**
     * Maps the status to a progress string. The START message arrives 500 ms after startConfig,
     * and by then smartConfig has normally set WIFI_SMART_CONFIG, so the "sending" text appears;
     * if encodeWords returned early, the status is still INIT and no text appears.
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
     * Ends a failed attempt: it resets, closes the dialog, adds one to the persisted failure count
     * (a stored 2 becomes 3) and opens ConfigFailureActivity on top of this screen.
     */
    private void setConfigFail() {
        showProgressText("配置失败");
        mBindSuccessEnable = false;
        setFail();
        dismissConfigDialog();
        UtToast.showToast("配置超时");
        int failureCount = UtSharePreferences.getInstance("ntt_sp_file_config").getInt("preferences_config_failure_count");
        failureCount = failureCount + 1;
        UtSharePreferences.getInstance("ntt_sp_file_config").put("preferences_config_failure_count", failureCount);
        toConfigFailureActivity();
    }

    private void toConfigFailureActivity() {
        startActivity(new Intent(mContext, ConfigFailureActivity.class));
    }

    /**
     * Checks the current connection before sending: no connection info or SSID shows the
     * network-changed dialog, an RSSI below mLevel shows the weak-signal tip, and anything else
     * starts the configuration.
     */
    private void startWifiConfig() {
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        if (mWifiInfo == null || mWifiInfo.getSSID() == null) {
            showWifiNoConnectDialog();
        } else {
            int level = mWifiInfo.getRssi();
            if (level < mLevel) {
                showApSignalTips();
            } else {
                startConfig();
            }
        }
    }

    private void showWifiNoConnectDialog() {
        CmAlertDialog.Builder cmAlertDialog = new CmAlertDialog(mContext).getInstance();
        // The only button returns to the Wi-Fi input screen and closes this one, since the SSID
        // and password passed in may no longer match the phone's network.
        cmAlertDialog.setTitle("手机网络发生改变").setNegativeButton("重新设置Wifi", (dialog, which) -> {
            Intent intent = new Intent(mContext, ConfigInputWifiActivity.class);
            startActivity(intent);
            finish();
            dialog.dismiss();
        });
        CmAlertDialog alertDialog = cmAlertDialog.create();
        alertDialog.show();
    }


    /**
     * The dialog is shown first so that mProgressDesc exists when the START message fires 500 ms
     * later; smartConfig then runs on the same call.
     */
    private void startConfig() {
        NetHelper.getInstance().checkMqttConnect();
        showDialog();
        Message message = Message.obtain(mConfigStartHandler, ANIMATOR_MSG_START);
        mConfigStartHandler.sendMessageDelayed(message, 500);
        smartConfig();
    }

    /**
     * Packs the SSID, password, user id and the constant 1 into JSON under the keys s, p, u and h,
     * for example {"s":"Home","p":"12345678","u":"42","h":1}. If building the JSON fails, the
     * content becomes "error". SimpleConfig receives only the password and uid.
     */
    private void smartConfig() {
        NetHelper.getInstance().checkMqttConnect();
        SimpleConfig simpleConfig = new SimpleConfig();

        String pass = mPassword;
        String ssid = mSsid;
        String uid = AccountManager.getInstance().getCurrentUserId() + "";
        String content = "";


        JSONObject object = new JSONObject();

        try {
            object.put("s", ssid);
            object.put("p", pass);
            object.put("u", uid);
            object.put("h", 1);
            content = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            content = "error";
        }
        simpleConfig.calData(pass, uid);
        mTimerSimpleConfig = new Timer();
        TimerTask timerSimpleConfig = new TimerTask() {
            public void run() {
                simpleConfig.sendDataArray();
            }
        };
        // With a period of 50 ms, sendDataArray runs about 20 times a second on the Timer's own
        // thread until stopTimer.
        mTimerSimpleConfig.schedule(timerSimpleConfig, 0, 50);

        UtToast.showToast("发送长度:" + content.length());

        // Only 32-bit ARM phones encode the payload as audio; a nonzero encodeWords result returns
        // before the resend, the bind poller and the status change are set up.
        if (!isArm64())
            if (wHandle.encodeWords(content) != 0)
                return;

        // The first audio playback starts 1 s later through RESEND; after that, handlePlayState
        // schedules each replay.
        Message message = Message.obtain(mConfigStartHandler, ANIMATOR_MSG_RESEND);
        mConfigStartHandler.sendMessageDelayed(message, 1000);
        startTimer();
        mConfigStatus = ConfigStatus.WIFI_SMART_CONFIG;
    }


    /**
     * Uses the primary supported ABI on API 21 and later, and CPU_ABI below it. "arm64-v8a" gives
     * true and both 32-bit ARM values give false, while any other ABI, such as "x86", keeps the
     * default true.
     */
    private boolean isArm64() {
        String cpu_abi;
        if (Build.VERSION.SDK_INT < 21) {
            cpu_abi = Build.CPU_ABI;
        } else {
            cpu_abi = Build.SUPPORTED_ABIS[0];
        }
        LogUtils.d("当前手机架构--> " + cpu_abi);
        boolean flag=true;
        switch (cpu_abi) {
            case "arm64-v8a":
                flag = true;
                break;
            case "armeabi-v7a":
                flag = false;
                break;
            case "armeabi":
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * Plays the PCM buffer that encodeWords produced. MyAudioPlayer reports its play state back
     * through ConfigStartHandler, which drives the resend count.
     */
    private void playPCMData() {
        if (isArm64()) return;
        byte[] audioData = wHandle.getPCMData();
        mAudioPlayer.setDataSource(audioData);
        mAudioPlayer.prepare();
        mAudioPlayer.play();
    }

    /**
     * Weak-signal warning. The local mDialogPlus shadows the field, so the progress dialog
     * reference is left untouched. "Continue" starts the configuration 500 ms after closing, and
     * "Cancel" only closes.
     */
    private void showApSignalTips() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        ViewGroup mFrameLayout = (ViewGroup) mInflater.inflate(R.layout.upgrade_dialog_layout, null, false);
        TextView title = (TextView) mFrameLayout.findViewById(R.id.title);
        title.setText("当前网络信号太弱");
        TextView message = (TextView) mFrameLayout.findViewById(R.id.message);
        message.setText("当前Wi-Fi的信号很弱哦,把牛听听放到更靠近路由器的位置吧！");
        com.orhanobut.dialogplus.DialogPlusBuilder builder = DialogPlus.newDialog(mContext);
        final DialogPlus mDialogPlus = builder
                .setContentHolder(new ViewHolder(mFrameLayout))
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .create();
        mDialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        mDialogPlus.show();

        Button positiveBtn = (Button) mFrameLayout.findViewById(R.id.positiveButton);
        positiveBtn.setText("继续配置");
        positiveBtn.setOnClickListener((v) -> {
            mDialogPlus.dismiss();
            mConfigStartHandler.postDelayed(() -> {
                startConfig();
            }, 500);
        });
        Button negativeBtn = (Button) mFrameLayout.findViewById(R.id.negativeButton);
        negativeBtn.setText("取消");
        negativeBtn.setOnClickListener((v) -> {
            mDialogPlus.dismiss();
        });
    }

    /**
     * A muted music stream is raised to volume 1, with the feedback sound, so the audio signal is
     * audible; any nonzero volume is left as it is.
     */
    private void initAudioVolume() {
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (current == 0) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    private void initAudio() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (!isArm64()) {
            wHandle = new WordsHandle(this);
        }
        // The player is given the activity's handler, so its play-state messages arrive as
        // STATE_MSG_ID in ConfigStartHandler.
        mAudioPlayer = new MyAudioPlayer(mConfigStartHandler);
        AudioParam audioParam = getAudioParam();
        mAudioPlayer.setAudioParam(audioParam);
    }

    /**
     * The playback format is 48000 Hz, mono, 16-bit, which works out to 48000 × 2 = 96000 bytes
     * per second of PCM.
     */
    public AudioParam getAudioParam() {
        AudioParam para = new AudioParam();
        para.mFrequency = 48000;
        para.mChannel = AudioFormat.CHANNEL_OUT_MONO;
        para.mSampBit = AudioFormat.ENCODING_PCM_16BIT;
        return para;
    }

    /**
     * A static handler with a weak reference, so queued delayed messages do not keep a destroyed
     * activity alive; messages that arrive after collection are dropped.
     */
    private static class ConfigStartHandler extends Handler {
        private WeakReference<ConfigNttActivity> mReference;

        ConfigStartHandler(ConfigNttActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ConfigNttActivity activity = mReference.get();
            if (activity != null) {
                if (msg.what == ANIMATOR_MSG_START) {
                    activity.startAnimator();
                } else if (msg.what == MyAudioPlayer.STATE_MSG_ID) {
                    // play state reported by MyAudioPlayer
                    activity.handlePlayState((Integer) msg.obj);
                } else if (msg.what == ANIMATOR_MSG_SC) {
                    activity.smartConfig();
                } else if (msg.what == ANIMATOR_MSG_RESEND) {
                    activity.playPCMData();
                }
            }
        }
    }

    /**
     * Only MPS_FINISH counts. In the foreground, finishes 1 to 4 show the "light" hint and replay
     * 1 s later, and the fifth ends in setConfigFail. Any finish while the app is in the
     * background abandons the attempt.
     */
    public void handlePlayState(int state) {
        if (state == MediaState.MPS_FINISH) {
            mSendAudioCount++;
            if (Foreground.get().isForeground()) {
                if (mSendAudioCount >= 5) {
                    setConfigFail();
                } else {
                    showProgressText(getResources().getString(R.string.sc_progress_wifi_light));
                    Message message = Message.obtain(mConfigStartHandler, ANIMATOR_MSG_RESEND);
                    mConfigStartHandler.sendMessageDelayed(message, 1000);
                }
            } else {
                exitConfigStatus();
            }
        }
    }

    /**
     * Abandons the attempt quietly: unlike setConfigFail, it neither adds to the persisted failure
     * count nor opens the failure screen.
     */
    private void exitConfigStatus() {
        setFail();
        dismissConfigDialog();
        UtToast.showToast("退出配置");
    }

    private void resetHistoryId(int uid) {
        // Deletes the latest bind record for the uid; both outcomes are ignored, so a failed
        // delete does not affect the bind flow.
        BenewApi.getInstance().deleteBindHistoryLatest(uid, new BaseObserver<Done>() {
            @Override
            public void onSuccess(Done done) {

            }

            @Override
            public void onFailure(ResponseError e) {

            }
        });
    }


    /**
     * Cancels both timers and nulls them, so startTimer and smartConfig can create fresh ones on
     * the next attempt; a task that is already running still completes.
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

}
