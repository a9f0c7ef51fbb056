/*
 * Pulls the device's debug log in blocks and shows it. After the location permission is granted a
 * timer ticks every WIFI_TIMER_PERIOD on the UI thread, shows the phone's Wi-Fi and, while
 * connected, resends whichever request is pending. EventBus replies advance the state held in
 * mDebugBaseInfo, mBlockIndex and mIsReceived: the base info gives the block count, each matching
 * block is appended and the next requested, and after the last one onDebugInfoReceived tells the
 * device, shows the text and posts the base info to the server. onDestroy stops the timer and
 * unregisters.
 */
package com.mibelio.ntt.my;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmArcProgress;
import com.mibelio.ntt.model.DebugInfoPostRet;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.udp.DeviceDebugBaseInfo;
import com.mibelio.ntt.model.udp.DeviceDebugInfo;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.PermissionPageManagement;
import com.mibelio.ntt.util.UtToast;
import com.blankj.utilcode.util.GsonUtils;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 设备调试信息页面（关于页长按图标进入）
 * <p>
 * 手机与牛听听在同一 WIFI（或连着牛听听热点）时，通过局域网广播向设备要调试基本信息，再按分片逐块取调试信息，
 * 收完后通知设备并把基本信息上传服务器排障。
 */
@RuntimePermissions
public class SettingAboutLogActivity extends BaseActivity {

    @BindView(R.id.device_network_status)
    TextView mDeviceNetworkStatus;
    @BindView(R.id.device_base_debug_info)
    TextView mDeviceBaseDebugInfo;
    @BindView(R.id.device_base_info_layout)
    LinearLayout mDeviceBaseInfoLayout;
    @BindView(R.id.device_debug_info)
    TextView mDeviceDebugInfo;
    @BindView(R.id.device_debug_info_layout)
    LinearLayout mDeviceDebugInfoLayout;
    @BindView(R.id.setting_debug_progress)
    CmArcProgress mSettingDebugProgress;
    @BindView(R.id.setting_debug_progress_text)
    TextView mSettingDebugProgressText;
    @BindView(R.id.setting_debug_progress_layout)
    RelativeLayout mSettingDebugProgressLayout;

    /**
     * 每隔 2 秒检查一次手机 WIFI，并重发还没得到回复的请求（UDP 可能丢包）
     */
    private static final long WIFI_TIMER_PERIOD = 2000;

    /**
     * Its task runs on the timer's own thread, so each tick is posted to the UI thread, where the
     * EventBus handlers also run, keeping the pull state on one thread.
     */
    private Timer mWifiTimer;
    /**
     * 设备回复的调试基本信息；为空时表示还在向设备请求
     */
    private DeviceDebugBaseInfo mDebugBaseInfo;
    /**
     * 下一个要取的分片序号
     */
    private int mBlockIndex = 0;
    /**
     * 所有分片是否已收完
     */
    private boolean mIsReceived = false;
    /**
     * Log text, one received line plus a newline at a time, in block order; emptied when a base
     * info reply starts the pull.
     */
    private final StringBuilder mDebugInfo = new StringBuilder();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_about_log;
    }

    @Override
    protected void loadView() {
        setBaseActionBarView("调试信息");
        mDeviceBaseInfoLayout.setVisibility(View.GONE);
        mDeviceDebugInfoLayout.setVisibility(View.GONE);
        mSettingDebugProgressLayout.setVisibility(View.GONE);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 获取 WIFI 名称需要定位权限
        SettingAboutLogActivityPermissionsDispatcher.startConnectNttWifiTimerWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void startConnectNttWifiTimer() {
        // Cancelling first means a repeated grant never leaves two timers resending requests.
        stopConnectNttWifiTimer();
        mWifiTimer = new Timer();
        mWifiTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> checkNttWifi());
            }
        }, 0, WIFI_TIMER_PERIOD);
    }

    private void stopConnectNttWifiTimer() {
        if (mWifiTimer != null) {
            // A cancelled Timer can't be scheduled again, so a restart builds a new one.
            mWifiTimer.cancel();
            mWifiTimer = null;
        }
    }

    /**
     * 显示手机当前连接的 WIFI；连上时向设备要还没收到的调试信息
     */
    private void checkNttWifi() {
        // A tick can land after finish() but before onDestroy cancels the timer.
        if (isFinishing()) {
            return;
        }
        String ssid = getCurrentSsid();
        if (ssid == null) {
            mDeviceNetworkStatus.setText("手机未连接WIFI，请连接牛听听所在的WIFI或牛听听热点");
            return;
        }
        mDeviceNetworkStatus.setText("手机当前WIFI：" + ssid);
        // No base info yet: ask for it. Base info but blocks pending: resend the request for
        // mBlockIndex. Once mIsReceived is set nothing is sent, though the Wi-Fi line still
        // updates.
        if (mDebugBaseInfo == null) {
            NetHelper.getInstance().sendDeviceGetDebugInfo();
        } else if (!mIsReceived) {
            NetHelper.getInstance().sendDeviceGetBlockInfo(mBlockIndex);
        }
    }

    /**
     * @return 去掉引号的 WIFI 名称，未连接 WIFI 时为 null
     */
    private String getCurrentSsid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Network id -1 means Wi-Fi is on but joined to no network, handled like no Wi-Fi.
        if (wifiInfo == null || wifiInfo.getNetworkId() == -1) {
            return null;
        }
        String ssid = wifiInfo.getSSID();
        // getSSID wraps a UTF-8 name in double quotes, so "Home" becomes Home; the length check
        // keeps a lone quote from reaching substring(1, 0), which would throw.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 设备回复调试基本信息后，开始逐块获取调试信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDebugBaseInfo(DeviceDebugBaseInfo deviceDebugBaseInfo) {
        // 重复的回复（定时器重发请求引起）不再重新开始
        if (deviceDebugBaseInfo == null || mDebugBaseInfo != null) {
            return;
        }
        // Once this is set, timer ticks resend block requests instead of the base info request.
        mDebugBaseInfo = deviceDebugBaseInfo;
        mDeviceBaseInfoLayout.setVisibility(View.VISIBLE);
        mDeviceBaseDebugInfo.setText(GsonUtils.toJson(deviceDebugBaseInfo));

        mBlockIndex = 0;
        mDebugInfo.setLength(0);
        // Zero or fewer blocks finishes at once, still notifying the device and uploading the base
        // info.
        if (deviceDebugBaseInfo.getBlocks() <= 0) {
            onDebugInfoReceived();
            return;
        }
        mSettingDebugProgressLayout.setVisibility(View.VISIBLE);
        setDebugProgress(0);
        NetHelper.getInstance().sendDeviceGetBlockInfo(mBlockIndex);
    }

    /**
     * 收到一块调试信息，接着要下一块，收完为止
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDebugInfo(DeviceDebugInfo deviceDebugInfo) {
        // 只收当前等待的那一块，重发得到的重复分片丢弃
        if (deviceDebugInfo == null || mDebugBaseInfo == null || mIsReceived
                || deviceDebugInfo.getBlock() != mBlockIndex) {
            return;
        }
        // A block with null lines adds no text but still counts and moves the index on.
        List<String> lines = deviceDebugInfo.getLines();
        if (lines != null) {
            for (String line : lines) {
                mDebugInfo.append(line).append('\n');
            }
        }
        // With blocks = 3, block 0 makes the index 1 and progress 1*100/3 = 33, block 1 gives 66,
        // block 2 gives 100 and ends the pull. blocks is at least 1 here, since counts of 0 or
        // less finished early, so the division can't be by zero.
        mBlockIndex++;
        int blocks = mDebugBaseInfo.getBlocks();
        setDebugProgress(mBlockIndex * 100 / blocks);
        if (mBlockIndex < blocks) {
            NetHelper.getInstance().sendDeviceGetBlockInfo(mBlockIndex);
        } else {
            onDebugInfoReceived();
        }
    }

    private void setDebugProgress(int progress) {
        mSettingDebugProgress.setProgress(progress);
        // The locale is fixed so the number prints the same on any device, for example 33%.
        mSettingDebugProgressText.setText(String.format(Locale.CHINA, "%d%%", progress));
    }

    /**
     * 调试信息收完：通知设备，显示信息，上传排障数据
     */
    private void onDebugInfoReceived() {
        // Set first so later ticks and stray block replies stop, whatever the upload does.
        mIsReceived = true;
        NetHelper.getInstance().sendDeviceDebugInfoFinish(true);
        mSettingDebugProgressLayout.setVisibility(View.GONE);
        mDeviceDebugInfoLayout.setVisibility(View.VISIBLE);
        mDeviceDebugInfo.setText(mDebugInfo.toString());

        // Only the base info is uploaded; either result just shows a toast, with no retry, and
        // since mIsReceived stays set a new upload needs the screen opened again.
        BenewApi.getInstance().postDebugInfo(mDebugBaseInfo, new BaseObserver<DebugInfoPostRet>() {
            @Override
            public void onSuccess(DebugInfoPostRet debugInfoPostRet) {
                UtToast.showToast("调试信息上传成功");
            }

            @Override
            public void onFailure(ResponseError responseError) {
                UtToast.showToast("调试信息上传失败");
            }
        });
    }

    /**
     * On denial no timer starts, so the device is never asked; the status line says why.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void showCompetenceTips() {
        mDeviceNetworkStatus.setText("未获得位置权限，无法获取WIFI信息");
        new CmAlertDialog(this).getInstance()
                .setTitle(R.string.tips_title)
                .setMessage(getString(R.string.competence_position_tips))
                .setPositiveButton(getString(R.string.competence_pos_btn), null)
                .setNegativeButton(getString(R.string.competence_neg_btn), (dialog, which) -> {
                    dialog.dismiss();
                    PermissionPageManagement.goToSetting(this);
                }).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher calls startConnectNttWifiTimer on grant or showCompetenceTips
        // on denial.
        SettingAboutLogActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The timer stops before unregistering so no tick sends requests once the screen is going
        // away.
        stopConnectNttWifiTimer();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
