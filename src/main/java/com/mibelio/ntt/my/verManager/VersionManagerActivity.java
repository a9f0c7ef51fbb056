/*
 * Shows a paged list of firmware versions from the server and lets the user open a version's
 * details or ask to upgrade the device to it, then follows that upgrade until it succeeds, fails
 * or times out. Scrolling to the end while more data remains raises mOffset by mLimit and fetches
 * the next page, which responseSuccessData appends to mVersionList, while offset 0 replaces the
 * list and rebuilds the adapter. An upgrade passes through showUpdateTips, the device-status
 * checks in handleUpdate and then startUpgrade, which shows a progress dialog that cannot be
 * cancelled, sends the command and starts a polling timer. Reports come back through
 * onUpgradeInfo, and timer ticks run handleUpdateTimeout on the main thread. Success or failure
 * dismisses the dialog and stops the timer, and success also reloads the list and sets a result
 * for the caller.
 */
package com.mibelio.ntt.my.verManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.adapter.RecycleAdapterVersionInfo;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.model.ApplyRcRet;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.UpgradeInfo;
import com.mibelio.ntt.model.VersionInfo;
import com.mibelio.ntt.model.VersionList;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VersionManagerActivity extends BaseActivity {

    /**
     * The `what` code that each timer tick posts to mVersionHandler, so the timeout check runs on
     * the main thread instead of the timer thread.
     */
    private static final int HANDLER_UPGRADE_TIMEOUT = 0x101;
    private static final int REQUEST_CODE_VERSION_DETAIL = 0x102; //查看升级列表详项编码

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    private Context mContext;
    /**
     * Start index of the next page request; setting it back to 0 reloads from the top and makes
     * responseSuccessData replace the list instead of appending to it.
     */
    private int mOffset = 0;  //加载偏移量
    private int mLimit = 20;  //加载个数
    private boolean mIsLoading = false; //是否正在加载数据
    /**
     * Set to true only when a first page arrives that is not empty, and set to false once mOffset
     * + mLimit reaches mTotal.
     */
    private boolean mHasMoreData = false; //是否还有更多数据可供加载

    private int mTotal;  //服务器端数据总数

    private RecycleAdapterVersionInfo mRecycleAdapterVersionInfo;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Shared by the adapter and both click listeners: later pages are added into this same list
     * object, so adapter positions index it directly.
     */
    private List<VersionInfo> mVersionList;

    @Override
    protected void loadView() {
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    @Override
    protected void onRefreshData() {
        getVersionList();
    }

    private void setupViews() {
        mContext = this;
        mLinearLayoutManager = new LinearLayoutManager(this);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);

        setBaseActionBarView("\u7248\u672c\u5217\u8868");

        getVersionList();
    }

    /**
     * mIsLoading is set before the request, so the scroll listener cannot start a second request
     * while this one is pending; responseSuccessData clears it.
     */
    private void getVersionList() {
        mIsLoading = true;

        BenewApi.getInstance().getVersionList(mOffset, mLimit, new BenewBaseObserver<VersionList>() {
            @Override
            public void onSuccess(VersionList s) {
                responseSuccessData(s);
            }

            @Override
            public void onFailure(ResponseError t) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * With mLimit 20 and a total of 45, pages load at offsets 0, 20 and 40. After the first page,
     * 20 >= 45 is false and more data stays available; after the third, 40 + 20 >= 45 turns
     * mHasMoreData off.
     */
    private void responseSuccessData(VersionList versionList) {
        setBaseViewState(VIEW_STATE_NORMAL);

        if (versionList != null) {
            mTotal = versionList.getTotal();

            // Offset 0 means a first load or a refresh, so a new adapter is built around the fresh
            // list.
            if (mOffset == 0) {
                mVersionList = versionList.getUpdateList();

                if (mVersionList != null && mVersionList.size() > 0) {
                    mHasMoreData = true;

                    mRecycleAdapterVersionInfo = new RecycleAdapterVersionInfo(R.layout.layout_version_manager_item, mVersionList);
                    mCmRecycleView.setAdapter(mRecycleAdapterVersionInfo);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterVersionInfo.setOnItemChildClickListener(onItemChildClickListener);
                    mRecycleAdapterVersionInfo.setOnItemClickListener(onItemClickListener);
                } else {
                    setBaseViewState(VIEW_STATE_EMPTY_DATA);  //无数据可加载 调用空视图
                }
            } else {
                // Later pages go into the list object the adapter already holds, so
                // notifyDataSetChanged is enough to show them.
                if (mVersionList != null) {
                    mVersionList.addAll(versionList.getUpdateList());
                }

                if (mRecycleAdapterVersionInfo != null) {
                    mRecycleAdapterVersionInfo.notifyDataSetChanged();
                }
            }

            if ((mOffset + mLimit) >= mTotal) {
                mHasMoreData = false;
            }
        }

        mIsLoading = false;
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // This only acts once scrolling has settled. With 20 items, lastIndex is 19, and when
            // position 19 becomes visible with no request pending, mOffset moves from 0 to 20 and
            // the next page is fetched.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLinearLayoutManager != null) {
                int last = mLinearLayoutManager.findLastVisibleItemPosition();
                int lastIndex = mLinearLayoutManager.getItemCount() - 1;

                if (last >= lastIndex && mHasMoreData && !mIsLoading) {
                    //可以加载
                    mOffset += mLimit;
                    getVersionList();
                }
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The size check skips a position that is no longer in the list.
            if (mVersionList != null && mVersionList.size() > position) {
                VersionInfo versionInfo = mVersionList.get(position);

                Intent intent = new Intent(mContext, VersionManagerDetailActivity.class);

                Bundle bundle = new Bundle();
                // The detail screen receives the version under the key "versionBundle", and the
                // request code lets onActivityResult recognise its reply.
                bundle.putParcelable("versionBundle", versionInfo);
                intent.putExtras(bundle);

                startActivityForResult(intent, REQUEST_CODE_VERSION_DETAIL);
            }
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // A click on a child view inside a row records the upgrade target before the confirm
            // dialog opens; startUpgrade and sendUpdateCmd read mSelectVersionInfo later.
            if (mVersionList != null && mVersionList.size() > position) {
                mSelectVersionInfo = mVersionList.get(position);

                showUpdateTips();
            }
        }
    };

    /**
     * Only the negative button's handler goes on to handleUpdate; the positive button only
     * dismisses the dialog.
     */
    private void showUpdateTips() {
        new CmAlertDialog(mContext).getInstance().setTitle("\u6e29\u99a8\u63d0\u793a")
                .setMessage("\u786e\u5b9a\u8981\u5347\u7ea7\u8f6f\u4ef6\uff1f")
                .setPositiveButton("\u53d6\u6d88",
                        (dialog, which) -> {
                            dialog.dismiss(); //取消升级
                        }
                ).setNegativeButton("\u786e\u8ba4",
                (dialog, which) -> {
                    dialog.dismiss();

                    handleUpdate(); //判断与处理升级
                }
        ).create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Polling is turned on for any device status except 1; onPause turns it off only when a
        // current baby with a device id exists.
        if (DeviceInfoManager.getInstance().getDeviceStatus() != 1) {
            NetHelper.getInstance().setVboxPoll(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();

        if (baby != null && baby.getDeviceId() != null) {
            NetHelper.getInstance().setVboxPoll(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without result data nothing happens, so a detail screen that closes without an intent
        // never triggers a refresh.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_VERSION_DETAIL) {
            // A reported success reloads the list from offset 0 and also records this screen's own
            // result, so its caller refreshes too.
            if (data.getBooleanExtra("updateSuccess", false)) {
                //版本升级成功
                mOffset = 0;
                getVersionList(); //刷新列表

                setResultData(); //更改当前版本信息
            }
        }
    }

    /**
     * This only stores RESULT_OK with refreshVersionInfo set to true; the caller receives it when
     * this activity finishes.
     */
    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra("refreshVersionInfo", true);
        setResult(RESULT_OK, intent);
    }

    /**
     * 处理升级
     */
    private void handleUpdate() {
        // The path depends on the current baby's code name and on the status from
        // DeviceInfoManager. Without a baby or a code name, nothing happens.
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();

        if (baby == null || baby.getCodeName() == null) {
            return;
        }

        // For the code name "device", status 0 starts the upgrade at once, 100 shows the power-on
        // prompt, and any other status shows the not-connected toast; battery is not checked here.
        if ("device".equals(baby.getCodeName())) {
            if (DeviceInfoManager.getInstance().getDeviceStatus() == 0) {
                startUpgrade(); //开始更新
            } else if (DeviceInfoManager.getInstance().getDeviceStatus() == 100) {
                showPowerOnTips(); //显示开机提醒
            } else {
                UtToast.showToast(getString(R.string.setting_upgrade_no_connect_device_tips));
            }
        } else {
            // For other code names, the order matters: status 2 gives the toast, 100 or 1 gives
            // the power-on prompt, and only status 0 reaches the battery check.
            if (DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
                UtToast.showToast(getString(R.string.setting_upgrade_no_connect_device_tips));
                return;
            }

            if (DeviceInfoManager.getInstance().getDeviceStatus() == 100
                    || DeviceInfoManager.getInstance().getDeviceStatus() == 1) {
                showPowerOnTips();
                return;
            }

            if (DeviceInfoManager.getInstance().getDeviceStatus() == 0) {
                // The battery value must be strictly above 20, so a reading of exactly 20 shows
                // the low-battery dialog.
                if (DeviceInfoManager.getInstance().getBatteryValue() > 20) {
                    startUpgrade();
                } else {
                    showLowBatteryTips();
                }
            } else {
                UtToast.showToast(getString(R.string.setting_upgrade_no_connect_device_tips));
            }
        }
    }

    /**
     * Only the negative button acts: it dismisses the dialog and sends the power-on command. The
     * positive button has no listener.
     */
    private void showPowerOnTips() {
        new CmAlertDialog(mContext).getInstance().setTitle("\u6e29\u99a8\u63d0\u793a")
                .setMessage("\u725b\u542c\u542c\u5df2\u5173\u673a\uff0c\u8bf7\u5148\u5f00\u673a\uff01")
                .setPositiveButton("\u6682\u4e0d\u5f00\u673a",
                        null
                ).setNegativeButton("\u7acb\u523b\u5f00\u673a",
                (dialog, which) -> {
                    dialog.dismiss();
                    NetHelper.getInstance().sendPowerOnCmd(); //立即开机
                }
        ).create().show();
    }

    /**
     * Set when the command is sent and again on every upgrade report; handleUpdateTimeout measures
     * the silence since this time.
     */
    private Date mUpdateReceiveDate; //更新消息接收时间
    /**
     * Set at the end of each timer tick, after the status query has been sent.
     */
    private Date mUpdateSendDate; //更新消息发送时间
    /**
     * Nothing happens unless a version was selected. The receive time is stamped before sending,
     * so the timeout window starts now even if no report ever arrives.
     */
    private void startUpgrade() {
        if (mSelectVersionInfo != null) {
            showDeviceUpdateDialog();

            mUpdateReceiveDate = new Date();
            sendUpdateCmd();

            //更新超时检测
            startTimer();
        }
    }

    /**
     * The version chosen in the row's child-click handler; it is the target for sendUpdateCmd and
     * for the cached version in showUpdateSuccessTips.
     */
    private VersionInfo mSelectVersionInfo;

    /**
     * 发送升级命令
     */
    private void sendUpdateCmd() {
        // Nothing is sent without a current baby and its software version. When
        // UtStringHelper.versionCompareUpdate returns false for the current version against the
        // target, a copy is sent; otherwise the selected object is sent as it is.
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();

        if (baby == null || baby.getSwVer() == null) {
            return;
        }

        if (!UtStringHelper.versionCompareUpdate(baby.getSwVer(), mSelectVersionInfo.getVersion())) {
            /**
             * 强制更新其他版本
             */
            VersionInfo newInfo = new VersionInfo();
            newInfo.setInfo(mSelectVersionInfo.getInfo());
            newInfo.setVersion(mSelectVersionInfo.getVersion());
            newInfo.setToneVer(mSelectVersionInfo.getToneVer());
            newInfo.setToneUrl(mSelectVersionInfo.getToneUrl());
            newInfo.setCreated(mSelectVersionInfo.getCreated());
            newInfo.setType(mSelectVersionInfo.getType());
            newInfo.setAccess(mSelectVersionInfo.getAccess());
            newInfo.setHash(mSelectVersionInfo.getHash());
            newInfo.setAvailable(mSelectVersionInfo.isAvailable());
            newInfo.setFirmwareUrl(mSelectVersionInfo.getFirmwareUrl());
            newInfo.setForced(mSelectVersionInfo.isForced());
            newInfo.setUid(mSelectVersionInfo.getUid());

            //改为正常的firmware_url
            newInfo.setUrl(mSelectVersionInfo.getFirmwareUrl());

            NetHelper.getInstance().sendDeviceUpgrade(newInfo);
        } else {
            //检测更新
            NetHelper.getInstance().sendDeviceUpgrade(mSelectVersionInfo);
        }
    }

    private void showLowBatteryTips() {
        new CmAlertDialog(mContext).getInstance().setTitle(getString(R.string.cm_dialog_string_1))
                .setMessage(R.string.fragment_find_main_string_1)
                .setNegativeButton(getString(R.string.cm_dialog_string_2),
                        null
                ).create().show();
    }

    /**
     * Non-null exactly while polling runs. startTimer does nothing while a timer exists, and
     * stopTimer clears it so a later upgrade can start again.
     */
    private Timer mUpgradeTimer = null;
    /**
     * 开启升级定时器
     * 每2s执行一次检测(从升级消息发送开始计时)
     * 如果超时10分钟 停止检测
     */
    private void startTimer() {
        if (mUpgradeTimer == null) {
            mUpgradeTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Any pending timeout message is removed before a new one is posted, so slow
                    // handling cannot pile up checks in the queue.
                    if (mVersionHandler.hasMessages(HANDLER_UPGRADE_TIMEOUT)) {
                        mVersionHandler.removeMessages(HANDLER_UPGRADE_TIMEOUT);
                    }

                    mVersionHandler.sendEmptyMessage(HANDLER_UPGRADE_TIMEOUT);

                    NetHelper.getInstance().sendGetDeviceUpgradeInfo();

                    mUpdateSendDate = new Date();
                }
            };

            // The first tick runs after 3000 ms, then one runs every 2000 ms until stopTimer
            // cancels the timer.
            mUpgradeTimer.schedule(task, 3000, 2000);
        }
    }

    /**
     * 停止升级定时器
     */
    private void stopTimer() {
        if (mUpgradeTimer != null) {
            mUpgradeTimer.cancel();
            mUpgradeTimer = null;
        }
    }

    private VersionHandler mVersionHandler = new VersionHandler(this);
    /**
     * The activity is held only weakly, so queued messages do not keep a finished activity alive;
     * messages that arrive after it has been collected are dropped.
     */
    private static class VersionHandler extends Handler {
        private WeakReference<VersionManagerActivity> mReference;

        VersionHandler(VersionManagerActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VersionManagerActivity activity = mReference.get();

            if (activity == null) {
                return;
            }

            if (msg.what == HANDLER_UPGRADE_TIMEOUT) {
                activity.handleUpdateTimeout(); //处理升级超时
            }
        }
    }

    private void handleUpdateTimeout() {
        // isDateExpire is called with 10 * 60 against the last report time and with 5 against the
        // last query time. Failure is reported only when the first call returns true and the
        // second returns false, and it is shown as a dialog; three listed code names get a
        // different message.
        if (mUpdateReceiveDate != null && UtStringHelper.isDateExpire(mUpdateReceiveDate, 10 * 60)) { //与上次消息接收时间比较是否超时 10分钟
            //超过标准
            if (!UtStringHelper.isDateExpire(mUpdateSendDate, 5)) { //上次发送消息是否在5秒内
                //升级失败
                AccountBaby baby = AccountManager.getInstance().getCurrentBaby();

                if (baby != null && baby.getCodeName() != null
                        && ("redBoy".equals(baby.getCodeName()) ||
                        "ntt001c".equals(baby.getCodeName()) ||
                        "ntt001w".equals(baby.getCodeName()))) {
                    handleUpgradeFailure(getString(R.string.setting_upgrade_failure_device_ntt_p_tips), true);
                } else {
                    handleUpgradeFailure(getString(R.string.setting_upgrade_failure_device_ntt_tips), true);
                }
            }
        }
    }

    /**
     * Non-null while the progress dialog is shown; it is cleared in dismissUpdateDialog.
     */
    private DialogPlus mDeviceUpdateDialog = null;
    /**
     * 显示更新提示框
     */
    private void showDeviceUpdateDialog() {
        // Only one progress dialog exists at a time. Because it cannot be cancelled, it stays
        // until success, failure or onDestroy dismisses it.
        if (mDeviceUpdateDialog == null) {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.cm_dialogprogress_layout, null);

            TextView dialogProgressMessage = viewGroup.findViewById(R.id.dialog_progress_message);
            dialogProgressMessage.setText(getString(R.string.setting_upgrade_start_message_tips));

            mDeviceUpdateDialog = DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(viewGroup))
                    .setGravity(Gravity.CENTER)
                    .setContentHeight(UtUIHelper.dipToPx(mContext, 120))
                    .setContentBackgroundResource(R.color.transparent)
                    .setCancelable(false)
                    .create();

            // The content background is transparent, so the rounded background is set on the
            // holder view after create().
            mDeviceUpdateDialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);

            mDeviceUpdateDialog.show();
        }
    }

    /**
     * Reset whenever the progress dialog is dismissed, so each upgrade attempt counts from zero.
     */
    private int mUpdateEmptyMsgCount = 0; //更新信息为空的消息数
    private void dismissUpdateDialog() {
        mUpdateEmptyMsgCount = 0;

        if (mDeviceUpdateDialog != null) {
            mDeviceUpdateDialog.dismiss();
            mDeviceUpdateDialog = null;
        }
    }

    /**
     * EventBus delivers this on the main thread. Any report that is not null refreshes
     * mUpdateReceiveDate and so restarts the ten-minute window, even when the baby lookup below
     * returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeInfo(UpgradeInfo upgradeInfo) {
        if (upgradeInfo == null) {
            return;
        }

        mUpdateReceiveDate = new Date();

        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if (baby == null || baby.getSwVer() == null) {
            return;
        }

        //截取版本号到3号位
        String swVer = formatVersionInfo(baby.getSwVer());
        String updateVer = formatVersionInfo(upgradeInfo.getVer());

        if (swVer.equals(updateVer)) {
            if (upgradeInfo.getMsg() == null || upgradeInfo.getMsg().length() == 0) {
                mUpdateEmptyMsgCount += 1;

                //累计10次消息为空 升级失败
                if (mUpdateEmptyMsgCount >= 10) {
                    // The tenth empty report fails the upgrade; passing false shows a toast
                    // instead of a dialog.
                    handleUpgradeFailure(getString(R.string.setting_upgrade_device_failure), false);
                }
            }
        } else {
            //版本不匹配 直接提示升级成功
            showUpdateSuccessTips();
        }
    }

    /**
     * The progress dialog and the timer are always torn down first; a null or empty message then
     * shows nothing.
     */
    private void handleUpgradeFailure(String message, boolean isShowDialog) {
        dismissUpdateDialog();
        stopTimer();

        if (message != null && message.length() > 0) {
            if (isShowDialog) {
                new CmAlertDialog(mContext).getInstance().setTitle("\u6e29\u99a8\u63d0\u793a")
                        .setMessage(message)
                        .setNegativeButton("\u77e5\u9053\u4e86",
                                null
                        ).create().show();
            } else {
                UtToast.showWarningToast(getApplicationContext(), message);
            }
        }
    }

    /**
     * 格式化版本号为3位
     * @param version 完整版本号(x.x.x.x-test)
     * @return x.x.x
     */
    private String formatVersionInfo(String version) {
        String newVersion = version;
        String[] ver = version.split("\\.");

        if (ver.length > 3) {
            newVersion = version.substring(0, version.lastIndexOf(".")); //部分老版本中会出现4并号 去掉4号位 例v1.3.1.25
        }

        return newVersion;
    }

    /**
     * The cached baby's software version is set to the selected target, so later checks compare
     * against the new version. After that, polling stops, the list reloads from offset 0 and the
     * result is recorded.
     */
    private void showUpdateSuccessTips() {
        dismissUpdateDialog();

        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();

        if (baby != null && baby.getSwVer() != null) {
            //设置为选择更新的目标版本
            baby.setSwVer(mSelectVersionInfo.getVersion());
        }

        stopTimer();

        UtToast.showToast(getString(R.string.setting_upgrade_device_success));

        mOffset = 0;
        getVersionList(); //刷新列表

        setResultData(); //更改当前版本信息
    }

    @Override
    protected void onDestroy() {
        // The timer and the dialog are torn down before unregistering from EventBus, so no further
        // ticks or reports act on this screen.
        stopTimer();
        dismissUpdateDialog();

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onActionBarMenuViewClick() {
        postApplyRcUser();
    }

    /**
     * Posts a new Done object. A response with a non-empty url opens it in CommonH5X5HomeActivity
     * with the returned title; a failure does nothing.
     */
    private void postApplyRcUser() {
        Done done = new Done();

        BenewApi.getInstance().postApplyRcUser(done, new BaseObserver<ApplyRcRet>() {
            @Override
            public void onSuccess(ApplyRcRet applyRcRet) {
                if (applyRcRet.getUrl() != null && applyRcRet.getUrl().length() > 0) {
                    Intent intent = new Intent(mContext, CommonH5X5HomeActivity.class);
                    intent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, applyRcRet.getTitle());
                    intent.putExtra(AppData.INTENT_WEB_LOADING_URL, applyRcRet.getUrl());

                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }
}
