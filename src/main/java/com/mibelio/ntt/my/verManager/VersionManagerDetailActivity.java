/*
 * Shows one firmware version passed in the launching Intent and drives a device upgrade to it.
 * setupViews fills the labels and decides whether the update button shows; a click goes through a
 * confirmation dialog into handleUpdate, which checks device status and battery before
 * startUpgrade shows a blocking progress dialog, sends the upgrade command and starts a polling
 * timer. The timer thread asks NetHelper for upgrade progress and posts to VersionDetailHandler,
 * whose main-thread check fails the upgrade on timeout. UpgradeInfo events from EventBus either
 * count empty replies toward failure or end in success. The dialog, timer, timestamps and
 * empty-reply counter are shared state, reset by dismissUpdateDialog and stopTimer.
 */
package com.mibelio.ntt.my.verManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.model.UpgradeInfo;
import com.mibelio.ntt.model.VersionInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VersionManagerDetailActivity extends BaseActivity{

    private Context mContext;
    private Timer mUpgradeTimer = null;
    /**
     * Time of the upgrade start or of the last UpgradeInfo event; handleUpdateTimeout measures
     * silence from here.
     */
    private Date mUpdateReceiveDate;
    /**
     * Time the timer last sent a progress query; written on the timer thread and read on the main
     * thread.
     */
    private Date mUpdateSendDate;
    /**
     * Created during construction on the main thread, so its messages are handled on the main
     * looper.
     */
    private VersionDetailHandler mVersionDetailHandler = new VersionDetailHandler(this);
    private static final int HANDLER_UPGRADE_TIMEOUT = 257;
    private VersionInfo mVersionInfo;
    private DialogPlus mDeviceUpdateDialog = null;
    /**
     * Counts empty-message UpgradeInfo replies for the unchanged version since the last
     * dismissUpdateDialog; the tenth fails the upgrade.
     */
    private int mUpdateEmptyMsgCount = 0;

    @BindView(R.id.version_manager_detail_code)
    TextView mVersionManagerDetailCode;
    @BindView(R.id.version_manager_detail_date)
    TextView mVersionManagerDetailDate;
    @BindView(R.id.version_manager_detail_info)
    TextView mVersionManagerDetailInfo;
    @BindView(R.id.version_manager_detail_update_btn)
    Button mVersionManagerDetailUpdateBtn;
    @BindView(R.id.version_manager_detail_update_layout)
    LinearLayout mVersionManagerDetailUpdateLayout;


    @Override
    protected void loadView() {
        // Registered here so onUpgradeInfo receives events for the whole life of the screen;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        mContext = this;
        setupViews();
    }

    private void setupViews() {
        setBaseActionBarView("版本详情");
        // Without a 'versionBundle' parcelable every label keeps its layout text and the button
        // gets no click listener.
        if(getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().getParcelable("versionBundle")!=null){
            mVersionInfo = getIntent().getExtras().getParcelable("versionBundle");
            if(mVersionInfo==null){
                return;
            }
            mVersionManagerDetailCode.setText("版本："+formatVersionInfo(mVersionInfo.getVersion()));
            mVersionManagerDetailDate.setText("更新日期："+ UtStringHelper.formatDateStrYMD(mVersionInfo.getCreated()));
            if(mVersionInfo.getInfo()!=null && mVersionInfo.getInfo().length()>0){
                mVersionManagerDetailInfo.setText(mVersionInfo.getInfo());
            }else {
                mVersionManagerDetailInfo.setText("解决了一些已知问题");
            }
            AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
            // With no current baby or a null swVer, the update layout keeps its layout visibility
            // and the button has no listener.
            if(currentBaby!=null && currentBaby.getSwVer()!=null){
                String babySwVer = currentBaby.getSwVer();
                if(babySwVer!=null && formatVersionInfo(babySwVer).equals(formatVersionInfo(mVersionInfo.getVersion()))){//当前版本
                    mVersionManagerDetailUpdateLayout.setVisibility(View.VISIBLE);
                    mVersionManagerDetailUpdateBtn.setText("当前版本");
                    mVersionManagerDetailUpdateBtn.setEnabled(false);
                    mVersionManagerDetailUpdateBtn.setBackgroundResource(R.drawable.shape_rect_solid_black_4_corners_100);
                }else {
                    if(mVersionInfo.isAvailable()){
                        mVersionManagerDetailUpdateLayout.setVisibility(View.VISIBLE);
                        mVersionManagerDetailUpdateBtn.setOnClickListener(onClickListener);
                        mVersionManagerDetailUpdateBtn.setEnabled(true);
                    }else {
                        mVersionManagerDetailUpdateLayout.setVisibility(View.GONE);
                    }
                }
            }
        }


    }

    private String formatVersionInfo(String info){
        String[] splitVersions = info.split("\\.");
        if(splitVersions.length>3){
            return info.substring(0,info.lastIndexOf("."));
        }else {
            return info;
        }
    }

    private void showUpdateTips(){
        new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("确定要升级软件？")
                .setPositiveButton("取消",null)
                .setNegativeButton("确定", (dialog, which) -> {
                    // Dismissing first keeps the confirmation off the screen before handleUpdate
                    // opens its own dialog or toast.
                    dialog.dismiss();
                    handleUpdate();
                }).create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling starts unless the status is 1; onPause stops it again when the current baby has
        // a device id.
        if (DeviceInfoManager.getInstance().getDeviceStatus() != 1){
            NetHelper.getInstance().setVboxPoll(true); //开启轮询设备信息
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if(currentBaby!=null && currentBaby.getDeviceId()!=null){
            NetHelper.getInstance().setVboxPoll(false); //关闭轮询设备信息
        }
    }

    //处理升级
    private void handleUpdate() {
        // Two rule sets by codename. For 'device', status 0 upgrades and 100 asks to power on. For
        // any other codename, 2 shows the no-device toast, 1 or 100 ask to power on, and 0
        // upgrades only when battery is above 20, so a reading of exactly 20 shows the low-battery
        // tip. A null baby or codename does nothing.
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby != null && currentBaby.getCodeName() != null) {
            if ("device".equals(currentBaby.getCodeName())) {
                if(DeviceInfoManager.getInstance().getDeviceStatus()==0){
                    startUpgrade();
                }else if(DeviceInfoManager.getInstance().getDeviceStatus()==100){
                    showPowerOnTips();
                }else {
                    UtToast.showToast(getString(R.string.setting_upgrade_no_connect_device_tips));
                }
            } else {
                if(DeviceInfoManager.getInstance().getDeviceStatus()==2){
                    UtToast.showToast(getString(R.string.setting_upgrade_no_connect_device_tips));
                }else if(DeviceInfoManager.getInstance().getDeviceStatus()==1
                        || DeviceInfoManager.getInstance().getDeviceStatus()==100){ //开机提示
                    showPowerOnTips();
                }else if(DeviceInfoManager.getInstance().getDeviceStatus()==0){
                    if(DeviceInfoManager.getInstance().getBatteryValue()>20){
                        startUpgrade();
                    }else {
                        showLowBatteryTips();
                    }
                }else {
                    UtToast.showToast(getString(R.string.setting_upgrade_no_connect_device_tips));
                }
            }
        }

    }

    private void showPowerOnTips(){
        new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("牛听听已关机，请先开机！")
                .setPositiveButton("暂不开机",null)
                .setNegativeButton("立刻开机", (dialog, which) -> {
                    dialog.dismiss();
                    // Only the power-on command is sent; the user has to tap update again to start
                    // the upgrade.
                    NetHelper.getInstance().sendPowerOnCmd();
                }).create().show();
    }

    //请求升级
    private void startUpgrade() {
        if (mVersionInfo != null) {
            showDeviceUpdateDialog();
            // The receive time is set before the timer starts, so the first timeout check measures
            // from the moment the command goes out.
            mUpdateReceiveDate = new Date();
            sendUpdateCmd();
            startTimer();
        }

    }

    private void sendUpdateCmd() {
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        // With no current baby or swVer nothing is sent, yet startUpgrade still shows the dialog
        // and starts the timer.
        if(currentBaby==null || currentBaby.getSwVer()==null){
            return;
        }
        // When versionCompareUpdate returns false, a copy is sent whose url is set to the firmware
        // URL; otherwise mVersionInfo itself goes out.
        if(!UtStringHelper.versionCompareUpdate(currentBaby.getSwVer(),mVersionInfo.getVersion())){
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.setInfo(mVersionInfo.getInfo());
            versionInfo.setVersion(mVersionInfo.getVersion());
            versionInfo.setToneVer(mVersionInfo.getToneVer());
            versionInfo.setToneUrl(mVersionInfo.getToneUrl());
            versionInfo.setCreated(mVersionInfo.getCreated());
            versionInfo.setType(mVersionInfo.getType());
            versionInfo.setAccess(mVersionInfo.getAccess());
            versionInfo.setHash(mVersionInfo.getHash());
            versionInfo.setAvailable(mVersionInfo.isAvailable());
            versionInfo.setFirmwareUrl(mVersionInfo.getFirmwareUrl());
            versionInfo.setForced(mVersionInfo.isForced());
            versionInfo.setUid(mVersionInfo.getUid());
            versionInfo.setUrl(mVersionInfo.getFirmwareUrl());
            NetHelper.getInstance().sendDeviceUpgrade(versionInfo);
        }else {
            NetHelper.getInstance().sendDeviceUpgrade(mVersionInfo);
        }
    }



    private void showLowBatteryTips(){
        new CmAlertDialog(mContext).getInstance()
                .setTitle(getString(R.string.cm_dialog_string_1))
                .setMessage(getString(R.string.fragment_find_main_string_1))
                .setNegativeButton(getString(R.string.cm_dialog_string_2), null).create().show();
    }

    //监测升级超时计时器
    private void startTimer(){
        // The null check keeps a repeated startUpgrade from starting a second timer; stopTimer
        // clears the field so a later upgrade can start one.
        if(mUpgradeTimer==null){
            mUpgradeTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Removing any pending message before sending keeps at most about one timeout
                    // check queued on the main thread.
                    if(mVersionDetailHandler.hasMessages(HANDLER_UPGRADE_TIMEOUT)){
                        mVersionDetailHandler.removeMessages(HANDLER_UPGRADE_TIMEOUT);
                    }
                    mVersionDetailHandler.sendEmptyMessage(HANDLER_UPGRADE_TIMEOUT);
                    NetHelper.getInstance().sendGetDeviceUpgradeInfo();
                    mUpdateSendDate = new Date();
                }
            };
            // First tick after 3000 ms, then every 2000 ms, on the Timer's own thread, which is
            // why the check is routed through the handler.
            mUpgradeTimer.schedule(task,3000,2000);
        }
    }

    private void stopTimer(){
        if(mUpgradeTimer!=null){
            // A cancelled Timer cannot be scheduled again, so the field is nulled for startTimer
            // to create a new one.
            mUpgradeTimer.cancel();
            mUpgradeTimer = null;
        }
    }

    //升级超时处理
    private void handleUpdateTimeout() {
        // Fails only when no UpgradeInfo has arrived for long enough that isDateExpire(...,600) is
        // true, while a query went out recently enough that isDateExpire(...,5) is false. Each
        // onUpgradeInfo event moves the first clock forward.
        if(mUpdateReceiveDate!=null && UtStringHelper.isDateExpire(mUpdateReceiveDate,600) && !UtStringHelper.isDateExpire(mUpdateSendDate,5)){
            AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
            String msg;
            // Three codenames get their own failure text; any other codename, or a null baby, gets
            // the general one.
            if(currentBaby!=null && currentBaby.getCodeName()!=null && ("redBoy".equals(currentBaby.getCodeName()) || "ntt001c".equals(currentBaby.getCodeName())
                    || "ntt001w".equals(currentBaby.getCodeName()))){
                msg = getString(R.string.setting_upgrade_failure_device_ntt_p_tips);
            }else {
                msg = getString(R.string.setting_upgrade_failure_device_ntt_tips);
            }
            handleUpgradeFailure(msg,true);
        }

    }

    //展示升级提示框（开始升级）
    private void showDeviceUpdateDialog(){
        // Built once per upgrade attempt; dismissUpdateDialog nulls it so the next attempt builds
        // a fresh one. setCancelable(false) keeps it up until success, failure or onDestroy
        // dismisses it.
        if(mDeviceUpdateDialog==null){
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.cm_dialogprogress_layout, null);
            TextView messageTv = contentView.findViewById(R.id.dialog_progress_message);
            messageTv.setText(getString(R.string.setting_upgrade_start_message_tips));
            mDeviceUpdateDialog = DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(contentView))
                    .setGravity(Gravity.CENTER)
                    .setContentHeight(UtUIHelper.dipToPx(mContext,120))
                    .setContentBackgroundResource(R.color.transparent)
                    .setCancelable(false)
                    .create();
            mDeviceUpdateDialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
            mDeviceUpdateDialog.show();
        }
    }

    //隐藏升级提示框
    private void dismissUpdateDialog(){
        // Resetting the counter here ties it to one dialog's lifetime, so empty replies from an
        // earlier attempt don't count toward the next failure.
        mUpdateEmptyMsgCount = 0;
        if(mDeviceUpdateDialog!=null){
            mDeviceUpdateDialog.dismiss();
            mDeviceUpdateDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeInfo(UpgradeInfo upgradeInfo){
        if(upgradeInfo==null){
            return;
        }
        // Any event, even one with an empty message, counts as a reply and postpones the failure
        // in handleUpdateTimeout.
        mUpdateReceiveDate = new Date();
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if(currentBaby!=null){
            // A reported version that still equals the stored swVer after formatVersionInfo means
            // not upgraded yet. Any other version, or a null swVer, is taken as success.
            if(currentBaby.getSwVer()!=null && formatVersionInfo(currentBaby.getSwVer()).equals(formatVersionInfo(upgradeInfo.getVer()))){
                if(upgradeInfo.getMsg()==null || upgradeInfo.getMsg().length()==0){
                    mUpdateEmptyMsgCount++;
                    // Non-empty replies for the same version neither add to nor reset the counter;
                    // this failure path shows a toast rather than a dialog.
                    if(mUpdateEmptyMsgCount>=10){ //连续收到10条无效信息
                        handleUpgradeFailure(getString(R.string.setting_upgrade_device_failure),false);
                    }
                }
            }else {//升级成功
                showUpdateSuccessTips();

            }
        }
    }

    private void handleUpgradeFailure(String msg, boolean isShowDialog){
        this.dismissUpdateDialog();
        this.stopTimer();
        // A null or empty msg still tears down the dialog and timer, but shows nothing. isShowDialog
        // picks a dialog (true) over a warning toast (false).
        if(msg!=null && msg.length()>0){
            if(isShowDialog){
                new CmAlertDialog(mContext).getInstance()
                        .setTitle("温馨提示")
                        .setMessage(msg)
                        .setNegativeButton("知道了", null).create().show();
            }else {
                UtToast.showWarningToast(getApplicationContext(),msg);
            }

        }
    }

    private void showUpdateSuccessTips(){
        this.dismissUpdateDialog();
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby != null && currentBaby.getSwVer()!=null) {
            // Overwriting the stored version means later checks in setupViews and onUpgradeInfo
            // compare against the new version; a null swVer stays null.
            currentBaby.setSwVer(mVersionInfo.getVersion()); //需要立即更新当前版本号
        }
        setResultData();
        setCurrentVersionViews();
        this.stopTimer();
        UtToast.showToast(getString(R.string.setting_upgrade_device_success));
    }

    private void setCurrentVersionViews(){
        mVersionManagerDetailUpdateBtn.setText("当前版本");
        mVersionManagerDetailUpdateBtn.setEnabled(false);
        mVersionManagerDetailUpdateBtn.setBackgroundResource(R.drawable.shape_rect_solid_black_4_corners_100);
    }

    private void setResultData(){
        Intent data = new Intent();
        // The launching screen receives RESULT_OK with 'updateSuccess' set to true.
        data.putExtra("updateSuccess", true);
        setResult(Activity.RESULT_OK, data);
    }

    @Override
    protected void onDestroy() {
        // The timer stops first so no more checks are posted while the dialog and EventBus
        // registration are torn down.
        this.stopTimer();
        this.dismissUpdateDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_manager_detail;
    }

    private View.OnClickListener onClickListener = v ->{
        showUpdateTips();
    };


    private static class VersionDetailHandler extends Handler{
        private WeakReference<VersionManagerDetailActivity> mReference;
        VersionDetailHandler(VersionManagerDetailActivity activity){
            mReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // The activity is held weakly, so a queued message doesn't keep it alive; once it has
            // been collected, the message is ignored.
            VersionManagerDetailActivity activity = mReference.get();
            if(activity!=null){
                switch (msg.what){
                    case HANDLER_UPGRADE_TIMEOUT:
                        activity.handleUpdateTimeout();
                        break;
                }
            }

        }
    }
}
