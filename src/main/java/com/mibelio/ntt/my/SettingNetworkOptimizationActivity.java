/*
 * Screen of playback-stutter tuning tools for the account's current bound device. Two diagnosis
 * entries open web pages, a DNS entry opens a settings screen, a Wi-Fi row asks the device for its
 * signal strength, and a repair row sends a storage card recovery command after the user confirms.
 * The signal and DNS sections are shown only when the current baby profile carries a device id.
 * Signal requests go out through NetHelper and readings arrive as WifiSignalRet events on the main
 * thread, so the EventBus registration in loadView must stay paired with the unregister in
 * onDestroy. Device status 0 is the only value treated as online; any other value blocks both the
 * signal request and the repair.
 */
package com.mibelio.ntt.my;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.mqtt.WifiSignalRet;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtNetworkHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络优化
 */

public class SettingNetworkOptimizationActivity extends BaseActivity {


    @BindView(R.id.setting_network_dns_check_text_view)
    TextView mSettingNetworkDnsCheckTextView;
    @BindView(R.id.setting_network_dns_check_layout)
    RelativeLayout mSettingNetworkDnsCheckLayout;
    @BindView(R.id.setting_network_hua_check_text_view)
    TextView mSettingNetworkHuaCheckTextView;
    @BindView(R.id.setting_network_hua_check_layout)
    RelativeLayout mSettingNetworkHuaCheckLayout;
    @BindView(R.id.setting_network_wifi_signal_text_view)
    TextView mSettingNetworkWifiSignalTextView;
    @BindView(R.id.setting_network_wifi_signal_txt)
    TextView mSettingNetworkWifiSignalTxt;
    @BindView(R.id.setting_network_wifi_signal_img)
    ImageView mSettingNetworkWifiSignalImg;
    @BindView(R.id.setting_network_wifi_signal_layout)
    RelativeLayout mSettingNetworkWifiSignalLayout;
    @BindView(R.id.setting_network_wifi_signal_des)
    TextView mSettingNetworkWifiSignalDes;
    @BindView(R.id.setting_network_signal_main_layout)
    LinearLayout mSettingNetworkSignalMainLayout;
    @BindView(R.id.setting_network_dns_text_view)
    TextView mSettingNetworkDnsTextView;
    @BindView(R.id.setting_network_dns_layout)
    RelativeLayout mSettingNetworkDnsLayout;
    @BindView(R.id.setting_network_dns_main_layout)
    LinearLayout mSettingNetworkDnsMainLayout;
    @BindView(R.id.repair_memory_card_text_layout)
    TextView mRepairMemoryCardTextLayout;
    @BindView(R.id.repair_memory_card_layout)
    RelativeLayout mRepairMemoryCardLayout;
    @BindView(R.id.repair_memory_card_main_layout)
    LinearLayout mRepairMemoryCardMainLayout;

    /**
     * Set to this activity in loadView and used as the Context for the detail intents and the
     * repair dialog.
     */
    private Context mContext;
    private MusicApplication mApplication;

    /**
     * Page loaded by the detail screen for the DNS diagnosis entry; it is passed as the webUrl
     * extra together with isWebView true.
     */
    private static final String DNS_CHECK_URL = "https://cdn.dns-detect.alicdn.com";
    private static final String HUATUO_CHECK_URL = "https://ping.huatuo.qq.com";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_network_opt;
    }

    @Override
    protected void setBaseStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so newer systems get a
        // translucent bar with dark icons drawn over the content, while older ones get a solid
        // white bar with alpha 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            //设置亮色的状态栏颜色
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(option);
        } else {
            //设置状态栏白色
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    @Override
    protected void loadView() {
        setStatusBarVisible(true);
        // Registration comes before setupViews because setupViews already sends the first signal
        // request, and its WifiSignalRet reply can only reach onWifiSignalRet while this activity
        // is registered.
        EventBus.getDefault().register(this);
        mContext = this;
        mApplication = (MusicApplication) getApplication();
        setupViews();
        executeNewbieGuide();
    }

    private void setupViews() {

        setBaseActionBarView("牛听听播放卡顿调优");

        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();

        //已绑定牛听听时才显示信号和DNS设置
        if (currentBaby != null && currentBaby.getDeviceId() != null) {
            // A null baby or a null device id both count as no bound device; this matches the
            // silent early return in sendGetSignalCmd.
            mSettingNetworkSignalMainLayout.setVisibility(View.VISIBLE);
            mSettingNetworkDnsMainLayout.setVisibility(View.VISIBLE);
        } else {
            mSettingNetworkSignalMainLayout.setVisibility(View.GONE);
            mSettingNetworkDnsMainLayout.setVisibility(View.GONE);
        }

        // Asks for a first reading when the screen opens; with no bound device this returns
        // without showing a toast.
        sendGetSignalCmd();

        mSettingNetworkDnsCheckLayout.setOnClickListener(onClickListener);
        mSettingNetworkHuaCheckLayout.setOnClickListener(onClickListener);
        mSettingNetworkWifiSignalLayout.setOnClickListener(onClickListener);
        mSettingNetworkDnsLayout.setOnClickListener(onClickListener);
        mRepairMemoryCardLayout.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves all five rows and switches on the clicked view id; each detail screen
     * gets its title through the "name" extra.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.setting_network_dns_check_layout:
                    Intent detailIntent = new Intent(mContext, SettingNetworkOptDetailActivity.class);
                    detailIntent.putExtra("isWebView", true);
                    detailIntent.putExtra("webUrl", DNS_CHECK_URL);
                    detailIntent.putExtra("name", "DNS诊断");
                    startActivity(detailIntent);
                    break;
                case R.id.setting_network_hua_check_layout:

                    Intent huaIntent = new Intent(mContext, SettingNetworkOptDetailActivity.class);
                    huaIntent.putExtra("isWebView", true);
                    huaIntent.putExtra("webUrl", HUATUO_CHECK_URL);
                    huaIntent.putExtra("name", "华佗诊断");
                    startActivity(huaIntent);

                    break;
                case R.id.setting_network_wifi_signal_layout:
                    // Tapping the signal row repeats the request; the shown value changes only
                    // when a new WifiSignalRet arrives.
                    sendGetSignalCmd();
                    break;
                case R.id.setting_network_dns_layout:

                    // The DNS settings entry passes isWebView false and no webUrl extra, unlike
                    // the two diagnosis entries.
                    Intent detailIntent1 = new Intent(mContext, SettingNetworkOptDetailActivity.class);
                    detailIntent1.putExtra("isWebView", false);
                    detailIntent1.putExtra("name", "设置DNS");
                    startActivity(detailIntent1);

                    break;
                case R.id.repair_memory_card_layout:
                    // Device status is checked here before the dialog is shown and again when the
                    // dialog is confirmed, since it can change while the dialog is open.
                    if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) {
                        UtToast.showWarningToast(getApplicationContext(), "牛听听不在线，无法进行智能修复");
                    } else {
                        repair();
                    }
                    break;
            }
        }
    };

    /**
     * The guards run in order: no bound device returns silently, then no network and device
     * offline each show their own toast. Nothing is returned here; onWifiSignalRet is the shown
     * place that consumes a WifiSignalRet reading.
     */
    private void sendGetSignalCmd() {
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();

        //未绑定牛听听
        if (currentBaby == null || currentBaby.getDeviceId() == null) {
            return;
        }

        //无网络
        if (!UtNetworkHelper.isNetworkConnected()) {
            UtToast.showToast("获取牛听听Wifi信号强度失败，网络未连接");
            return;
        }

        //设备离线
        if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) {
            UtToast.showToast("获取牛听听Wifi信号强度失败，当前牛听听不在线");
            return;
        }

        NetHelper.getInstance().sendGetWifiSignalCmd();
    }

    /**
     * 接受同步的wifi信号的返回值
     *
     * @param wifiSignalRet
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiSignalRet(WifiSignalRet wifiSignalRet) {
        // The bus delivers each event to every registered subscriber, so updates are applied only
        // while UtActivityManager reports this activity as current. getDbm selects the scale: dBm
        // readings are converted to a percent by showSignalViews, while other readings are shown
        // as a percent directly.
        if (UtActivityManager.getCurrentActivity().equals(this)) {

            if (wifiSignalRet == null) {
                return;
            }

            // The hint threshold uses the raw dBm, not the shown percent: -71 dBm shows the
            // weak-signal hint, while showSignalViews displays it as 10 + (int)(9 * 1.5) = 23%.
            if (wifiSignalRet.getDbm()) { //信号值为dBm
                showSignalViews(wifiSignalRet.getSignal());
                if (wifiSignalRet.getSignal() < -70) {
                    mSettingNetworkWifiSignalDes.setVisibility(View.VISIBLE);
                    mSettingNetworkWifiSignalDes.setText(getString(R.string.setting_network_wifi_signal_des_1));
                } else {
                    mSettingNetworkWifiSignalDes.setVisibility(View.GONE);
                }
            } else {
                // Percent readings show the hint below 70, so 69% shows it and 70% hides it.
                mSettingNetworkWifiSignalTxt.setText(String.valueOf(wifiSignalRet.getSignal()) + "%");
                if (wifiSignalRet.getSignal() < 70) {
                    mSettingNetworkWifiSignalDes.setVisibility(View.VISIBLE);
                    mSettingNetworkWifiSignalDes.setText(getString(R.string.setting_network_wifi_signal_des_1));
                } else {
                    mSettingNetworkWifiSignalDes.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Maps dBm to a percent piece by piece: -80..-60 gives 10..40%, -60..-40 gives 40..70%, and
     * -40..0 gives 70..100%. The (int) cast truncates, so -50 gives 40 + (int)(10 * 1.5) = 55% and
     * -30 gives 70 + (int)(10 * 0.75) = 77%. Values above 0 and below -80 get fixed texts instead
     * of a number.
     */
    private void showSignalViews(int signal) {
        if (signal > 0) {
            mSettingNetworkWifiSignalTxt.setText("信号很好");
        } else if (signal >= -40) {
            int percent = 70;
            percent = percent + (int) ((signal + 40) * 0.75f);
            mSettingNetworkWifiSignalTxt.setText(percent + "%");
        } else if (signal >= -60) {
            int percent = 40;
            percent = percent + (int) ((signal + 60) * 1.5f);
            mSettingNetworkWifiSignalTxt.setText(percent + "%");
        } else if (signal >= -80) {
            int percent = 10;
            percent = percent + (int) ((signal + 80) * 1.5f);
            mSettingNetworkWifiSignalTxt.setText(percent + "%");
        } else {
            mSettingNetworkWifiSignalTxt.setText("信号很弱");
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in loadView; without it the bus keeps a reference to this
        // destroyed activity and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds a cancellable dialog in which the negative button, labelled as the confirm action, is
     * the only callback that sends the recovery command. The positive and dismiss callbacks do
     * nothing.
     */
    private void repair() {


        DialogViewInfo dialogViewInfo = new DialogViewInfo();
        dialogViewInfo.setCancel(true);
        dialogViewInfo.setTitle("温馨提示");
        dialogViewInfo.setPositiveName("取消");
        dialogViewInfo.setNegativeName("确认");
        dialogViewInfo.setMessage("存储卡修复需要重启牛听听，确定修复吗？");
        DialogUtil.getInstance().createDefaultDialog(mContext, dialogViewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick(View view) {
                if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) {
                    UtToast.showWarningToast(getApplicationContext(), "牛听听不在线，无法进行智能修复");
                } else if (DeviceInfoManager.getInstance().getDeviceStatus() != 2){
                    //重启播放进行修复
                    NetHelper.getInstance().sendSdcardRecoveryCmd("recovery");
                    // The success toast is shown right after the command is sent; no reply from
                    // the device is awaited.
                    UtToast.showToast("已成功修复");
                }

            }

            @Override
            public void onDismissListener() {

            }
        });
    }

    public void executeNewbieGuide() {
        // Starts the guide registered under "DeviceDNSHome"; only a step whose uid reads as 150 is
        // handled here, and it points at the memory card repair row.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("DeviceDNSHome", guideInfo -> {
            if (UtMapGetter.getMapObject2Int(guideInfo, "uid") == 150) {
                showGuide150Step1();
            }
        });
    }

    private void showGuide150Step1() {
        // The completion callback is empty, so nothing on this screen changes after the guide step
        // ends.
        NewbieGuideUIHelper.getInstance().showGuide150Step1(mRepairMemoryCardLayout, this, () -> {

        });
    }
}
