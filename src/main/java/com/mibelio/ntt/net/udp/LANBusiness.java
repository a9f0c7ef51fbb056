/*
 * Bridges the app and one device on the local network over UDP: it owns a receive thread and a
 * send client, routes each incoming datagram by text prefix or by a JSON cmd field to a parser,
 * and posts the parsed result on the default EventBus, some also wrapped as React events.
 * Broadcasts carry the local receive port appended to the payload. Unicast sends need
 * mInetAddress, which is set only by a discovery reply whose device id equals mDeviceId. So
 * callers set the device id and start listening before broadcasting, and sendDataByLan sends
 * nothing until discovery matches. Battery, charge and status values from playInfo reports are
 * stored in DeviceInfoManager and compared there to decide when to post a DevStatus.
 */
package com.mibelio.ntt.net.udp;

import android.text.TextUtils;

import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.model.UpgradeInfo;
import com.mibelio.ntt.model.mqtt.DevStatus;
import com.mibelio.ntt.model.mqtt.DeviceConnectEvent;
import com.mibelio.ntt.model.mqtt.PlayInfoRec;
import com.mibelio.ntt.model.mqtt.ProtocolHeader;
import com.mibelio.ntt.model.mqtt.WifiSignalRet;
import com.mibelio.ntt.model.rn.ReactFuncEvent;
import com.mibelio.ntt.model.udp.ApBindRequest;
import com.mibelio.ntt.model.udp.DeviceDebugBaseInfo;
import com.mibelio.ntt.model.udp.DeviceDebugInfo;
import com.mibelio.ntt.model.udp.RetAllStorageList;
import com.mibelio.ntt.model.udp.RetClearStorage;
import com.mibelio.ntt.model.udp.RetDeleteStorage;
import com.mibelio.ntt.model.udp.RetDiscovery;
import com.mibelio.ntt.model.udp.RetLightStatus;
import com.mibelio.ntt.model.udp.RetStorageDetailList;
import com.mibelio.ntt.model.udp.RetSwitchWifi;
import com.mibelio.ntt.model.udp.RetTimeZone;
import com.mibelio.ntt.model.udp.RetWifiList;
import com.mibelio.ntt.util.UtSharePreferences;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Acts as its own receive listener. LANRecThread calls onRecDataListener on its own thread, so all
 * parsing and EventBus posts below run on that receive thread, not on the thread that started
 * listening.
 */
public class LANBusiness implements ILANRecListener {
    /**
     * Null until startListen and again after closeConnect. Whether it is null decides if
     * startListen creates a thread and what getRecPort returns.
     */
    private LANRecThread mLanRecThread;
    private LANSendClient mLanClient;

    /**
     * Unicast target for sendDataByLan. It is taken from the sender address of a matching
     * discovery reply and cleared by clearInetAddress or closeConnect.
     */
    private InetAddress mInetAddress;
    //广播地址
    private InetAddress mBroadcastAddressDef;
    /**
     * Device id that discovery replies must match. It stays 0 until setDeviceId, so before that
     * only a reply reporting id 0 is accepted.
     */
    private long mDeviceId = 0;

    /**
     * Resolves the broadcast address once at construction, and the send client opens its socket
     * here too. Sending therefore works before listening starts, but broadcasts sent then carry
     * port 0.
     */
    public LANBusiness(){
        setBroadcastAddress();
        mLanClient = new LANSendClient();
    }

    /**
     * Must be set before discovery replies arrive, since parseDeviceDiscovery compares against it.
     * Changing it does not clear an address already found.
     */
    public void setDeviceId(long deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * Starts at most one receive thread; calling again while one exists does nothing. After
     * closeConnect, a fresh thread binds a port anew.
     */
    public void startListen() {
        if (mLanRecThread == null) {
            mLanRecThread = new LANRecThread(this);
            mLanRecThread.start();
        }
    }

    /**
     * 设置广播地址
     */
    public void setBroadcastAddress() {
        // The stored preference wins; the network-derived broadcast address is only the default
        // used when the key is absent.
        String broadcastIpAddress = UtSharePreferences.getInstance().getString("lanBroadcastAddress", NetworkUtils.getBroadcastIpAddress());
        LogUtils.d("设置广播地址：" + broadcastIpAddress);
        // An empty result falls back to the limited broadcast address 255.255.255.255.
        if (TextUtils.isEmpty(broadcastIpAddress)) {
            try {
                mBroadcastAddressDef = InetAddress.getByName("255.255.255.255");
            } catch (UnknownHostException e) {
                // On a resolution failure the previous address stays. On the first call that
                // previous value is null, so sendDataByBroadCast returns without sending.
                e.printStackTrace();
            }
        } else {
            try {
                mBroadcastAddressDef = InetAddress.getByName(broadcastIpAddress);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送数据给局域网指定设备
     *
     * @param json 发送字符串
     */
    public void sendDataByLan(String json) {
        // Nothing is sent until a discovery reply has set the device address.
        if (mLanClient == null || mInetAddress == null)
            return;
        mLanClient.sendUdpData(json, mInetAddress);
    }

    /**
     * 发送数据给局域网
     *
     * @param json 发送字符串
     */
    public void sendDataByBroadCast(final String json) {
        if (mLanClient == null) return;
        // Null only if every setBroadcastAddress call so far failed to resolve.
        if (mBroadcastAddressDef == null) return;
        // The receive port is appended as decimal digits straight after the payload, with no
        // separator. For example, a port of 5001 turns {"cmd":"x"} into {"cmd":"x"}5001; if
        // listening has not started, the suffix is 0.
        String data = json + getRecPort();
        mLanClient.sendUdpBroadCast(data, mBroadcastAddressDef);
    }

    /**
     * 向局域网发送数据
     *
     * @param json 发送字符串
     */
    public void sendDataByIPBroadCast(final String json) {
        if (mLanClient == null) return;
        InetAddress broadcastAddress = null;
        try {
            broadcastAddress = InetAddress.getByName(UtSharePreferences.getInstance().getString("lanBroadcastAddress", NetworkUtils.getBroadcastIpAddress()));
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        if (broadcastAddress == null)
            return;
        String data = json + getRecPort();
        mLanClient.sendUdpBroadCast(data, broadcastAddress);
    }

    /**
     * Same as the overload above but with an explicit address string; an unresolvable string is
     * logged and nothing is sent.
     */
    public void sendDataByIPBroadCast(final String json, String broadcastAddress) {
        if (mLanClient == null) return;
        InetAddress address = null;
        try {
            address = InetAddress.getByName(broadcastAddress);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        if (address == null)
            return;
        String data = json + getRecPort();
        mLanClient.sendUdpBroadCast(data, address);
    }

    /**
     * Returns 0 when no receive thread exists. Otherwise it returns the thread's port, which reads
     * as the default port until run has bound a socket.
     */
    public int getRecPort() {
        if (mLanRecThread == null) return 0;
        return mLanRecThread.getPort();
    }

    /**
     * 局域网接受到数据
     *
     * @param rec 接受到的数据
     */
    @Override
    public void onRecDataListener(String rec, InetAddress inetAddress) {
        // Receives text the receive thread has already trimmed, together with the datagram's
        // sender address.
        parseEventData(rec, inetAddress);
    }

    public void clearInetAddress() {
        mInetAddress = null;
    }

    /**
     * Closing the socket makes the blocked receive call throw, which ends the thread's loop. The
     * device address is dropped too, so unicast sends stop until discovery matches again after a
     * new startListen.
     */
    public void closeConnect() {
        if (mLanRecThread == null) return;
        mLanRecThread.close();
        mLanRecThread = null;
        mInetAddress = null;
    }

    /**
     * 解析接受到的数据
     *
     * @param rec 接受到的数据
     * @param inetAddress 设备ip地址
     */
    private void parseEventData(String rec, InetAddress inetAddress) {
        Timber.d("设备地址: " + inetAddress + " 接收数据 :  " + rec);
        // Prefix routes are tried in order before JSON, and each gets only the text after its
        // prefix. For example, "/playInfo?data={...}" hands "{...}" to parsePlayInfo. Only the
        // discovery route also receives the sender address.
        if (TextUtils.isEmpty(rec)) return;
        if (rec.startsWith("/discovery?data=")) {
            parseDeviceDiscovery(rec.substring("/discovery?data=".length()), inetAddress);
        } else if (rec.startsWith("/playInfo?data=")) {
            parsePlayInfo(rec.substring("/playInfo?data=".length()));
        } else if (rec.startsWith("/upgradeInfo?data=")) {
            parseDeviceUpgrade(rec.substring("/upgradeInfo?data=".length()));
        } else if (rec.startsWith("/debugBaseInfo?data=")) {
            parseDeviceDebug(rec.substring("/debugBaseInfo?data=".length()));
        } else if (rec.startsWith("/debugInfo?data=")) {
            parseDeviceDebugInfo(rec.substring("/debugInfo?data=".length()));
        } else {
            try {
                // Any other text is treated as JSON only if it begins with a brace; everything
                // else is dropped without logging.
                if (!rec.startsWith("{")) return;
                ProtocolHeader protocolHeader = GsonUtils.fromJson(rec.trim(), ProtocolHeader.class);
                if (protocolHeader == null) return;
                // Only messages whose from field starts with d: are dispatched; a missing from
                // field or any other prefix is ignored.
                if (protocolHeader.getFrom() != null && protocolHeader.getFrom().startsWith("d:"))
                    parseJsonEvent(protocolHeader);
            } catch (JsonSyntaxException e) {
                // A JsonSyntaxException is logged here rather than propagating out to the receive
                // thread's loop.
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析json格式数据
     */
    private void parseJsonEvent(ProtocolHeader protocolHeader) {
        // An empty cmd or a missing data element drops the message. Cmd values not listed in the
        // switch pass through without effect.
        if (TextUtils.isEmpty(protocolHeader.getCmd()) || protocolHeader.getData() == null) return;
        switch (protocolHeader.getCmd()) {
            case "getWifiList":
                //获取wifi列表
                parseDeviceGetWifiList(protocolHeader.getData());
                break;
            case "switchingWifi":
                //切换wifi
                parseDeviceSwitchingWifi(protocolHeader.getData());
                break;
            case "bindRequest":
                //ap配网 数据绑定请求
                parseDeviceApConfigMode(protocolHeader.getData());
                break;
            case "getStorageLists":
                //存储空间信息
                parseDeviceAllStorageList(protocolHeader.getData());
                break;
            case "getStorageTrackLists":
                //详细存储信息
                parseDeviceStorageDetailList(protocolHeader.getData());
                break;
            case "clearStorage":
                //删除全部存储空间
                parseDeviceClearStorage(protocolHeader.getData());
                break;
            case "deleteStorage":
                //删除某条存储空间
                parseDeviceDeleteStorage(protocolHeader.getData());
                break;
            case "timezone":
                // 设备时区改变
                parseDeviceSwitchTimeZone(protocolHeader.getData());
                break;
            case "getWifiSignal":
                //获取信号
                parseDeviceWifiSignal(protocolHeader.getData());
                break;
            case "getLightStatus":
                parseDeviceLightStatus(protocolHeader.getData());
                break;
            case "upgradeInfo": //获取升级包信息
                throwingDeviceUpgradeInfo(protocolHeader.getData());
                break;

        }
    }

    /**
     * 设备改变时区
     *
     * @param jsonElement JsonElement
     */
    private void parseDeviceSwitchTimeZone(JsonElement jsonElement) {
        // As in the other deserialising handlers, a parse failure is logged and nothing is posted.
        // Subscribers tell results apart only by the class of the posted object.
        try {
            Gson gson = new Gson();
            RetTimeZone retTimeZone = gson.fromJson(jsonElement, RetTimeZone.class);
            EventBus.getDefault().post(retTimeZone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送设备升级包信息
     *
     * @param jsonElement JsonElement
     */
    private void throwingDeviceUpgradeInfo(JsonElement jsonElement) {
        // Unlike the other handlers, this one does not deserialise the data. Its raw JSON text is
        // forwarded to the React side under the key data of a Notification_UPDATE_DEVICE_EVENT.
        if (jsonElement == null) return;
        ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
        reactFuncEvent.setEventType("Notification_UPDATE_DEVICE_EVENT");
        WritableMap data = new WritableNativeMap();
        data.putString("data",jsonElement.toString());
        reactFuncEvent.setData(data);
        EventBus.getDefault().post(reactFuncEvent);
    }

    /**
     * 设备获取灯状态
     *
     * @param jsonElement JsonElement
     */
    private void parseDeviceLightStatus(JsonElement jsonElement) {
        try {
            Gson gson = new Gson();
            RetLightStatus retLightStatus = gson.fromJson(jsonElement, RetLightStatus.class);
            EventBus.getDefault().post(retLightStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设备删除清理存储空间
     *
     * @param jsonElement JsonElement
     */
    private void parseDeviceClearStorage(JsonElement jsonElement) {
        try {
            RetClearStorage retClearStorage = new RetClearStorage();
            // Gson reads a JSON boolean directly and any other primitive through its string form,
            // so "true" gives true and 1 gives false. An object or array throws and is logged, so
            // no RetClearStorage is posted.
            retClearStorage.setData(jsonElement.getAsBoolean());
            EventBus.getDefault().post(retClearStorage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设备删除某条存储空间
     *
     * @param jsonElement JsonElement
     */
    private void parseDeviceDeleteStorage(JsonElement jsonElement) {
        try {
            Gson gson = new Gson();
            RetDeleteStorage retDeleteStorage = gson.fromJson(jsonElement, RetDeleteStorage.class);
            EventBus.getDefault().post(retDeleteStorage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取某个存储空间详细列表
     *
     * @param jsonElement JsonElement
     */
    private void parseDeviceStorageDetailList(JsonElement jsonElement) {
        try {
            Gson gson = new Gson();
            RetStorageDetailList retStorageDetailList = gson.fromJson(jsonElement, RetStorageDetailList.class);
            EventBus.getDefault().post(retStorageDetailList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有存储空间列表
     *
     * @param jsonElement JsonElement
     */
    private void parseDeviceAllStorageList(JsonElement jsonElement) {
        try {
            Gson gson = new Gson();
            RetAllStorageList retAllStorageList = gson.fromJson(jsonElement, RetAllStorageList.class);
            EventBus.getDefault().post(retAllStorageList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备获取信号
     *
     * @param jsonElement JsonElement
     */
    private void parseDeviceWifiSignal(JsonElement jsonElement) {
        try {
            Gson gson = new Gson();
            WifiSignalRet wifiSignalRet = gson.fromJson(jsonElement, WifiSignalRet.class);
            if (wifiSignalRet != null) {
                DeviceInfoManager.getInstance().setSsid(wifiSignalRet.getSsid());
                // Besides the raw WifiSignalRet posted below, the React side gets the result
                // re-serialised to JSON under the key data. The ssid is stored in
                // DeviceInfoManager first.
                ReactFuncEvent temp = new ReactFuncEvent();
                temp.setEventType("NOTIFY_GET_WIFI_SIGNAL");
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putString("data", gson.toJson(wifiSignalRet));
                temp.setData(writableMap);
                EventBus.getDefault().post(temp);
            }
            EventBus.getDefault().post(wifiSignalRet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备获取wifi列表
     *
     * @param jsonElement JsonElement
     */
    private void parseDeviceGetWifiList(JsonElement jsonElement) {
        try {
            Gson gson = new GsonBuilder().create();
            RetWifiList deviceWifiList = gson.fromJson(jsonElement, RetWifiList.class);
            EventBus.getDefault().post(deviceWifiList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通信广播返回切换wifi请求结果
     *
     * @param jsonElement JsonElement
     */
    private void parseDeviceSwitchingWifi(JsonElement jsonElement) {
        try {
            Gson gson = new GsonBuilder().create();
            RetSwitchWifi retSwitchWifi = gson.fromJson(jsonElement, RetSwitchWifi.class);
            EventBus.getDefault().post(retSwitchWifi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AP配网模式 bindRequest指令处理
     *
     * @param jsonElement JsonElement
     */
    private void parseDeviceApConfigMode(JsonElement jsonElement) {
        try {
            Gson gson = new Gson();
            ApBindRequest apBindRequest = gson.fromJson(jsonElement, ApBindRequest.class);
            EventBus.getDefault().post(apBindRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备 debugBaseInfo event
     *
     * @param rec String
     */
    private void parseDeviceDebug(String rec) {
        try {
            // Payloads routed by prefix are parsed with GsonUtils from trimmed text, not from a
            // JsonElement, and no from-field check applies to them.
            DeviceDebugBaseInfo deviceDebugInfo = GsonUtils.fromJson(rec.trim(), DeviceDebugBaseInfo.class);
            EventBus.getDefault().post(deviceDebugInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备 debugInfo event
     *
     * @param rec String
     */
    private void parseDeviceDebugInfo(String rec) {
        try {
            DeviceDebugInfo deviceDebugInfo = GsonUtils.fromJson(rec.trim(), DeviceDebugInfo.class);
            EventBus.getDefault().post(deviceDebugInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备上报升级信息 upgradeInfo event
     *
     * @param rec String
     */
    private void parseDeviceUpgrade(String rec) {
        try {
            UpgradeInfo upgradeInfo = GsonUtils.fromJson(rec.trim(), UpgradeInfo.class);
            EventBus.getDefault().post(upgradeInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备主动上报playInfo
     *
     * @param rec String
     */
    private void parsePlayInfo(String rec) {
        try {
            // A playInfo report also counts as a UDP connection. The parsed report, a connected
            // event and then any battery status change are posted in that order. A parse exception
            // skips all three.
            PlayInfoRec playInfoRec = GsonUtils.fromJson(rec.trim(), PlayInfoRec.class);
            EventBus.getDefault().post(playInfoRec);
            LogUtils.d("收到playinfo信息，发送UDP eventbus事件");
            EventBus.getDefault().post(new DeviceConnectEvent(true, DeviceConnectEvent.ConnectType.UDP));
            separatePlayDevStatus(playInfoRec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * playinfo 里有设备信息
     * 这里把设备的电池信息发送出去
     *
     * @param playInfoRec 信息
     */
    private void separatePlayDevStatus(PlayInfoRec playInfoRec) {
        // Chooses a status code from the report and the stored state. A shutdown report with
        // charge 1 means online and charging (100), a shutdown report otherwise means off (1), and
        // any other deviceStatus means online (0). A DevStatus is posted and the stored values
        // replaced only when the stored state differs. For example, a charging shutdown report
        // while isDeviceFakeStandby is true posts nothing.
        if (playInfoRec == null) return;
        if ("shutdown".equals(playInfoRec.getDeviceStatus())) {
            if (playInfoRec.getCharge() == 1) {
                //当为关机状态时，真实为充电中状态
                if (!DeviceInfoManager.getInstance().isDeviceFakeStandby()) {
                    DevStatus devStatus = new DevStatus();
                    devStatus.setS(100);    //真实状态为在线充电中状态
                    devStatus.setC(playInfoRec.getCharge());
                    devStatus.setB(playInfoRec.getPower());
                    LogUtils.d("DevStatus UDP 1 抛送电池电量信息" + devStatus.toString());
                    EventBus.getDefault().post(devStatus);
                    //保存电池电量，电池状态
                    setChargeState(playInfoRec.getCharge());
                    setBatteryValue(playInfoRec.getPower());
                    //设备状态标识，100为在线充电中状态
                    DeviceInfoManager.getInstance().setDeviceStatus(100);
                }
            } else {
                if (!DeviceInfoManager.getInstance().isDeviceStandby()) {
                    DevStatus devStatus = new DevStatus();
                    devStatus.setS(1);      // 为不充电的关机状态
                    devStatus.setC(playInfoRec.getCharge());
                    devStatus.setB(playInfoRec.getPower());
                    LogUtils.d("DevStatus UDP 2 抛送电池电量信息" + devStatus.toString());
                    EventBus.getDefault().post(devStatus);
                    //保存电池电量，电池状态
                    setChargeState(playInfoRec.getCharge());
                    setBatteryValue(playInfoRec.getPower());
                    //设备状态标识
                    DeviceInfoManager.getInstance().setDeviceStatus(1);
                }
            }
        } else {
            // Not shut down: if the manager does not yet report the device online, this report
            // marks it online with status 0 and stores its power and charge.
            if (!DeviceInfoManager.getInstance().isDeviceOnline()) {
                DevStatus devStatus = new DevStatus();
                devStatus.setS(0);
                devStatus.setC(playInfoRec.getCharge());
                devStatus.setB(playInfoRec.getPower());
                LogUtils.d("DevStatus UDP 3 抛送电池电量信息" + devStatus.toString());
                EventBus.getDefault().post(devStatus);
                //保存电池电量，电池状态
                setChargeState(playInfoRec.getCharge());
                setBatteryValue(playInfoRec.getPower());
                //设备状态标识，0 为在线状态
                DeviceInfoManager.getInstance().setDeviceStatus(0);
            } else {
                // Already online: a DevStatus with the stored status code is posted only when
                // power or charge changed. For example, power 80 against a stored 75 triggers one,
                // while an identical report is skipped.
                if (isDevStatusDifference(playInfoRec)) {
                    DevStatus devStatus = new DevStatus();
                    devStatus.setS(DeviceInfoManager.getInstance().getDeviceStatus());
                    devStatus.setC(playInfoRec.getCharge());
                    devStatus.setB(playInfoRec.getPower());
                    LogUtils.d("DevStatus MQTT 4 抛送电池电量信息" + devStatus.toString());
                    EventBus.getDefault().post(devStatus);
                    //保存电池电量，电池状态
                    setBatteryValue(playInfoRec.getPower());
                    setChargeState(playInfoRec.getCharge());
                }
            }
        }
        // Runs on every path, so the stored battery value follows each report even when no
        // DevStatus was posted above.
        if (DeviceInfoManager.getInstance().getBatteryValue() != playInfoRec.getPower()) {
            DeviceInfoManager.getInstance().setBatteryValue(playInfoRec.getPower());
        }
    }

    /**
     * 比较电池的 电量跟充电状态是否一样
     *
     * @param playInfoRec 原始一条信息
     * @return 不一样就true，一样false
     */
    private boolean isDevStatusDifference(PlayInfoRec playInfoRec) {
        return (playInfoRec.getPower() != getBatteryValue())
                || (playInfoRec.getCharge() != getChargeState());
    }


    private int getBatteryValue() {
        return DeviceInfoManager.getInstance().getBatteryValue();
    }

    private int getChargeState() {
        return DeviceInfoManager.getInstance().getChargeState();
    }

    private void setChargeState(int chargeState) {
        DeviceInfoManager.getInstance().setChargeState(chargeState);
    }

    private void setBatteryValue(int batteryValue) {
        DeviceInfoManager.getInstance().setBatteryValue(batteryValue);
    }


    /**
     * 设备发现代码
     *
     * @param msg 信息
     */
    private void parseDeviceDiscovery(String msg, InetAddress inetAddress) {
        // An empty payload returns at once; a reply that fails to parse is logged.
        if (TextUtils.isEmpty(msg)) return;
        try {
            RetDiscovery retDiscovery = GsonUtils.fromJson(msg.trim(), RetDiscovery.class);
            long devId = retDiscovery.getDeviceId();
            // Only a reply carrying the configured device id is accepted: its sender address
            // becomes the unicast target, the stored status is set to 0 and a UDP connection event
            // is posted. Replies from other devices are ignored.
            if (devId == mDeviceId) {
                mInetAddress = inetAddress;
                DeviceInfoManager.getInstance().setDeviceStatus(0);
                EventBus.getDefault().post(new DeviceConnectEvent(true, DeviceConnectEvent.ConnectType.UDP));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
