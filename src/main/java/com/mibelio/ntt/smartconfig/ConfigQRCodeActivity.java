/*
 * Pairs an SSID and password from the launching intent into a QR code, shows a guide dialog, and
 * once that dialog is dismissed polls the server's latest binding record until a new device
 * appears or a 120-second timeout fires. Two java.util.Timer instances drive this: one counts
 * timeout seconds and one polls every 500 ms; both are started by startConfig and stopped on
 * success, failure, exit and onStop, with onRestart resuming them while mConfigRunning is set. A
 * fresh record triggers a chain of server calls (device family, then the account's family list).
 * handleBindAction then routes to the home screen, a family-apply page, a baby-creation page or a
 * device-binding call, depending on membership and the current baby.
 */
package com.mibelio.ntt.smartconfig;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MainActivity;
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
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.smartconfig.config.ConfigFailureActivity;
import com.mibelio.ntt.util.UtQRCode;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 二维码配网
 * */

public class ConfigQRCodeActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated
     * ConfigQRCodeActivity_ViewBinding; each bound view must exist in the layout or binding
     * throws.
     */
    @BindView(R.id.qr_code_view)
    ImageView mQrCodeView;
    @BindView(R.id.config_exit_btn)
    TextView mConfigExitBtn;
    @BindView(R.id.title_connect)
    TextView mTitle;
    @BindView(R.id.action_bar_back)
    ImageView mActionBarBack;
    /**
     * Set to this activity in setupViews and used for every dialog and intent, so those calls
     * assume setupViews has already run.
     */
    private Context mContext;
    private String mSsid;
    private String mPassword;
    /**
     * Seconds elapsed on the timeout timer; reset to 0 by stopTimerOutListener so a restarted
     * timer counts from zero.
     */
    private int mTimerCount;
    /**
     * Null whenever the timer is not running; the start methods create a timer only when the field
     * is null, so repeated starts never stack timers.
     */
    private Timer mTimerConfig;
    private Timer mTimerBinding;
    //默认屏蔽状态
    private boolean mBindSuccessEnable = false;
    //配网超时时间
    private int TIMER_OUT_DURATION = 120;
    /**
     * Families of the current account, filled by getCurrentFamily and searched by getBabyDevice.
     */
    private List<Family> mFamilyList;
    private Handler mDialogHandler;
    private Runnable mDialogRunnable;
    //配网进行中(引导框关闭后至成功/失败/退出前)
    private boolean mConfigRunning = false;

    /**
     * The exit button stops the timers and the running flag before finishing; the back button only
     * finishes and relies on onStop to cancel the timers.
     */
    private View.OnClickListener onClickListener = view -> {
        if(view.getId() == R.id.config_exit_btn) {
            exitConfig();
            finish();
        } else if(view.getId() == R.id.action_bar_back) {
            finish();
        }
    };

    @Override
    protected void loadView() {
        setupViews();
        // Hides the base activity's bar, since this layout supplies its own title and back button.
        setActionBarGone(true);
    }

    @Override
    protected void onCreate(Bundle onSaveInstance) {
        super.onCreate(onSaveInstance);
        ButterKnife.bind(this);

    }

    private void setupViews() {
        mTitle.setText("2/2" + "二维码连接");
        mContext = this;
        // Either extra may be null; JSONObject.put with a null value removes the key, so the QR
        // payload would then lack it.
        mSsid = getIntent().getStringExtra("ssid");
        mPassword = getIntent().getStringExtra("password");

        setButtonStyle();
        mConfigExitBtn.setOnClickListener(onClickListener);
        mActionBarBack.setOnClickListener(onClickListener);

        // The QR code is drawn before the guide dialog is scheduled, so it is already visible
        // behind the dialog.
        viewQrCode();
        setupDialogHandler();
    }

    /**
     * 说明弹框
     */
    private void setupDialogHandler() {
        // A Handler created here binds to the main looper, so the runnable runs on the UI thread.
        mDialogHandler = new Handler();
        mDialogRunnable = () -> {
            showGuideDialog();
        };
        // The dialog is posted 500 ms later instead of shown directly; onDestroy removes this
        // callback if the activity closes first.
        mDialogHandler.postDelayed(mDialogRunnable,500);
    }

    private void viewQrCode() {
        // The payload uses the short keys s, p and u; the user id is turned into a string by
        // concatenating it with an empty string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s", mSsid);
            jsonObject.put("p", mPassword);
            jsonObject.put("u", ""+AccountManager.getInstance().getCurrentUserId());

            // The bitmap is 280 dp square, converted to pixels for the current screen, and drawn
            // in black.
            Bitmap bitmap = UtQRCode.syncEncodeQRCode(jsonObject.toString(),
                    UtUIHelper.dipToPx(getApplicationContext(),280),
                    ContextCompat.getColor(getApplicationContext(),R.color.black));
            mQrCodeView.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGuideDialog() {
        // The runnable can fire after finish() has been called, and showing a dialog on a
        // finishing activity must be avoided.
        if (isFinishing()) {
            return;
        }
        ViewGroup contentViewHolder = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.dialog_config_qr_code_guide, null);
        TextView configPagerOk = contentViewHolder.findViewById(R.id.config_qr_pager_ok);
        new GradientDrawableWidget().setupActiveStatus(configPagerOk);
        ImageView viewExplain = contentViewHolder.findViewById(R.id.qr_guide_image_view);

        // Integer math sizes the dialog at 320/375 of the screen width with a 320:380 aspect; for
        // a 1080 px screen, width = 345600/375 = 921 and height = 921*380/320 = 1093.
        int width = (UtUIHelper.getScreenWidth(getApplicationContext()) * 320 / 375);
        int height = width * 380 / 320;

        // Not cancelable, so the OK button is the only way to dismiss it, and dismissal is what
        // starts configuration.
        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(contentViewHolder))
                .setContentBackgroundResource(R.color.transparent)
                .setContentWidth(width)
                .setContentHeight(height)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setInAnimation(R.anim.slide_in_top)
                .setOnDismissListener(dialog1 -> startConfig())
                .create();
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();

        //显示说明图片
        UtImageLoader.displayLocalImage(getApplicationContext(), viewExplain, R.drawable.ui_ntt_r_config);

        configPagerOk.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Marks configuration as running, asks NetHelper to check the MQTT connection, then starts the
     * timeout counter and the binding poll.
     */
    private void startConfig(){
        mConfigRunning = true;
        //配网状态检查
        NetHelper.getInstance().checkMqttConnect();
        startTimerOutListener();
        startTimer();
    }

    /**
     * Clearing the gate and the running flag before stopping the timers keeps onRestart from
     * resuming them.
     */
    private void exitConfig() {
        //屏蔽自动连接
        mBindSuccessEnable = false;
        mConfigRunning = false;
        stopTimer();
        stopTimerOutListener();
        UtToast.showToast("退出配置");
    }

    /**
     * 绑定设备
     */
    private void executeBindDevice(final long deviceId, int uid) {
        //设置配网成功状态
        setConfigSuccess(uid);
        // setConfigSuccess has already stopped both timers, so this lookup runs once; if it fails,
        // setConfigFail counts a failure and opens the failure screen.
        BenewApi.getInstance().getDeviceBindBabyFamily(deviceId, new BaseObserver<Family>() {
            @Override
            public void onSuccess(Family family) {
                getCurrentFamily(family, deviceId);
            }

            @Override
            public void onFailure(ResponseError t) {
                setConfigFail();
            }
        });
    }

    /**
     * 配网成功
     */
    private void setConfigSuccess(int uid) {
        mConfigRunning = false;
        stopTimer();
        stopTimerOutListener();
        //删除latest中相关记录
        resetHistoryId(uid);
    }

    /**
     * A family with a non-zero uid means the device already belongs to a family. Otherwise the
     * device is attached according to the current baby's state.
     */
    private void handleBindAction(Family family, long deviceId) {
        if (family != null && family.getUid() != 0) {
            long userId = AccountManager.getInstance().getCurrentUserId();
            String identify = "";
            // Scans every member; if the current user appears more than once, the last match
            // decides identify, and a status other than normal or apply resets it to empty.
            if(family.getMembers() != null && family.getMembers().size() > 0) {
                for(int i = 0; i < family.getMembers().size(); i++) {
                    Announcer announcer = family.getMembers().get(i);
                    if(announcer != null) {
                        if(announcer.getUid() == userId) {
                            if("normal".equals(announcer.getStatus())){
                                identify = "normal";
                            } else if("apply".equals(announcer.getStatus())){
                                identify = "apply";
                            } else {
                                identify = "";
                            }
                        }
                    }
                }
            }

            // A normal member goes to the home screen, directly or after a switch prompt. A
            // pending applicant, or a user not in the family, is routed to the family-apply page,
            // with isApplied set only for the apply status.
            if("normal".equals(identify)) {
                AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
                // Uses mFamilyList, so it depends on getCurrentFamily having loaded the list
                // first.
                AccountBaby babyDevice = getBabyDevice(deviceId);
                // Navigation in this branch happens only when both babies are found.
                if(babyDevice!= null && currentBaby != null) {
                    if(babyDevice.getUid() == currentBaby.getUid()) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // CLEAR_TOP with NEW_TASK brings MainActivity to the top and removes the
                        // configuration screens above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        NetHelper.getInstance().startTimerDiscovery();
                        finish();
                    } else {
                        String message = "网络配置成功,是否切换到"+babyDevice.getName()+"?";
                        // The positive button is the decline choice and has no listener, so it
                        // only closes the dialog; switching happens on the negative button.
                        CmAlertDialog dialog = new CmAlertDialog(mContext).getInstance()
                                .setTitle("温馨提示")
                                .setMessage(message)
                                .setPositiveButton("暂不",null)
                                .setNegativeButton("立即使用",(dialog1, which) -> {
                                    dialog1.dismiss();
                                    // The baby is switched to the device's owner before
                                    // MainActivity restarts, and app playback is turned off as
                                    // part of the switch.
                                    AccountManager.getInstance().setBabyId(babyDevice.getUid());
                                    //切换宝宝调用
                                    PlayManager.getInstance().setAppPlay(false);
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                    //重启发现定时器
                                    NetHelper.getInstance().startTimerDiscovery();
                                    finish();
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            } else {
                Intent intent = new Intent(mContext, ReactMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("deviceId",deviceId);
                bundle.putBoolean("isApplied", "apply".equals(identify));
                bundle.putBoolean("isMain",true);
                intent.putExtras(ReactMainActivity.encodeRouteBundle("AccountFamilyApply", bundle));
                startActivity(intent);
                finish();
            }

        } else {
            //没有绑定宝宝
            AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
            // A missing baby or one with uid 0 opens the baby-info screen with function type 3 and
            // the device id.
            if(currentBaby == null || currentBaby.getUid() == 0) {
                Intent intent = new Intent(mContext, AccountBabyInfoActivity.class);
                intent.putExtra(AppData.INTENT_BABY_FUNC_TYPE, 3);
                intent.putExtra("deviceId", deviceId);
                startActivity(intent);
            } else {
                //有宝宝没有设备
                if(currentBaby.getDeviceId() == null) {
                    bindBabyDevice(deviceId);
                } else {
                    //有设备 有空闲设备添加宝宝
                    if(currentBaby.getLimit() != null && currentBaby.getDeviceCnt() < currentBaby.getLimit().getDeviceCnt()) {
                        addNewBaby(deviceId);
                    } else {
                        selectBabyBindDevice(deviceId);
                    }
                }
            }
        }
    }

    /**
     * The new baby's name, sex, birthday, family and uniform id are copied from the current baby,
     * with the new device id. If there is no current baby, an empty body is posted with no device
     * id.
     */
    private void addNewBaby(long deviceId) {
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        AccountBabyBody babyBody = new AccountBabyBody();
        if(currentBaby != null) {
            try {
                babyBody.setName(currentBaby.getName());
                babyBody.setSex(currentBaby.getSex());
                babyBody.setBirthday(currentBaby.getBirthday());
                babyBody.setFamilyId(currentBaby.getFamilyId());
                babyBody.setDeviceId(deviceId);
                babyBody.setUniformBabyId(currentBaby.getUniformBabyId());
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        BenewApi.getInstance().postCreateBaby(babyBody, new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby accountBaby) {
                new CmAlertDialog(mContext).getInstance()
                        .setTitle("提示")
                        .setMessage("绑定成功，开始使用吧~")
                        .setNegativeButton("确定", (dialog1, which) -> {
                            dialog1.dismiss();
                            // Restarting the app reloads account state so the new baby is picked
                            // up.
                            AccountManager.getInstance().restartApp();
                        })
                        .create().show();
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * The family list is fetched only so that handleBindAction can match the device to a baby;
     * failure is silent, so no route is taken.
     */
    private void getCurrentFamily(Family family, long deviceId) {
        BenewApi.getInstance().getFamilyList(new BenewBaseObserver<AccountFamilyList>() {
            @Override
            public void onSuccess(AccountFamilyList accountFamilyList) {
                //获取账户下所有设备
                mFamilyList = accountFamilyList.getFamilies();
                handleBindAction(family, deviceId);
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * Returns the first baby in any family whose device uid equals deviceId, or null when the list
     * is empty, unloaded or has no match.
     */
    private AccountBaby getBabyDevice(long deviceId) {
        if(mFamilyList != null && mFamilyList.size() != 0) {
            for(int i = 0; i < mFamilyList.size(); i++) {
                Family family = mFamilyList.get(i);
                if(family != null) {
                    List<AccountBaby> babies = family.getBabies();
                    if(babies == null || babies.size() == 0) {
                        continue;
                    }
                    for(int j = 0; j < babies.size(); j++) {
                        AccountBaby baby = babies.get(j);
                        if(baby != null) {
                            AccountDevice device = baby.getDevice();
                            if(device != null && device.getUid() == deviceId) {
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
     * Opens the React family-circle route in bind mode; unlike the other routes, this activity is
     * not finished.
     */
    private void selectBabyBindDevice(long deviceId) {
        Intent intent = new Intent(mContext,ReactMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBindDeviceAction",true);
        bundle.putLong("deviceId",deviceId);
        bundle.putBoolean("isMain",true);
        intent.putExtras(ReactMainActivity.encodeRouteBundle("AccountFamilyCircle", bundle));
        intent.putExtra("back_action_main_enable",true);
        startActivity(intent);
    }

    /**
     * 绑定设备(未绑定设备状态)
     */
    private void bindBabyDevice(long deviceId) {
        // Binds to the baby id held by AccountManager, which handleBindAction reaches only when
        // the current baby has no device.
        long babyId = AccountManager.getInstance().getBabyId();

        AccountDeviceBody accountDeviceBody = new AccountDeviceBody();
        accountDeviceBody.setDeviceId(deviceId);

        BenewApi.getInstance().bindBabyDevice(accountDeviceBody, babyId,new BaseObserver<AccountFamilyList>() {
            @Override
            public void onSuccess(AccountFamilyList accountFamilyList) {
                // A null list counts as neither success nor failure here, so the screen stays
                // open.
                if(accountFamilyList != null) {
                    NetHelper.getInstance().startTimerDiscovery();
                    Intent intent = new Intent(mContext,ConfigInviteActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                // Clearing the gate lets a later poll accept a binding record again, though
                // polling has already been stopped by setConfigSuccess.
                mBindSuccessEnable = false;
            }
        });
    }

    /**
     * 配网成功后删除latest
     * */
    private void resetHistoryId(int uid) {
        // Clearing the latest record keeps it from being taken as a new binding on a later poll.
        // The result is ignored both ways.
        BenewApi.getInstance().deleteBindHistoryLatest(uid, new BaseObserver<Done>() {
            @Override
            public void onSuccess(Done done) {
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * 配网失败
     */
    private void setConfigFail() {
        // Clearing the running flag before stopping the timers keeps onRestart from resuming them
        // after the failure screen opens.
        mBindSuccessEnable = false;
        mConfigRunning = false;
        stopTimer();
        stopTimerOutListener();
        UtToast.showToast("配置超时");
        //配网失败次数加1
        int count = UtSharePreferences.getInstance("ntt_sp_file_config").getInt("preferences_config_failure_count");
        UtSharePreferences.getInstance("ntt_sp_file_config").put("preferences_config_failure_count", ++count);

        //进入重试页面
        toConfigFailureActivity();
    }

    /**
     * 跳转至配网失败
     */
    private void toConfigFailureActivity() {
        Intent intent = new Intent(mContext, ConfigFailureActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 指定时间后配网失败
     */
    private void startTimerOutListener() {
        // Ticks start after 1 s and repeat each second; the tick where mTimerCount reaches 121
        // (TIMER_OUT_DURATION + 1) triggers the failure, about 121 s after the start.
        if (mTimerConfig == null) {
            mTimerConfig = new Timer();
            TimerTask timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    mTimerCount++;
                    if (mTimerCount > TIMER_OUT_DURATION) {
                        // TimerTask runs on the Timer's own thread, so the failure handling, which
                        // touches views and starts an activity, is posted to the UI thread.
                        runOnUiThread(() -> setConfigFail());
                    }
                }
            };
            mTimerConfig.schedule(timeoutTask, 1000, 1000);
        }
    }

    /**
     * 重置配网超时定时器
     */
    private void stopTimerOutListener() {
        mTimerCount = 0;
        if (mTimerConfig != null) {
            // Cancelling a Timer makes it unusable, so the field is nulled and the next start
            // builds a new one.
            mTimerConfig.cancel();
            mTimerConfig = null;
        }
    }

    /**
     * 轮询最近绑定记录，15秒内创建的记录视为本次配网成功
     */
    private void startTimer() {
        if (mTimerBinding == null) {
            mTimerBinding = new Timer();
            TimerTask bindHistoryLatestTask = new TimerTask() {
                @Override
                public void run() {
                    BenewApi.getInstance().getBindHistoryLatest(new BaseObserver<BindingLatest>() {
                        @Override
                        public void onSuccess(BindingLatest bindingLatest) {
                            // Accepts a record created less than 15000 ms before the server's own
                            // now, for example now 20 s past the minute and created at 8 s gives
                            // 12000 ms. Both times come from the server, so the device clock does
                            // not matter.
                            if ((bindingLatest.getNow().getTime() - bindingLatest.getCreated().getTime()) < 15000 && !mBindSuccessEnable) {
                                // Set before the bind call so later responses, which may still
                                // arrive from requests already sent, are ignored.
                                mBindSuccessEnable = true;
                                executeBindDevice(bindingLatest.getDeviceId(), bindingLatest.getUid());
                            }
                        }

                        @Override
                        public void onFailure(ResponseError t) {
                        }
                    });
                }
            };
            // The first poll fires immediately, then every 500 ms.
            mTimerBinding.schedule(bindHistoryLatestTask, 0, 500);
        }
    }

    private void stopTimer() {
        if (mTimerBinding != null) {
            mTimerBinding.cancel();
            mTimerBinding = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground, including opening any next screen, stops polling and the
        // timeout. onRestart starts them again while configuration is still running.
        stopTimer();
        stopTimerOutListener();
        // Clearing the gate lets polls resumed by onRestart accept a binding record again.
        mBindSuccessEnable = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mConfigRunning) {
            startTimerOutListener();
            startTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending guide-dialog runnable so it can't run after destruction.
        if(mDialogHandler != null && mDialogRunnable != null) {
            mDialogHandler.removeCallbacks(mDialogRunnable);
        }
    }

    private void setButtonStyle() {
        mConfigExitBtn.setText("退出配置");
        mConfigExitBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // The exit button gets the same active style as the dialog's OK button.
        new GradientDrawableWidget().setupActiveStatus(mConfigExitBtn);
    }

    @Override
    protected int getLayoutId() {
        // Layout resource that BaseActivity inflates for this screen.
        return R.layout.activity_config_qr_code;
    }

}
