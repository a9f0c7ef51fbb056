/*
 * Routes every app-to-device command through one process-wide instance, sending it either over the
 * LAN channel (LANBusiness) or over MQTT (MQTTBusiness) depending on the isSendLAN flag. Most
 * public send methods ask NetDataHelper to build the payload for the current transport, then pass
 * it down a chain of sendData overloads; the last overload drops the command when there is no
 * network or the payload is empty. Network and connection events from EventBus, plus init,
 * setDeviceId and the foreground/background calls, update the transport flags and start or stop
 * two single-thread timers. The discovery timer broadcasts on Wi-Fi until a UDP connect event
 * switches to LAN. The poll timer sends heartbeats and decides when the device is offline. init
 * must run with non-zero ids and setDeviceId with a non-zero id before any timer will start.
 */
package com.mibelio.ntt.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.mibelio.ntt.Foreground;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.model.VersionInfo;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.mqtt.DeviceConnectEvent;
import com.mibelio.ntt.model.udp.DataCmdStorageDetail;
import com.mibelio.ntt.model.udp.DataDeleteStorage;
import com.mibelio.ntt.model.udp.NetworkChangeEvent;
import com.mibelio.ntt.model.udp.UnConnectNetworkUpgradeFailure;
import com.mibelio.ntt.net.mqtt.MQTTBusiness;
import com.mibelio.ntt.net.mqtt.model.MqttMessage;
import com.mibelio.ntt.net.mqtt.reply.MqttReplyListener;
import com.mibelio.ntt.net.udp.LANBusiness;
import com.mibelio.ntt.util.UtNetworkHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class NetHelper {
    /**
     * 超过此时间，认为设备离线
     */
    private static final int
            OFFLINE_TIME_OUT = 30;

    // The three helpers stay null until init receives non-zero ids, which is why nearly every send
    // method returns early when mNetDataHelper is null.
    private NetDataHelper mNetDataHelper;
    private LANBusiness mLanBusiness;
    private MQTTBusiness mMQTTBusiness;

    // Zero keeps both timers from starting, and a poll tick that sees zero stops the poll.
    private long mDeviceId;

    // Selects the transport in sendData and is passed to every payload builder, so the payload
    // matches the channel. Only a UDP connect event or setIsLAN sets it to true; every branch of
    // checkDeviceOnline and a UDP disconnect clear it.
    private boolean isSendLAN = false;
    // Discovery ticks broadcast only while this is true; isInNet gates sendData, sendMqtt and the
    // upgrade commands.
    private boolean isInWIFI = true;//是否在wifi下
    private boolean isInNet = true;  // 是否在网络上

    // mDateRecData is stamped on every connect event and feeds the heartbeat offline test.
    // mDateSendPoll is the last heartbeat and mDateCheckOnline marks the start of the poll's
    // OFFLINE_TIME_OUT window. init clears all three, so times left from earlier ids cannot
    // trigger an offline decision.
    private Date mDateRecData,
            // 最近一次发送心跳包的时间
            mDateSendPoll,
            // 开始轮询的时间，超过三十秒进行设备在线状态检测
            mDateCheckOnline;

    // Registers for EventBus once, so both @Subscribe handlers below receive events for as long as
    // the instance lives.
    private NetHelper() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // Holder idiom: the JVM runs class initialisation once, so INSTANCE is built on the first
    // getInstance call without explicit locking.
    private static class NetHelperHolder {
        private static final NetHelper INSTANCE = new NetHelper();
    }

    public static NetHelper getInstance() {
        return NetHelperHolder.INSTANCE;
    }

    /**
     * 准备连接信息，进行 MQTT 初始化
     */
    public void init(long userId, long familyId) {
        LogUtils.d("NetHelper MQTT 初始化 userId:" + userId, "familyId -> " + familyId);
        // A zero id closes both channels and returns before any helper is created or any timer is
        // started.
        if (userId == 0 || familyId == 0) {
            closeConnect();
            return;
        }
        // Helpers are created once and reused by later init calls; only their init methods run
        // again with the new ids.
        if (mLanBusiness == null) {
            mLanBusiness = new LANBusiness();
        }
        if (mNetDataHelper == null) {
            mNetDataHelper = new NetDataHelper();
        }
        if (mMQTTBusiness == null) {
            mMQTTBusiness = new MQTTBusiness();
        }

        mDateRecData = mDateSendPoll = mDateCheckOnline = null;

        // NetDataHelper gets the ids first, so payloads built afterwards carry them.
        // checkDeviceOnline runs last, because its timers use the channels created above.
        mNetDataHelper.init(userId, familyId);
        mLanBusiness.startListen();
        mMQTTBusiness.init(userId, familyId);

        checkDeviceOnline();
    }

    /**
     * 传递设备的 ID ，进行网络连接
     *
     * @param deviceId 设备 ID
     * @param familyId 家庭 ID
     */
    public void setDeviceId(long deviceId, long familyId) {
        // The id is stored before checkDeviceOnline runs, because both timers check mDeviceId and
        // refuse to start while it is zero.
        mDeviceId = deviceId;
        if (mLanBusiness != null) {
            mLanBusiness.setDeviceId(deviceId);
        }
        if (mMQTTBusiness != null) {
            mMQTTBusiness.setDeviceId(deviceId, familyId);
        }
        checkDeviceOnline();
    }

    // Does nothing before init, because the MQTT layer does not exist yet.
    public void setPassword(String password) {
        if (mMQTTBusiness == null) {
            return;
        }
        mMQTTBusiness.setMQTTPassword(password);
    }

    /**
     * 关闭当前通信通道
     */
    public void closeConnect() {
        // Closes both channels but leaves the timers running; onDestroy and beBackground are the
        // calls that stop them.
        if (mMQTTBusiness != null) {
            mMQTTBusiness.closeConnect();
        }
        if (mLanBusiness != null) {
            mLanBusiness.closeConnect();
        }
    }

    public void clearLanAddress() {
        if (mLanBusiness == null) {
            return;
        }
        mLanBusiness.clearInetAddress();
    }

    // Any network change re-runs the transport decision on an EventBus background thread.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        checkDeviceOnline();
    }

    /**
     * 检查设备是否在线
     */
    private void checkDeviceOnline() {
        LogUtils.i("检查设备是否在线...");
        // There are three cases. On Wi-Fi, discovery restarts and LAN waits for a UDP reply. On
        // other networks LAN cannot work, so the poll restarts and discovery stops. With no
        // network the poll stops. Every case clears isSendLAN, so commands go over MQTT until a
        // UDP connect event switches back to LAN.
        if (UtNetworkHelper.isNetworkConnected()) {
            isInNet = true;
            if (NetworkUtils.isWifiConnected()) {
                isInWIFI = true;
                isSendLAN = false;
                restartDiscovery();
            } else {
                isInWIFI = false;
                isSendLAN = false;
                // The poll is stopped before it is started, because startVboxPoll returns early
                // while an executor exists. The restart recomputes the period (3 s with isSendLAN
                // false) and resets the online window.
                stopVboxPoll();
                startVboxPoll();
                stopTimerDiscovery();
            }
        } else {
            isInNet = false;
            isInWIFI = false;
            isSendLAN = false;
            stopVboxPoll();
        }
    }

    /**
     * 设备连接状态变化
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDeviceConnectEvent(DeviceConnectEvent event) {
        // Every connect event counts as data received from the device. A UDP connect switches
        // commands to LAN and stops discovery, while the poll keeps the period it started with. An
        // MQTT connect starts discovery to look for a LAN path, but only in the foreground.
        if (event.isConnect()) {
            mDateRecData = new Date();
            if (event.getType() == DeviceConnectEvent.ConnectType.UDP) {
                isSendLAN = true;
                stopTimerDiscovery();
            } else if (event.getType() == DeviceConnectEvent.ConnectType.MQTT) {
                if (Foreground.get().isBackground()) {
                    return;
                }
                startTimerDiscovery();
            }
        } else {
            // On any disconnect in the foreground, discovery resumes. The offline events posted
            // later by this class come back here as disconnect events, so they also restart
            // discovery.
            if (event.getType() == DeviceConnectEvent.ConnectType.UDP) {
                isSendLAN = false;
                if (Foreground.get().isBackground()) {
                    return;
                }
                startTimerDiscovery();
            } else if (event.getType() == DeviceConnectEvent.ConnectType.MQTT) {
                if (Foreground.get().isBackground()) {
                    return;
                }
                startTimerDiscovery();
            }
        }
    }

    /**
     * 检查 MQTT 连接
     */
    public void checkMqttConnect() {
        // Asks the MQTT layer to connect again; does nothing before init.
        if (mMQTTBusiness == null) {
            return;
        }
        mMQTTBusiness.startConnect();
    }

    /**
     * 当前通信是否局域网
     */
    public boolean isSendLAN() {
        return isSendLAN;
    }

    // Changes the transport used by the next commands without touching the timers.
    public void setIsLAN(boolean isLAN) {
        this.isSendLAN = isLAN;
    }

    /**
     * 发送广播发现设备
     */
    private void sendDeviceDiscovery() {
        String deviceBroadCmd = "/discovery?param=xiaotingting&port=";
        // Called only from the discovery timer tick, which has already checked that mLanBusiness
        // exists.
        mLanBusiness.sendDataByBroadCast(deviceBroadCmd);
    }

    // Returns 0 when the LAN layer does not exist yet; the value is handed to the payload
    // builders.
    private int getRecPort() {
        if (mLanBusiness == null) {
            return 0;
        }
        return mLanBusiness.getRecPort();
    }

    //跳转到某一首
    public void sendPlayCtrlJump(String direction) {
        if (mNetDataHelper == null) {
            return;
        }
        // Same pattern as the other play controls: build the payload for the current transport,
        // then send it with the dialog flag set. The MQTT branch of sendData is the only one that
        // uses that flag.
        String comText = mNetDataHelper.forJsonPlayCtrlJump(direction, isSendLAN);
        sendData(comText, true);
    }

    //发送音量到设备
    public void sendPlayCtrlVolume(int volume) {
        if (mNetDataHelper == null) {
            return;
        }
        String comText = mNetDataHelper.forJsonPlayCtrlVolume(volume, isSendLAN);
        sendData(comText, true);
    }

    /**
     * 发送播放模式
     *
     * @param mode 模式
     */
    public void sendPlayCtrlMode(String mode) {
        if (mNetDataHelper == null) {
            return;
        }
        String comText = mNetDataHelper.forJsonPlayCtrlMode(mode, isSendLAN, getRecPort());
        sendData(comText, true);
    }

    /**
     * 发送播放模式
     */
    public void sendPlayCtrlMode(boolean isRepeat) {
        if (mNetDataHelper == null) {
            return;
        }
        String comText = mNetDataHelper.forJsonPlayCtrlMode(isRepeat, isSendLAN);
        sendData(comText, true);
    }

    /**
     * 发送播放状态
     *
     * @param status 播放状态
     */
    public void sendPlayCtrlPlay(String status) {
        if (mNetDataHelper == null) {
            return;
        }
        String comText = mNetDataHelper.forJsonPlayCtrlStatus(status, isSendLAN);
        sendData(comText, true);
    }

    /**
     * 设置童锁
     */
    public void sendPlayCtrlChildLock(boolean isLockEnable) {
        if (mNetDataHelper == null) {
            return;
        }
        String comJsonText = mNetDataHelper.forJsonPlayCtrlChildLock(isLockEnable, isSendLAN);
        sendData(comJsonText, true);
    }

    /**
     * 命令重启设备
     */
    public void sendRebootDevice() {
        if (mNetDataHelper == null) {
            return;
        }
        // The reboot payload comes from the generic builder with a null value.
        String rebootCmd = mNetDataHelper.forJsonCommon(null, "reboot", isSendLAN, getRecPort());
        LogUtils.d("发送重启命令了！！！" + rebootCmd);
        sendData(rebootCmd, true);
    }

    /**
     * 发送命令升级应用
     */
    public void sendAppUpgrade(String packageName, String version, Map<String, Object> ext) {
        if (mNetDataHelper == null) {
            return;
        }
        String upgradeCmd = mNetDataHelper.forJsonAppUpgrade(packageName, version, ext, isSendLAN, getRecPort());
        LogUtils.d("发送设备升级命令！！！" + upgradeCmd);
        sendData(upgradeCmd, true);
    }


    public void sendAddDownloadTask(Map<String, Object> data) {
        if (mNetDataHelper == null) {
            return;
        }
        // The download-task methods below follow the same build, log and send steps, with the
        // dialog flag set.
        String downloadCmd = mNetDataHelper.sendAddDownloadTask(data, isSendLAN, getRecPort());
        LogUtils.d("发送闲时下载命令！！！" + downloadCmd);
        sendData(downloadCmd, true);
    }

    public void sendDeleteDownloadTask(Map<String, Object> data) {
        if (mNetDataHelper == null) {
            return;
        }
        String downloadDeleteCmd = mNetDataHelper.sendDeleteDownloadTask(data, isSendLAN, getRecPort());
        LogUtils.d("发送删除闲时下载命令！！！" + downloadDeleteCmd);
        sendData(downloadDeleteCmd, true);
    }

    public void reviseBaiduCloudFileList(Map<String, Object> data) {
        if (mNetDataHelper == null) {
            return;
        }
        String downloadListCmd = mNetDataHelper.reviseBaiduCloudFileList(data, isSendLAN, getRecPort());
        LogUtils.d("发送下载同步！！！" + downloadListCmd);
        sendData(downloadListCmd, true);
    }

    /**
     * 发送命令卸载应用
     */
    public void sendAppUninstall(String packageName) {
        if (mNetDataHelper == null) {
            return;
        }
        String uninstallCmd = mNetDataHelper.forJsonAppUninstall(packageName, isSendLAN, getRecPort());
        LogUtils.d("发送设备卸载命令！！！" + uninstallCmd);
        sendData(uninstallCmd, true);
    }

    /**
     * 发送播放合集到设备
     */
    public void sendPlayCollectionToDevice(Map<String, Object> data) {
        if (mNetDataHelper == null) {
            return;
        }
        // Builds the play-collection payload for the current transport and sends it with the
        // dialog flag set.
        String collectionCmd = mNetDataHelper.forJsonPlayCollection(data, isSendLAN, getRecPort());
        LogUtils.d("发送设备卸载命令！！！" + collectionCmd);
        sendData(collectionCmd, true);
    }

    /**
     * 发送命令切到LINE-IN
     */
    public void sendPlayCtrlLineIn(boolean isLineIn) {
        if (mNetDataHelper == null) {
            return;
        }
        String comJsonText = mNetDataHelper.forJsonLineIn(isLineIn, isSendLAN, getRecPort());
        sendData(comJsonText, true);
    }

    private void sendPlayCtrlList(JSONObject listJson) {
        if (listJson != null && mNetDataHelper != null) {
            String comJsonText = mNetDataHelper.forJsonPlayCtrlList(listJson, isSendLAN);
            // Playlist payloads are sent with a 500 delay that goes to the MQTT layer; the LAN
            // branch of sendData does not use the delay.
            sendData(comJsonText, true, 500);
        }
    }

    /**
     * 发送播放段落命令
     */
    public void sendPlayEdifySection(String type, int section, String start) {
        if (mNetDataHelper == null) {
            return;
        }
        JSONObject sectionJson = mNetDataHelper.forJsonEdifySection(type, section, start);
        // A null section payload sends nothing. This path calls forJsonPlayCtrlList directly, so
        // it has no 500 delay.
        if (sectionJson == null) {
            return;
        }
        String comJsonText = mNetDataHelper.forJsonPlayCtrlList(sectionJson, isSendLAN);
        sendData(comJsonText, true);
    }

    /**
     * 发送播放中 的 进度
     *
     * @param progress 进度
     */
    public void sendPlayCtrlProgress(int progress) {
        if (mNetDataHelper == null) {
            return;
        }
        String comJsonText = mNetDataHelper.forJsonPlayCtrlProgress(progress, isSendLAN);
        sendData(comJsonText, true);
    }

    /**
     * 发送定时关闭时间
     *
     * @param seconds 时间秒数
     */
    public void sendPlayTimerStop(int seconds) {
        if (mNetDataHelper == null) {
            return;
        }
        String comJsonText = mNetDataHelper.forJsonPlayCtrlTiming(seconds, isSendLAN);
        // Timer and record commands are sent without the dialog flag.
        sendData(comJsonText, false);
    }

    /**
     * 录音,停止
     */
    public void sendRecordControl(String recordStatus) {
        if (mNetDataHelper == null) {
            return;
        }
        String comJsonText = mNetDataHelper.forJsonPlayCtrlRecord(recordStatus, isSendLAN);
        sendData(comJsonText, false);
    }

    public void sendStopBroadCast(String result) {
        // The raw string skips the null-helper check, but still goes through sendData, so it needs
        // isInNet and uses the current transport.
        String deviceBroadCmd = "/binding?param=xiaotingting&binded=" + result;
        sendData(deviceBroadCmd, false);
    }

    /**
     * 心跳包，用来判断设备是否在线
     */
    public void sendPlayInfo() {
        if (mNetDataHelper == null) {
            return;
        }
        String comJsonText = mNetDataHelper.forJsonPlayInfo(isSendLAN, getRecPort());
        sendData(comJsonText, false);
        // The heartbeat time is stamped even when sendData dropped the payload for lack of
        // network, so throttling and the offline test still advance.
        mDateSendPoll = new Date();
    }

    //轮询发送心跳
    private void sendPollPlayInfo() {
        // No heartbeats while the device is on standby. A current baby with codeName "device" gets
        // the no-battery strategy; anything else, including no baby, gets the battery strategy.
        if (DeviceInfoManager.getInstance().isDeviceStandby()) {
            return;
        }
        if (checkDeviceType()) {
            execNoBatteryDevPlayInfoStrategy();
        } else {
            execBatteryDevPlayInfoStrategy();
        }
    }

    private boolean checkDeviceType() {
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        return baby != null && "device".equals(baby.getCodeName());
    }

    /**
     * 无电池设备的发送心跳策略
     */
    private void execNoBatteryDevPlayInfoStrategy() {
        // On LAN this passes sendTime 5 and recTime 10; otherwise 5 and 20. When the device has
        // stopped replying, a heartbeat goes out only when isDateExpire passes for the last send
        // with limit 5. Otherwise every poll tick sends one. Each heartbeat is preceded by the
        // offline check.
        int startInterval = 20;
        if (isSendLAN) {
            startInterval = 10;
        }
        if (isDevNoReply()) {
            if (UtStringHelper.isDateExpire(mDateSendPoll, 5)) {
                startOfflineCheckTask(5, startInterval);
                sendPlayInfo();
            }
        } else {
            startOfflineCheckTask(5, startInterval);
            sendPlayInfo();
        }
    }

    /**
     * 有电池设备发送心跳策略
     */
    private void execBatteryDevPlayInfoStrategy() {
        // On LAN this passes sendTime 10 and recTime 10; otherwise 15 and 20. When the device is
        // not replying, heartbeats are throttled with limit 10 instead of 5.
        int sendTime = isSendLAN ? 10 : 15;
        int recTime = isSendLAN ? 10 : 20;
        if (isDevNoReply()) {
            if (UtStringHelper.isDateExpire(mDateSendPoll, 10)) {
                startOfflineCheckTask(sendTime, recTime);
                sendPlayInfo();
            }
        } else {
            startOfflineCheckTask(sendTime, recTime);
            sendPlayInfo();
        }
    }

    private boolean isDevNoReply() {
        // False until at least one heartbeat has been sent; after that it depends on isDateExpire
        // for the last receive time with limit 10.
        return mDateSendPoll != null && UtStringHelper.isDateExpire(mDateRecData, 10);
    }

    private void startOfflineCheckTask(int sendTime, int recTime) {
        // With no heartbeat sent or no connect event seen yet, no decision is made here. In that
        // case only the poll's OFFLINE_TIME_OUT window can mark the device offline.
        if (mDateSendPoll == null) {
            return;
        }
        if (mDateRecData == null) {
            return;
        }
        // Offline is declared when the receive time has expired for recTime but the last heartbeat
        // has not expired for sendTime, meaning a recent heartbeat got no reply. Example: a
        // battery device on MQTT is tested with recTime 20 and sendTime 15.
        if (UtStringHelper.isDateExpire(mDateRecData, recTime)) {
            if (!UtStringHelper.isDateExpire(mDateSendPoll, sendTime)) {
                LogUtils.d("判断设备离线了！！！！！！！");
                DeviceInfoManager.getInstance().setDeviceStatus(2);
                DeviceInfoManager.getInstance().setSsid(null);
                // The offline type follows the current transport, and the event is typed the same
                // way, so onDeviceConnectEvent takes the matching branch and restarts discovery in
                // the foreground.
                if (isSendLAN) {
                    DeviceInfoManager.getInstance().setOfflineType(7);
                    EventBus.getDefault().post(new DeviceConnectEvent(false, 7, DeviceConnectEvent.ConnectType.UDP));
                } else {
                    DeviceInfoManager.getInstance().setOfflineType(6);
                    EventBus.getDefault().post(new DeviceConnectEvent(false, 7, DeviceConnectEvent.ConnectType.MQTT));
                }
            }
        }
    }

    /**
     * 发送获取wifi信息的命令
     */
    public void sendGetWifiSignalCmd() {
        // Wi-Fi queries are skipped while the device is on standby, as heartbeats are.
        if (DeviceInfoManager.getInstance().isDeviceStandby()) {
            return;
        }
        if (mNetDataHelper == null) {
            return;
        }
        String comJsonText = mNetDataHelper.forJsonGetWifiInfo(isSendLAN, getRecPort());
        sendData(comJsonText, false);
    }

    /**
     * 发送获取wifi列表的命令
     */
    public void sendGetWifiList(List<String> wifiList) {
        if (mNetDataHelper == null) {
            return;
        }
        String comJsonText = mNetDataHelper.forJsonGetWifiList(wifiList, isSendLAN, getRecPort());
        sendData(comJsonText, false);
    }

    /**
     * 切换wifi
     */
    public void sendSwitchingWifi(String wifiName) {
        if (mNetDataHelper == null) {
            return;
        }
        String comJsonText = mNetDataHelper.forJsonSwitchWifi(wifiName, isSendLAN, getRecPort());
        sendData(comJsonText, false);
    }

    /**
     * 发送关机命令
     */
    public void sendShutDownCmd(int count) {
        if (mNetDataHelper == null) {
            return;
        }
        String comJsonText = mNetDataHelper.forJsonShutDown(count, isSendLAN, getRecPort());
        sendData(comJsonText, false);
    }

    /**
     * 获取灯光状态
     */
    public void sendGetLightStatus() {
        if (mNetDataHelper == null) {
            return;
        }
        String comJsonText = mNetDataHelper.forJsonLightStatus(isSendLAN, getRecPort());
        sendData(comJsonText, false);
    }

    /**
     * 发送通用命令
     */
    public void sendCommonCmd(Object value, String cmd) {
        if (mNetDataHelper == null) {
            return;
        }
        String comJsonText = mNetDataHelper.forJsonCommon(value, cmd, isSendLAN, getRecPort());
        Timber.d("sendCommonCmd >> sendData:%s", comJsonText);
        // Calls the four-argument overload directly: current transport, no dialog, no delay.
        sendData(comJsonText, false, false, 0);
    }

    /**
     * 开机
     */
    public void sendPowerOnCmd() {
        if (mNetDataHelper == null) {
            return;
        }
        String powerOnJsonText = mNetDataHelper.forJsonPowerOn(isSendLAN, getRecPort());
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        // A missing baby or codeName "device" uses the normal transport. Any other codeName sends
        // on MQTT and on LAN together, ignoring isSendLAN and the isInNet check.
        if (baby == null || "device".equals(baby.getCodeName())) {
            sendData(powerOnJsonText, false);
        } else {
            mMQTTBusiness.sendData(powerOnJsonText, true, false);
            mLanBusiness.sendDataByLan(powerOnJsonText);
        }
    }

    /**
     * 关机
     */
    public void sendPowerOffCmd() {
        if (mNetDataHelper == null) {
            return;
        }
        String powerOffJsonText = mNetDataHelper.forJsonPowerOff(isSendLAN, getRecPort());
        sendData(powerOffJsonText, false);
    }

    /**
     * 切换时区
     */
    public void sendSwitchTimeZoneCmd(String timezone, int uid, long ts) {
        if (mNetDataHelper == null) {
            return;
        }
        String timezoneJsonText = mNetDataHelper.forJsonSetTimeZone(timezone, uid, ts, isSendLAN, getRecPort());
        sendData(timezoneJsonText, false);
    }

    /**
     * 给设备发送空命令
     */
    public void sendEmptyCmd() {
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        // Sends an empty MQTT payload only for a baby whose codeName is non-empty and not
        // "device". No baby or an empty codeName sends nothing.
        if (baby == null) {
            return;
        }
        if (!TextUtils.isEmpty(baby.getCodeName()) && !"device".equals(baby.getCodeName())) {
            LogUtils.d("发送了空命令给设备了！！！");
            mMQTTBusiness.sendData("", true, false);
        }
    }

    public void sendSdcardRecoveryCmd(String subCmd) {
        if (mNetDataHelper == null) {
            return;
        }
        String recoveryJsonText = mNetDataHelper.forJsonSdcardRecover(subCmd, isSendLAN, getRecPort());
        sendData(recoveryJsonText, false);
    }

    public void sendRepeatStartCmd(float startPoint, float endPoint) {
        if (mNetDataHelper == null) {
            return;
        }
        String startJsonText = mNetDataHelper.forJsonRepeat(startPoint, endPoint, isSendLAN, getRecPort());
        sendData(startJsonText, true);
    }

    public void sendRepeatQuitCmd() {
        if (mNetDataHelper == null) {
            return;
        }
        String repeatJsonText = mNetDataHelper.forJsonRepeatQuit(isSendLAN, getRecPort());
        sendData(repeatJsonText, true);
    }

    public void sendSpeedPlayCmd(float value) {
        if (mNetDataHelper == null) {
            return;
        }
        String speedJsonText = mNetDataHelper.forJsonSpeed(value, isSendLAN, getRecPort());
        sendData(speedJsonText, true);
    }

    public void sendPlayCountCmd(int value) {
        if (mNetDataHelper == null) {
            return;
        }
        String playCountJsonText = mNetDataHelper.forJsonSinglePlayCount(value, isSendLAN, getRecPort());
        sendData(playCountJsonText, true);
    }

    /**
     * 获取所有存储信息列表
     */
    public void sendGetAllStoreList() {
        if (mNetDataHelper == null) {
            return;
        }
        String allStorageJsonText = mNetDataHelper.forJsonAllStorage(isSendLAN, getRecPort());
        sendData(allStorageJsonText, false);
    }

    /**
     * 获取存储信息详细列表
     */
    public void sendGetStorageDetailList(DataCmdStorageDetail storageData) {
        if (mNetDataHelper == null) {
            return;
        }
        String storageDetailJsonText = mNetDataHelper.forJsonStorageDetail(storageData, isSendLAN, getRecPort());
        sendData(storageDetailJsonText, false);
    }

    public void sendClearStorage() {
        if (mNetDataHelper == null) {
            return;
        }
        String clearJsonText = mNetDataHelper.forJsonClearStorage(isSendLAN, getRecPort());
        sendData(clearJsonText, false);
    }

    public void sendDeleteStorage(DataDeleteStorage deleteStorage) {
        if (mNetDataHelper == null) {
            return;
        }
        String deleteJsonText = mNetDataHelper.forJsonDeleteStorage(deleteStorage, isSendLAN, getRecPort());
        sendData(deleteJsonText, false);
    }

    public void sendLetterCardToDevice(List data, String mode) {
        if (mNetDataHelper == null) {
            return;
        }
        String sendJsonText = mNetDataHelper.forJsonLetterCard(data, mode, isSendLAN, getRecPort());
        sendData(sendJsonText, true);
    }

    /**
     * AP模式下发送数据
     *
     * @param jsonData 发送数据包
     */
    public void sendApModeData(String jsonData) {
        // AP-mode data bypasses isInNet and the transport flag and goes straight to the LAN IP
        // broadcast.
        mLanBusiness.sendDataByIPBroadCast(jsonData);
    }

    public void sendApModeData(String jsonData, String address) {
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        // Empty data or an empty address sends nothing.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        mLanBusiness.sendDataByIPBroadCast(jsonData, address);
    }

    // The shorter overloads fill in the current isSendLAN and a zero delay before reaching the
    // four-argument version.
    private void sendData(String data, boolean isShowSendDialog) {
        sendData(data, isShowSendDialog, 0);
    }

    private void sendData(String data, boolean isShowSendDialog, int delay) {
        sendData(data, isSendLAN, isShowSendDialog, delay);
    }

    /**
     * 发送数据到设备，统一使用此方法
     *
     * @param data 需要发送的数据包
     */
    private void sendData(String data, boolean isLan, boolean isShowSendDialog) {
        sendData(data, isLan, isShowSendDialog, 0);
    }

    // Every command that reaches this method needs a network and a non-empty payload
    // (TextUtils.isEmpty also treats null as empty). The LAN send uses only the data, while MQTT
    // also receives the dialog flag and delay; the other MQTT arguments are fixed values whose
    // meaning lives in MQTTBusiness.
    private void sendData(String data, boolean isLan, boolean isShowSendDialog, int delayTime) {
        if (!isInNet) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (isLan) {
            mLanBusiness.sendDataByLan(data);
        } else {
            mMQTTBusiness.sendData(data, 0, false, isShowSendDialog, delayTime, false, null, null, false);
        }
    }

    public void sendMqtt(MqttMessage mqtt) {
        sendMqtt(mqtt, null);
    }

    /**
     * 通过 MQTT 发送消息
     *
     * @param mqtt data
     */
    public void sendMqtt(MqttMessage mqtt, MqttReplyListener listener) {
        if (!isInNet) {
            return;
        }
        // Always goes over MQTT, whatever isSendLAN is, after stamping the sender from
        // NetDataHelper. It waits for a reply when the message asks for one or a listener is
        // given.
        mqtt.setFrom(mNetDataHelper.getFrom());
        boolean isReply = mqtt.getReply() || listener != null;//有监听时也等待回复
        mMQTTBusiness.sendData(mqtt.toString(), 0, false, false, 0, isReply, mqtt.getMsgId(), listener, mqtt.getWaitReply());
    }

    /**
     * 调试信息：发送自定义数据包，获取各模块信息
     */
    public void sendDeviceGetDebugInfo() {
        // The debug broadcast commands skip the isInNet and helper checks and go straight to the
        // LAN broadcast.
        String bufferCmd = "/debugBaseInfo?port=";
        mLanBusiness.sendDataByBroadCast(bufferCmd);
    }

    /**
     * 调试信息：发送自定义消息，获取调试信息的item分片
     */
    public void sendDeviceGetBlockInfo(int blockIndex) {
        String bufferCmd = "/debugInfo?block=" + blockIndex + "&port=";
        mLanBusiness.sendDataByBroadCast(bufferCmd);
    }

    /**
     * 调试信息：通知设备调试信息接收完成
     */
    public void sendDeviceDebugInfoFinish(boolean isSuccess) {
        String bufferCmd = "/debugInfo?received=" + isSuccess + "&port=";
        mLanBusiness.sendDataByBroadCast(bufferCmd);
    }

    public void sendLanDeviceGetDebugInfo() {
        if (mNetDataHelper == null) {
            return;
        }
        // The LAN debug variants send strings built by NetDataHelper as unicast LAN sends,
        // bypassing sendData.
        String bufferCmd = mNetDataHelper.forStringGetDebugInfo(getRecPort());
        mLanBusiness.sendDataByLan(bufferCmd);
    }

    public void sendLanDeviceGetBlockInfo(int blockIndex) {
        if (mNetDataHelper == null) {
            return;
        }
        String bufferCmd = mNetDataHelper.forStringGetBlockInfo(blockIndex, getRecPort());
        mLanBusiness.sendDataByLan(bufferCmd);
    }

    public void sendLanDeviceDebugInfoFinish(boolean isSuccess) {
        if (mNetDataHelper == null) {
            return;
        }
        String bufferCmd = mNetDataHelper.forStringGetBlockFinish(isSuccess, getRecPort());
        mLanBusiness.sendDataByLan(bufferCmd);
    }

    public void sendVoicesPlayCtrlList(List<VoiceInfo> voices, int defPlay) {
        if (mNetDataHelper == null) {
            return;
        }
        // A null payload from the builder is ignored by sendPlayCtrlList.
        JSONObject json = mNetDataHelper.forJsonRecordList(voices, defPlay);
        sendPlayCtrlList(json);
    }

    /**
     * 发送命令播放临时单曲
     *
     * @param albumId 专辑 id
     * @param voices  专辑中的歌曲 列表
     * @param index   播放位置
     * @param traceId 追踪id
     */
    public void sendTempPlayCtrlList(long albumId, List<VoiceInfo> voices, int index, String traceId) {
        if (mNetDataHelper == null) {
            return;
        }
        JSONObject json = mNetDataHelper.forJsonTempList(albumId, voices, index, traceId);
        sendPlayCtrlList(json);
    }

    public void sendChannelPlayList(List<VoiceInfo> voices, String type,
                                    int index, int originIndex) {
        if (mNetDataHelper == null) {
            return;
        }
        JSONObject json = mNetDataHelper.forJsonChannelList(voices, type, index, originIndex);
        sendPlayCtrlList(json);
    }

    /**
     * 发送切换频道
     */
    public void sendChannelKey(String keyCode) {
        if (mNetDataHelper == null) {
            return;
        }
        JSONObject json = mNetDataHelper.forJsonChannelKey(keyCode);
        sendPlayCtrlList(json);
    }

    /**
     * 获取设备升级状态
     */
    public void sendGetDeviceUpgradeInfo() {
        if (!isInNet) {
            // Unlike other commands, which are dropped silently, the upgrade requests post a
            // failure event when there is no network.
            EventBus.getDefault().post(new UnConnectNetworkUpgradeFailure(true));
            return;
        }
        if (mNetDataHelper == null) {
            return;
        }
        String bufferCmd = mNetDataHelper.forJsonUpgradeStatus(isSendLAN, getRecPort());
        sendData(bufferCmd, false);
    }

    /**
     * 设备升级
     */
    public void sendDeviceUpgrade(VersionInfo versionInfo) {
        if (!isInNet) {
            EventBus.getDefault().post(new UnConnectNetworkUpgradeFailure(true));
            return;
        }
        if (mNetDataHelper == null) {
            return;
        }
        String bufferCmd = mNetDataHelper.forJsonUpgrade(versionInfo, isSendLAN, getRecPort());
        sendData(bufferCmd, true);
    }

    /**
     * 设置DNS
     */
    public void sendSetDnsCmd(String name, String key) {
        if (mNetDataHelper == null) return;
        String jsonText = mNetDataHelper.forJsonShellCmd(name, key);
        // The three-argument overload forces isLan to false, so this command always goes over
        // MQTT.
        sendData(jsonText, false, false);
    }

    //*******************************Mqtt***************************************************

    public void sendMqttReturnToServer() {
        // Hands the MQTT layer null data with the flag set; the variant below sends through the
        // client-id path instead.
        mMQTTBusiness.sendData(null, true, false);
    }

    public void sendMqttReturnToServerByUser() {
        mMQTTBusiness.sendDataByClientId(null, true, false);
    }

    public boolean getVboxPoll() {
        return isVboxPoll;
    }

    // The flag decides whether a poll timeout marks the device offline and whether beForeground
    // restarts the poll.
    public void setVboxPoll(boolean vboxPoll) {
        isVboxPoll = vboxPoll;
        if (isVboxPoll) {
            startVboxPoll();
        } else {
            stopVboxPoll();
        }
    }

    private boolean isVboxPoll;

    private ScheduledExecutorService mPollExecutor;

    private void startVboxPoll() {
        // Only one poll executor exists at a time, and none starts without a device id. The period
        // (1 s on LAN, 3 s otherwise) is fixed at start, so it only changes when the poll is
        // restarted. The online window starts here.
        if (mPollExecutor != null || mDeviceId == 0) {
            return;
        }
        final int period = isSendLAN ? 1 : 3;
        mDateCheckOnline = new Date();
        mPollExecutor = new ScheduledThreadPoolExecutor(1);
        // The initial delay of 0 sends the first heartbeat immediately.
        mPollExecutor.scheduleAtFixedRate(this::doPollRunnable,
                0, period, TimeUnit.SECONDS);
    }

    private void doPollRunnable() {
        if (mDeviceId == 0) {
            stopVboxPoll();
        }
        // Ticks in the background do nothing; beBackground also stops the executor.
        if (Foreground.get().isBackground()) {
            return;
        }
        sendPollPlayInfo();
        // The window is measured from the poll start and is not reset by replies. Clearing
        // mDateCheckOnline makes it fire once per poll start. The offline type depends on whether
        // the phone itself has a network connection.
        if (checkTimeOut(mDateCheckOnline, OFFLINE_TIME_OUT)) {
            LogUtils.d("获取设备在线状态超时！是否继续轮询 isVboxPoll -> " + isVboxPoll);
            mDateCheckOnline = null;
            if (isVboxPoll) {
                DeviceInfoManager.getInstance().setDeviceStatus(2);
                if (NetworkUtils.isConnected()) {
                    DeviceInfoManager.getInstance().setOfflineType(7);
                    EventBus.getDefault().post(new DeviceConnectEvent(false, 7, DeviceConnectEvent.ConnectType.MQTT));
                } else {
                    DeviceInfoManager.getInstance().setOfflineType(1);
                    EventBus.getDefault().post(new DeviceConnectEvent(false, 1, DeviceConnectEvent.ConnectType.MQTT));
                }
            }
        }
    }

    private boolean checkTimeOut(Date date, int offlineTimeOut) {
        // A null date never times out, so a cleared window cannot fire again.
        return date != null && UtStringHelper.isDateExpire(date, offlineTimeOut);
    }

    private void stopVboxPoll() {
        if (mPollExecutor == null) {
            return;
        }
        // shutdownNow interrupts a running tick; nulling the field lets the next start create a
        // fresh executor.
        mPollExecutor.shutdownNow();
        mPollExecutor = null;
    }

    private ScheduledExecutorService mDiscoverExecutor;

    public void startTimerDiscovery() {
        // Needs a device id and the LAN layer. The broadcast address is refreshed only when a new
        // executor is created, which is why restartDiscovery stops first.
        if (mDiscoverExecutor != null || mDeviceId == 0 || mLanBusiness == null) {
            return;
        }
        mLanBusiness.setBroadcastAddress();
        mDiscoverExecutor = new ScheduledThreadPoolExecutor(1);
        mDiscoverExecutor.scheduleAtFixedRate(this::doDiscoverRunnable,
                0, 3, TimeUnit.SECONDS);
    }

    // Every 3 s on Wi-Fi before LAN is confirmed, this broadcasts discovery and makes sure the
    // poll is running (startVboxPoll does nothing if it already runs). Once isSendLAN is true,
    // ticks do nothing.
    private void doDiscoverRunnable() {
        if (isInWIFI) {
            if (isSendLAN) {
                return;
            }
            sendDeviceDiscovery();
            startVboxPoll();
        }
    }

    public void stopTimerDiscovery() {
        if (mDiscoverExecutor != null) {
            mDiscoverExecutor.shutdownNow();
            mDiscoverExecutor = null;
        }
    }

    //重新发现，会重新获取广播地址
    private void restartDiscovery() {
        // Stopping first forces startTimerDiscovery past its guard, so the broadcast address is
        // read again.
        stopTimerDiscovery();
        startTimerDiscovery();
    }

    /**
     * 切换到后台事件
     */
    public void beBackground() {
        LogUtils.d("NetHelper 切换到后台,停止定时器发送......");
        // Both timers stop, but isVboxPoll and the channels are kept for beForeground.
        stopTimerDiscovery();
        stopVboxPoll();
    }

    /**
     * 切换到前台事件
     */
    public void beForeground() {
        LogUtils.d("NetHelper 切换到前台，开始检测设备通信......");
        // checkDeviceOnline restarts the transport-specific timers. On Wi-Fi it does not start the
        // poll itself, so the explicit start below covers that when isVboxPoll is set.
        checkDeviceOnline();
        if (isVboxPoll) {
            startVboxPoll();
        }
    }

    /**
     * 停止所有定时器
     */
    public void onDestroy() {
        LogUtils.d("NetHelper onDestroy");
        // Stops only the timers; the channels stay open and the EventBus registration stays in
        // place.
        stopVboxPoll();
        stopTimerDiscovery();
    }
}
