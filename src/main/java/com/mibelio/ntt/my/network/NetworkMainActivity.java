/*
 * Shows the current baby's saved Wi-Fi networks and lets the user add, edit, refresh and switch
 * the device's network. The saved list is reordered so the connected entry comes first. Once the
 * device reports which saved networks it can see, the list is reordered again by those networks'
 * signal strength, and the result is handed to the adapter and written back into the current
 * AccountBaby. Device replies arrive as EventBus events on the main thread: signal reports mark
 * the connected network, list reports store the online networks, and switch replies save the new
 * current flag to the server. Switching resends the command every second until a switch reply has
 * been processed or about a minute passes.
 */
package com.mibelio.ntt.my.network;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterWifi;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmRefreshHeaderView;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.Wifi;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountBabyBody;
import com.mibelio.ntt.model.account.AccountDevice;
import com.mibelio.ntt.model.mqtt.WifiSignalRet;
import com.mibelio.ntt.model.udp.DataWifiInfo;
import com.mibelio.ntt.model.udp.RetSwitchWifi;
import com.mibelio.ntt.model.udp.RetWifiList;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pull-to-refresh screen whose lifecycle drives the device queries: onStart registers for
 * EventBus, onResume requests signal and online-network reports, and onDestroy stops any switch
 * timer and unregisters.
 */
public class NetworkMainActivity extends BaseActivity {
    @BindView(R.id.network_recycle_view)
    RecyclerView mNetworkRecycleView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.network_add_layout)
    LinearLayout mNetworkAddLayout;
    @BindView(R.id.network_refresh_layout)
    SmartRefreshLayout mNetworkRefreshLayout;
    @BindView(R.id.network_config_btn)
    TextView mNetworkConfigBtn;
    @BindView(R.id.action_bar_back)
    ImageView mActionBarBack;
    private MusicApplication mApplication;

    private Context mContext;

    private RecycleAdapterWifi mRecycleAdapterWifi;

    private static final int REQUEST_CODE_OPERATE_NETWORK_ACTION = 0;

    /**
     * Set when a pull-to-refresh starts and cleared on either server outcome; while true, tapping
     * an edit icon does nothing.
     */
    private boolean mIsLoading = false;

    /**
     * Saved networks in display order, set from the current baby and stored back into it after
     * each reorder; also the source of the SSIDs sent to the device. Stays null when there was no
     * current baby at setup.
     */
    private List<Wifi> mDeviceWifiList;
    /**
     * Last online-network report from the device, sorted by signal in place. Until the first
     * report arrives it is null, and every network then counts as unavailable for switching.
     */
    private RetWifiList mRetWifiList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_main;
    }

    @Override
    protected void loadView() {
        setupViews();
        setButtonStyle();
        setActionBarGone(true);
    }

    @Override
    protected void setBaseStatusBar() {
        // API 23 and up draws under a translucent status bar with dark icons; older versions fall
        // back to a solid white bar with alpha 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    @Override
    public void onActionBarMenuViewClick() {

    }

    private void setupViews() {
        mContext = this;
        mApplication = (MusicApplication) getApplication();
        mTitle.setText("网络设置");
        setStatusBarVisible(true);

        mNetworkAddLayout.setOnClickListener(onClickListener);

        // With no current baby only the title and the add-row listener are set up; the list,
        // adapter, refresh, config and back listeners are skipped, and mDeviceWifiList stays null.
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if(baby != null){
            List<Wifi> wifiList = baby.getWifis();
            // The connected network moves to the top, and the reordered list replaces the baby's
            // own so later reads of the account see the same order.
            mDeviceWifiList = reorderWifiList(wifiList);
            baby.setWifis(mDeviceWifiList);

            RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
            mNetworkRecycleView.setLayoutManager(manager);
            mRecycleAdapterWifi = new RecycleAdapterWifi(R.layout.adapter_wifi_item_view, mDeviceWifiList);

            mNetworkRecycleView.setAdapter(mRecycleAdapterWifi);
            mRecycleAdapterWifi.setOnItemChildClickListener(onItemChildClickListener);
            mRecycleAdapterWifi.setOnItemClickListener(onItemClickListener);

            mNetworkConfigBtn.setOnClickListener(onClickListener);
            mActionBarBack.setOnClickListener(onClickListener);

            mNetworkRefreshLayout.setOnRefreshListener(onRefreshListener);
            mNetworkRefreshLayout.setRefreshHeader(new CmRefreshHeaderView(mContext, CmRefreshHeaderView.REFRESH_DES_TYPE_1));
            mNetworkRefreshLayout.setEnableLoadMore(false);

            // The guide runs on the main thread 300 ms after setup.
            mNetworkRecycleView.postDelayed(this::executeNewbieGuide, 300);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the check keeps the activity from
        // registering twice; registration lasts until onDestroy.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Stable split into connected then disconnected entries, keeping each group's relative order:
     * [A, B*, C] with B current gives [B, A, C]. A list of zero or one entry comes back as the
     * same object, and a null list throws.
     */
    private List<Wifi> reorderWifiList(List<Wifi> wifiList){
        if(wifiList.size() <= 1){
            return wifiList;
        }

        //已经连接的列表
        List<Wifi> connectedList = new ArrayList<>();
        //未连接的列表
        List<Wifi> disConnectList = new ArrayList<>();
        int size = wifiList.size();
        for(int k = 0; k < size; k++){
            Wifi wifi = wifiList.get(k);
            if(wifi.getCurrent()){
                //已连接
                connectedList.add(wifi);
            }else{
                //未连接
                disConnectList.add(wifi);
            }
        }

        //将已连接WIFI放在第一个
        connectedList.addAll(disConnectList);
        return connectedList;
    }

    private OnRefreshListener onRefreshListener =  refreshLayout -> {
            // Runs on pull-to-refresh and also after autoRefresh from onActivityResult.
            mIsLoading = true;

            //获取数据
            getFamilyList();
    };


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_bar_back: {
                    finish();
                    break;
                }
                case R.id.network_config_btn: {
                    Intent intent = new Intent(mContext, ConfigDeviceSelectActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.network_add_layout:
                    executeAddWifiInfo();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * WIFI编辑事件监听
     */
    private  BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener  = (adapter, view, position) -> {
        // Only the edit icon acts, and only on a non-current network: the displayed list is stored
        // into the baby again, then the editor opens with the item and its adapter position.
        Wifi wifi = (Wifi) adapter.getData().get(position);
        if(wifi == null){return;}
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if(baby == null){return;}
        if(view.getId() == R.id.item_edit_icon){
            if(!wifi.getCurrent()){
                if(mIsLoading){return;}
                baby.setWifis(mDeviceWifiList);
                executeEditWifiInfo(wifi, position);
            }else{
                UtToast.showToast("正在使用的网络，不能修改哦");
            }
        }
    };

    /**
     * WIFI切换监听
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener  = (adapter, view, position) -> {
        Wifi wifi = (Wifi) adapter.getData().get(position);
        if(wifi == null){return;}

        //当前宝贝
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if(accountBaby == null){return;}

        AccountDevice accountDevice = accountBaby.getDevice();
        if(accountDevice == null){return;}
        // When the device's code name is "device", a toast is shown instead of switching.
        if("device".equals(accountDevice.getCodeName())){
            UtToast.showToast("桌面版暂无切换WIFI功能");
            return;
        }

        executeSwitchingWifi(wifi);
    };

    private void getFamilyList(){
        // Reloads the current baby from the server. Success replaces the account's current baby
        // even with null, keeps the old list when the result is null, redraws, then asks the
        // device for its online networks and its signal. Both outcomes end the refresh animation
        // and clear mIsLoading.
        BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby baby) {
                mIsLoading = false;
                mNetworkRefreshLayout.finishRefresh();
                AccountManager.getInstance().setCurrentBaby(baby);
                if(baby != null){
                    List<Wifi> wifiList = baby.getWifis();
                    mDeviceWifiList = reorderWifiList(wifiList);
                }

                if(mRecycleAdapterWifi != null) {
                    mRecycleAdapterWifi.setNewData(mDeviceWifiList);
                    mRecycleAdapterWifi.notifyDataSetChanged();
                }
                sendGetWifiListCmd();
                sendGetWifiSignalCmd();
            }

            @Override
            public void onFailure(ResponseError e) {
                mIsLoading = false;
                mNetworkRefreshLayout.finishRefresh();
            }
        });

    }

    /**
     * 切换WIFI，即将设备指向到一个新的Wifi
     * @param wifiInfo
     */
    private void executeSwitchingWifi(Wifi wifiInfo){
        // The guards run in order: blank SSID, already current, device status 2, status 1 or 100,
        // then an SSID absent from the last online report. The first two return silently, the rest
        // show a toast, and in every rejected case no dialog appears.
        if(wifiInfo == null || UtStringHelper.isBlank(wifiInfo.getSsid())){
            return;
        }
        if(wifiInfo.getCurrent()){
            return; // 原来的网络中，不用切换
        }

        // 2：设备不在线
        if(DeviceInfoManager.getInstance().getDeviceStatus() == 2){
            UtToast.showToast("牛听听不在线");
            return;
        }
        // 1、100：设备待机
        if(DeviceInfoManager.getInstance().getDeviceStatus() == 1
                || DeviceInfoManager.getInstance().getDeviceStatus() == 100){
            UtToast.showToast("牛听听已待机，请先开机");
            return;
        }
        if(!isOnlineWifi(wifiInfo.getSsid())){
            UtToast.showToast("该WIFI网络不可用");
            return;
        }

        dialogSwitchWifi(wifiInfo);
    }

    /**
     * 弹出切换WIFI对话框
     * @param wifi
     */
    private void dialogSwitchWifi(Wifi wifi){
        String message = "是否将设备的网络切换到\"" + wifi.getSsid() + "\"？";
        new CmAlertDialog(mContext).getInstance()
                .setTitle("切换网络")
                .setMessage(message)
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog1, which) -> {
                    dialog1.dismiss();
                    startSwitchTimer(wifi);
                }).create().show();
    }

    /**
     * Exact SSID match against the device's last report; false when no report has arrived or it is
     * empty.
     */
    private boolean isOnlineWifi(String ssid){
        if(mRetWifiList == null || mRetWifiList.getWifiList() == null || mRetWifiList.getWifiList().size() == 0){
            return false;
        }
        int onlineSize = mRetWifiList.getWifiList().size();
        for(int k = 0; k < onlineSize; k++){
            DataWifiInfo dataWifiInfo = mRetWifiList.getWifiList().get(k);
            if(ssid.equals(dataWifiInfo.getSsid())){
                return true;
            }
        }
        return false;
    }

    //编辑WIFI信息
    private void executeEditWifiInfo(Wifi wifi, int position){
        // Edit and add use the same request code, so onActivityResult handles both results alike;
        // edit also passes the Wifi as a parcelable plus its list index.
        Intent intent = new Intent(mContext, PresetNetworkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppData.INTENT_NETWORK_WIFI_INFO, wifi);
        intent.putExtras(bundle);
        intent.putExtra(AppData.INTENT_NETWORK_WIFI_INDEX, position);
        startActivityForResult(intent, REQUEST_CODE_OPERATE_NETWORK_ACTION);
    }

    //添加WIFI信息
    private void executeAddWifiInfo(){
        Intent intent = new Intent(mContext, PresetNetworkActivity.class);
        startActivityForResult(intent, REQUEST_CODE_OPERATE_NETWORK_ACTION);
    }

    private void sendGetWifiSignalCmd(){
        // Skipped when the device status is 2.
        if(DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
            return;
        }
        NetHelper.getInstance().sendGetWifiSignalCmd();
    }

    private void sendGetWifiListCmd(){
        // Sends the SSIDs of every saved network, in display order. Nothing is sent without a
        // device id, for the "device" code name, at status 2, or with no saved networks.
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if(accountBaby == null || accountBaby.getDeviceId() == null){return;}

        if("device".equals(accountBaby.getCodeName())){
            return;
        }


        if(DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
            return;
        }

        if(mDeviceWifiList == null || mDeviceWifiList.size() == 0){
            return;
        }

        List<String> ssidList = new ArrayList<>();
        int size = mDeviceWifiList.size();
        for(int k = 0; k < size; k++){
            ssidList.add(mDeviceWifiList.get(k).getSsid());
        }

        NetHelper.getInstance().sendGetWifiList(ssidList);
    }

    /**
     * 发送切换WIFI指令
     */
    private void sendSwitchingWifiCmd(String ssid){
        NetHelper.getInstance().sendSwitchingWifi(ssid);
    }

    /**
     * Ticks counted on the timer thread; only stopSwitchTimer resets it to zero.
     */
    private int mSwitchCount;
    /**
     * Non-null while a switch is in progress; its presence blocks a second timer and a second
     * loading dialog.
     */
    private Timer mSwitchTimer;
    private void startSwitchTimer(Wifi wifi){
        if(mSwitchTimer == null){
            showLoadingDialog("正在切换WIFI", false);
            mSwitchTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    sendSwitchingWifiCmd(wifi.getSsid());
                    mSwitchCount++;
                    if(mSwitchCount > 60){
                        runOnUiThread(() -> executeSwitchFailure());
                    }
                }
            };
            // The first send is immediate, then one follows every 1000 ms. On the 61st tick the
            // count passes 60, about a minute in, and the failure is posted to the UI thread
            // because the task runs on the timer's own thread.
            mSwitchTimer.schedule(task, 0, 1000);
        }
    }

    private void stopSwitchTimer(){
        // Does nothing when no timer exists; otherwise it cancels future ticks and clears the
        // state so the next switch can start a fresh timer.
        if(mSwitchTimer != null){
            mSwitchTimer.cancel();
            mSwitchTimer = null;
            mSwitchCount = 0;
        }
    }

    private void executeSwitchFailure(){
        dismissLoadingDialog();
        stopSwitchTimer();
        UtToast.showErrorToast(getApplicationContext(), "切换WIFI失败");
    }

    private void executeSwitchSuccess(String ssid){
        // With no saved networks the switch ends at once, with no server save and no toast.
        if(mDeviceWifiList == null || mDeviceWifiList.size() == 0){
            dismissLoadingDialog();
            stopSwitchTimer();
            return;
        }

        //将所有的标记改成false
        int deviceWifiListSize = mDeviceWifiList.size();
        for(int k = 0; k < deviceWifiListSize; k++){
            mDeviceWifiList.get(k).setCurrent(false);
        }

        //找到目标，修改标记为当前状态
        int size = mDeviceWifiList.size();
        for(int k = 0; k < size; k++){
            Wifi wifi = mDeviceWifiList.get(k);
            if(ssid.equals(wifi.getSsid())){
                wifi.setCurrent(true);
            }
        }

        patchWifiList();
    }

    /**
     * 通过网络修改Wifi数据
     */
    private void patchWifiList(){
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        // Without a baby, or with a uniform id of 0, the switch ends quietly: the dialog and the
        // timer stop and no toast is shown.
        if(accountBaby == null || accountBaby.getUniformBabyId() == 0){
            dismissLoadingDialog();
            stopSwitchTimer();
            return;
        }
        AccountBabyBody body = new AccountBabyBody();
        body.setWifis(mDeviceWifiList);
        BenewApi.getInstance().patchBabyInfo(accountBaby.getUniformBabyId(), body, new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby baby) {
                // The server copy becomes the current baby. The adapter still gets the local list
                // and the last online report, and a fresh signal query follows to update the
                // connected row.
                AccountManager.getInstance().setCurrentBaby(baby);
                if(mRecycleAdapterWifi != null){
                    mRecycleAdapterWifi.setNewData(mDeviceWifiList);
                    mRecycleAdapterWifi.setOnlineWifiList(mRetWifiList);
                }

                dismissLoadingDialog();
                stopSwitchTimer();
                UtToast.showToast("切换WIFI成功");
                sendGetWifiSignalCmd();
            }

            @Override
            public void onFailure(ResponseError e) {
                executeSwitchFailure();
            }
        });
    }

    //获取当前的WIFI信号
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiSignalRet(WifiSignalRet signalInfo){
        if(signalInfo == null){
            return;
        }

        // The reported SSID becomes the only current network in the list and its IP is shown; the
        // list order is not changed here.
        String ssid = signalInfo.getSsid();
        if(ssid == null || ssid.length() == 0){
            return;
        }

        String ip = signalInfo.getIp();

        // An adapter exists only when setup found a baby, which is also when mDeviceWifiList was
        // assigned, so verifyCurrentWifi can read the list.
        if(mRecycleAdapterWifi != null){
            verifyCurrentWifi(ssid);
            mRecycleAdapterWifi.setCurrentIp(ip);
            mRecycleAdapterWifi.notifyDataSetChanged();
        }
    }

    //校验当前WIFI
    private void verifyCurrentWifi(String ssid){
        //将列表中所有的标志设为false
        final int wifiSize = mDeviceWifiList.size();
        for(int k = 0; k < wifiSize; k++){
            mDeviceWifiList.get(k).setCurrent(false);
        }

        //将匹配的WIFI标记为当前
        final int size = mDeviceWifiList.size();
        for(int k = 0; k < size; k++){
            Wifi wifi = mDeviceWifiList.get(k);
            if(ssid.equals(wifi.getSsid())){
                wifi.setCurrent(true);
            }
        }
    }

    /**
     * Priority 1000 delivers this event here ahead of lower-priority subscribers in the same
     * thread mode. The report is kept, sorted and handed to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1000)
    public void onRetWifiList(RetWifiList retWifiList){
        if(retWifiList == null){
            return;
        }
        mRetWifiList = retWifiList;
        reorderSignalWifi();
        if(mRecycleAdapterWifi != null){
            mRecycleAdapterWifi.setOnlineWifiList(mRetWifiList);
            mRecycleAdapterWifi.notifyDataSetChanged();
        }
    }

    //按信号强度排序
    private void reorderSignalWifi(){
        // Sorting needs at least two saved networks and a non-empty online report; otherwise both
        // lists keep their order.
        if(mDeviceWifiList == null || mDeviceWifiList.size() <= 1){
            return;
        }
        if(mRetWifiList == null || mRetWifiList.getWifiList() == null || mRetWifiList.getWifiList().size() == 0){
            return;
        }

        //WIFI信号排序
        final int onlineWifiSize = mRetWifiList.getWifiList().size();

        // 要执行的策略如下：
        // 比较在线wifi列表中的信号强度，从大到小排列
        // 再按排列后的顺序，若该wifi在已保存的Wifi列表中也存在，则同时调整此wifi在已保存列表中的位置

        for(int k = 0; k < onlineWifiSize; k++){
            // Exchange sort: each later entry with a stronger signal trades places with slot k,
            // leaving descending signal order. For example, [-70, -40, -55] becomes [-40, -70,
            // -55], then [-40, -55, -70].
            for(int i = k + 1; i < mRetWifiList.getWifiList().size(); i++){
                DataWifiInfo wifiInfoK = mRetWifiList.getWifiList().get(k);
                DataWifiInfo wifiInfoI = mRetWifiList.getWifiList().get(i);
                if(wifiInfoK.getSignal() < wifiInfoI.getSignal()){
                    //反向
                    mRetWifiList.getWifiList().set(k, wifiInfoI);
                    mRetWifiList.getWifiList().set(i, wifiInfoK);
                }
            }
        }

        //排列完成
        for(int k = 0; k < mRetWifiList.getWifiList().size(); k++){
            DataWifiInfo dataWifiInfo = mRetWifiList.getWifiList().get(k);

            for(int m = 0; m < mDeviceWifiList.size(); m++){
                Wifi wifi = mDeviceWifiList.get(m);

                if(dataWifiInfo.getSsid().equals(wifi.getSsid())){
                    // A saved network only moves toward the front: if its online rank k is past
                    // its saved index m, it stays where it is. With online [X, Y] and saved [Y, Z,
                    // X], X swaps into index 0 giving [X, Z, Y], then Y swaps into index 1 giving
                    // [X, Y, Z]. Since k never exceeds m here, index k is always in range.
                    if(k > m){
                        continue;
                    }
                    Wifi wifiTemp = mDeviceWifiList.get(k);
                    mDeviceWifiList.set(k, wifi);
                    mDeviceWifiList.set(m, wifiTemp);
                }
            }
        }

        // Writes the new order into the current baby so the account matches the screen.
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if(baby != null){
            baby.setWifis(mDeviceWifiList);
        }
    }

    //指令发送成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetSwitchingWifi(RetSwitchWifi retSwitchWifi){
        // A reply with a non-blank SSID counts as a successful switch to the SSID in the reply,
        // whichever network was requested.
        if(retSwitchWifi == null || UtStringHelper.isBlank(retSwitchWifi.getSsid())){
            return;
        }
        executeSwitchSuccess(retSwitchWifi.getSsid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored. Only a true update flag triggers autoRefresh,
        // which goes through onRefreshListener and getFamilyList.
        if(data == null){return;}

        if(requestCode == REQUEST_CODE_OPERATE_NETWORK_ACTION){
            boolean update = data.getBooleanExtra(AppData.INTENT_PRESET_NETWORK_UPDATE_ENABLE, false);
            if(update){
                mNetworkRefreshLayout.autoRefresh();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both device queries are sent again each time the screen returns to the foreground.
        sendGetWifiSignalCmd();
        sendGetWifiListCmd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the resend timer so it sends no more commands after the screen is destroyed.
        stopSwitchTimer();
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
    }

    private void executeNewbieGuide(){
        NewbieGuideUIHelper.getInstance().startExecuteGuide("DeviceNetHome", dataMap -> {
            // The step-3 guide on the add row appears only when the guide data's uid is 146; other
            // uids do nothing here.
            if(UtMapGetter.getMapObject2Int(dataMap, "uid") == 146){
                showGuide146Step3();
            }
        });
    }

    /**
     * 显示：第三步，网络设置 - 添加网络
     */
    private void showGuide146Step3(){
        NewbieGuideUIHelper.getInstance().showGuide146Step3(mNetworkAddLayout, this, () -> {});
    }

    private void setButtonStyle(){
        mNetworkConfigBtn.setText("配置网络");
        new GradientDrawableWidget().setupActiveStatus(mNetworkConfigBtn);
    }
}
