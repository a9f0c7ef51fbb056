/*
 * Receives raw MQTT message text and turns it into app state changes, dialogs, toasts and EventBus
 * events. A user-topic message is parsed into a ProtocolHeader and split by its "from" field:
 * senders prefixed "s:" go to routeServerReq, which shows task, medal and family dialogs, and
 * everything else goes to routeDeviceReq. routeDeviceReq decodes the device's "data" payload per
 * command and posts typed results, or ReactFuncEvent wrappers carrying the payload as JSON text,
 * on the default EventBus. Battery, charge, online and offline state is written into the
 * DeviceInfoManager singleton, which other code reads. handleMqttInitEvent starts a 30 second
 * check on a background thread that later reads and writes the same manager state.
 */
package com.mibelio.ntt.net.mqtt;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.controller.NotificationController;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.dialog.DialogManager;
import com.mibelio.ntt.manager.dialog.DialogMedalImpl;
import com.mibelio.ntt.manager.dialog.DialogNormalImpl;
import com.mibelio.ntt.manager.dialog.DialogSystemImpl;
import com.mibelio.ntt.model.DialogEntity;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.UpgradeInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.event.EventData;
import com.mibelio.ntt.model.location.MLocationEntity;
import com.mibelio.ntt.model.mqtt.DevStatus;
import com.mibelio.ntt.model.mqtt.DeviceConnectEvent;
import com.mibelio.ntt.model.mqtt.PlayInfoRec;
import com.mibelio.ntt.model.mqtt.ProtocolHeader;
import com.mibelio.ntt.model.mqtt.WifiSignalRet;
import com.mibelio.ntt.model.rn.ReactFuncEvent;
import com.mibelio.ntt.model.udp.RetAllStorageList;
import com.mibelio.ntt.model.udp.RetClearStorage;
import com.mibelio.ntt.model.udp.RetDeleteStorage;
import com.mibelio.ntt.model.udp.RetLightStatus;
import com.mibelio.ntt.model.udp.RetStorageDetailList;
import com.mibelio.ntt.model.udp.RetSwitchWifi;
import com.mibelio.ntt.model.udp.RetTimeZone;
import com.mibelio.ntt.model.udp.RetWifiList;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.play.manager.DevicePlayControlManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.ntt.core.nlogger.NLogger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MQTTEventHandler {
    /**
     * Gates the low-power toast; executeShowLowPowerDialog clears it after showing one toast, and
     * nothing in this class sets it back to true, so each handler instance shows that toast at
     * most once.
     */
    private boolean mShowLowPowerEnable = true;

    public MQTTEventHandler() {
    }

    /**
     * Empty text is ignored. Otherwise the header is parsed and routed by sender: a "from"
     * starting with "s:" goes to the server path, and any other value, including null, goes to the
     * device path. Only JsonSyntaxException is caught here; both route methods catch their own
     * exceptions.
     */
    void handleUserTopicEvent(String msg){
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try{
            ProtocolHeader protocolHeader = GsonUtils.fromJson(msg,ProtocolHeader.class);
            if (null == protocolHeader){
                return;
            }
            Timber.d("mqtt cmd: "+protocolHeader.getCmd() +" from: "+protocolHeader.getFrom());
            //app 收到消息
            if (protocolHeader.getFrom() != null && protocolHeader.getFrom().startsWith("s:")){
                routeServerReq(protocolHeader);
                NotificationController.getInstance().createMqttNotification(msg);
            }else {
                //手表收到消息
                Timber.d("mqtt device receive:"+ msg);
                routeDeviceReq(protocolHeader);
            }

        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
    }

    /**
     * sd订阅消息
     */
    void handleSdTopicEvent(String msg){
        Log.d("调试电量","handleSdTopicEvent:"+msg+" device:"+AccountManager.getInstance().getCurrentBaby());
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if (baby == null){
            return;
        }
        if ("device".equals(baby.getCodeName())){
            return;
        }
        Timber.d("*********** status sd: **************"+msg);
        executeEventDeviceStatus(msg);
    }

    /**
     * Reads the outer JSON with fastjson and takes the "data" field as text. getString returns a
     * nested object as its JSON text, so the field may be either an embedded object or a JSON
     * string, and Gson then parses that text as DevStatus. Only an s value of 0 is acted on. Any
     * failure, such as non-object text producing a null JSONObject, is caught and the message is
     * dropped.
     */
    public void handleSdStatusEvent(String msg) {
        NLogger.d("handleSdStatusEvent","状态消息：" + msg);
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(msg); //这里使用 fastJson 解析服务器发回的 Json 数据
            //获取服务器返回的 data 字段
            String data = jsonObject.getString("data");
            DevStatus message = GsonUtils.fromJson(data, DevStatus.class); //将服务器返回的 data 字段的 String 类型转化为 DevStatus 类型
            if (message != null) {
                if (message.getS() == 0) {
                    //设备不在线
                    DeviceInfoManager.getInstance().setOfflineType(6); // sd订阅的离线码
                    DeviceInfoManager.getInstance().setDeviceStatus(2);
                    EventBus.getDefault().post(new DeviceConnectEvent(false, 6, DeviceConnectEvent.ConnectType.MQTT)); // 改变设备连接状态，发送出去
                    // The status forwarded to subscribers carries
                    // DeviceInfoManager.DEVICE_STATUS_OFFLINE instead of the raw 0 that arrived.
                    message.setS(DeviceInfoManager.DEVICE_STATUS_OFFLINE);
                    EventBus.getDefault().post(message); // 将收到的消息抛出去
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理Mqtt连接事件，30秒后检测
    public void handleMqttInitEvent(){
        NLogger.d("handleMqttInitEvent","设备连接中");
        DeviceInfoManager.getInstance().setDeviceStatus(5);
        DeviceInfoManager.getInstance().setOfflineType(4);
        EventBus.getDefault().post(new DeviceConnectEvent(false, 4, DeviceConnectEvent.ConnectType.MQTT));
        Observable.timer(30,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(aLong->{
                    NLogger.d("handleMqttInitEvent","30秒后设备不在线，发送离线给RN");
                    if (!DeviceInfoManager.getInstance().isDeviceOnline()){
                        DeviceInfoManager.getInstance().setOfflineType(5);
                        DeviceInfoManager.getInstance().setDeviceStatus(2);
                        EventBus.getDefault().post(new DeviceConnectEvent(false, 5, DeviceConnectEvent.ConnectType.MQTT));
                    }
                });
    }
    /**
     * Applies a DevStatus parsed from the sd topic. For M1-series devices an s of 1 only triggers
     * an empty command and returns early, so battery, charge and status are left unchanged and
     * nothing is posted. In all other cases the three values are stored and the status is posted.
     */
    private void executeEventDeviceStatus(String msg) {

        Log.d("调试电量","executeEventDeviceStatus:"+msg);
        try {
            DevStatus status = GsonUtils.fromJson(msg, DevStatus.class);
            if (status == null) {
                return;
            }
            if (status.getS() == 1 && DeviceTypeUtils.INSTANCE.isM1Series()){
                NetHelper.getInstance().sendEmptyCmd();
                return;
            }
            setBatteryValue(status.getB());
            setDeviceStatus(status.getS());
            setChargeState(status.getC());
            // Low power means a battery value from 1 to 10 while not charging. For example, b=8
            // with c=0 qualifies; b=0 does not; b=10 with c=1 does not.
            if (status.getB() > 0 && status.getB() <= 10 && status.getC() == 0) {
                if (mShowLowPowerEnable) {
                    executeShowLowPowerDialog();
                }

            }
            EventBus.getDefault().post(status);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析MQTT状态状态
     */
    private void separatePlayDevStatus(PlayInfoRec message){
        if (message == null){
            return;
        }
        if ("shutdown".equals(message.getDeviceStatus())){
            if (message.getCharge()==1){
                if (!DeviceInfoManager.getInstance().isDeviceFakeStandby()){ // 是否为假待机
                    DevStatus devStatus = new DevStatus();
                    devStatus.setS(100);
                    devStatus.setC(message.getCharge());
                    devStatus.setB(message.getPower());
                    LogUtils.d("DevStatus MQTT 1 抛送电池电量信息" + devStatus.toString());
                    EventBus.getDefault().post(devStatus);
                    setChargeState(message.getCharge());
                    setBatteryValue(message.getPower());
                    DeviceInfoManager.getInstance().setDeviceStatus(100);
                }
            }else {
                if (!DeviceInfoManager.getInstance().isDeviceStandby()){
                    DevStatus devStatus = new DevStatus();
                    devStatus.setS(1);
                    devStatus.setC(message.getCharge());
                    devStatus.setB(message.getPower());
                    LogUtils.d("DevStatus MQTT 2 抛送电池电量信息" + devStatus.toString());
                    EventBus.getDefault().post(devStatus);
                    setChargeState(message.getCharge());
                    setBatteryValue(message.getPower());
                    DeviceInfoManager.getInstance().setDeviceStatus(1);
                }
            }
        }else {
            // In this branch the manager status is set before posting, whereas the shutdown
            // branches post first and set the status afterwards.
            DeviceInfoManager.getInstance().setDeviceStatus(0);
            setBatteryValue(message.getPower());
            setChargeState(message.getCharge());
            DevStatus status = new DevStatus();
            status.setS(0);
            status.setC(message.getCharge());
            status.setB(message.getPower());
            LogUtils.d("DevStatus MQTT 3 抛送电池电量信息" + status.toString());
            EventBus.getDefault().post(status);
        }
    }

    /**
     * Thin delegates to the DeviceInfoManager singleton, where battery and charge values are
     * shared with the rest of the app.
     */
    private void setBatteryValue(int batteryValue) {
        DeviceInfoManager.getInstance().setBatteryValue(batteryValue);
    }

    private int getBatteryValue() {
        return DeviceInfoManager.getInstance().getBatteryValue();
    }
    private void setChargeState(int chargeValue) {
        DeviceInfoManager.getInstance().setChargeState(chargeValue);
    }
    private int getChargeState() {
        return DeviceInfoManager.getInstance().getChargeState();
    }


    /**
     * Copies status codes 0 to 4 into the manager. Any other code, such as 100, falls to default
     * and leaves the previous status in place.
     */
    private void setDeviceStatus(int deviceStatus) {
        switch (deviceStatus) { //这里检查设备当前状态
            case 0:
                DeviceInfoManager.getInstance().setDeviceStatus(0);
                break;
            case 1:
                // When the status becomes 1, Vbox polling is switched off if it was on, and the
                // play-control standby type is reset to 0.
                DeviceInfoManager.getInstance().setDeviceStatus(1);
                if (NetHelper.getInstance().getVboxPoll()){
                    NetHelper.getInstance().setVboxPoll(false);
                }
                DevicePlayControlManager.getInstance().setStandbyType(0);
                break;
            case 2:
                DeviceInfoManager.getInstance().setDeviceStatus(2);
                break;
            case 3:
                DeviceInfoManager.getInstance().setDeviceStatus(3);
                break;
            case 4:
                DeviceInfoManager.getInstance().setDeviceStatus(4);
                break;
            default:
                break;
        }
    }

    /**
     * The header's data element is re-serialised to text and parsed by fastjson into a map. Data
     * that is not a JSON object, or a null cmd reaching the switch, throws and is caught here.
     * Commands not listed are ignored.
     */
    private void routeServerReq(ProtocolHeader protocolHeader){
        if (protocolHeader == null || protocolHeader.getData() == null){
            return;
        }
        try {
            String data = protocolHeader.getData().toString();
            Map<String, Object> extInfos = JSON.parseObject(data);
            if (extInfos == null) {
                return;
            }
            switch (protocolHeader.getCmd()) {
                case "taskRes":
                    // taskRes is handled after 500 ms on the Android main thread. The dialog
                    // commands below run directly on the calling thread.
                    Observable.timer(500,TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                executeTaskRes(extInfos);
                            });
                    break;
                case "medalRes":
                    showMedalDialog(extInfos);
                    break;
                case "unbindFamily":
                    showRemoveFamilyDialog(extInfos);
                    break;
                case "bindFamily":
                    showJoinAgreedDialog(extInfos);
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示电量低通知
     */
    private void executeShowLowPowerDialog() {
        long showLowPowerDate = UtSharePreferences.getInstance().getLong("preferences_low_power_tips_date");
        if (showLowPowerDate == 0 || UtStringHelper.isDateExpire(new Date(showLowPowerDate), 21600)) { //需要显示电量低提示
            mShowLowPowerEnable = false;
            UtToast.showToast(StringUtils.getString(R.string.baby_status_low_power));
        }
    }
    /**
     * 显示获得勋章弹框
     * @param extInfos extInfos
     */
    public void showMedalDialog(Map<String, Object> extInfos) {
        if (extInfos == null) {
            return;
        }
        String iconUrl = UtMapGetter.getMapObject2String(extInfos, "icon");
        String message = UtMapGetter.getMapObject2String(extInfos, "message");
        int mapId=UtMapGetter.getMapObject2Int(extInfos,"mapId");
        String negative = "查看获得勋章";
        String title = "获得勋章";
        DialogEntity dialogInfo = new DialogEntity();
        DialogViewInfo dialogViewInfo = new DialogViewInfo();
        dialogViewInfo.setTitle(title);
        dialogViewInfo.setMessage(message);
        dialogViewInfo.setNegativeName(negative);
        dialogViewInfo.setCancel(true);
        dialogViewInfo.setContent(extInfos);
        if (!UtStringHelper.isBlank(iconUrl)) {
            dialogViewInfo.setIconUrl(iconUrl);
        }
        dialogInfo.setDialogViewInfo(dialogViewInfo);

        Map<String, Object> taskRes = new HashMap<>();
        taskRes.put("mapId", mapId);
        dialogInfo.setDialogContentInfo(taskRes);
        dialogInfo.setDialogPriority(300);

        DialogManager.getInstance().showDialog(dialogInfo, new DialogMedalImpl());

    }
    /**
     * Queues a system dialog with action "removeFamily" at priority 1000. Its content holds only a
     * message; a blank server message is replaced by a fixed default text.
     */
    private void showRemoveFamilyDialog(Map<String, Object> extInfos) {
        if (extInfos == null) {
            return;
        }
        String message = UtMapGetter.getMapObject2String(extInfos, "message");

        DialogEntity dialogInfo = new DialogEntity();
        Map<String, Object> joinContent = new HashMap<>();
        joinContent.put("message", UtStringHelper.isBlank(message)?"已加入家庭":message);
        dialogInfo.setDialogContentInfo(joinContent);
        dialogInfo.setDialogAction("removeFamily");
        dialogInfo.setDialogPriority(1000);
        DialogManager.getInstance().showDialog(dialogInfo, new DialogSystemImpl());

    }

    /**
     * Like the remove dialog, but the action is "applySuccess" and the content also carries
     * familyId read from the server map.
     */
    private void showJoinAgreedDialog(Map<String, Object> extInfos) {
        if (extInfos == null) {
            return;
        }
        String message = UtMapGetter.getMapObject2String(extInfos, "message");
        int familyId = UtMapGetter.getMapObject2Int(extInfos, "familyId");

        DialogEntity dialogInfo = new DialogEntity();
        Map<String, Object> joinContent = new HashMap<>();
        joinContent.put("familyId", familyId);
        joinContent.put("message", UtStringHelper.isBlank(message)?"已加入家庭":message);
        dialogInfo.setDialogContentInfo(joinContent);
        dialogInfo.setDialogAction("applySuccess");
        dialogInfo.setDialogPriority(1000);
        DialogManager.getInstance().showDialog(dialogInfo, new DialogSystemImpl());
    }

    /**
     * 回答答案 显示图片弹框
     */
    private void executeTaskRes(Map<String, Object> extInfos) {
        try {
            String type = UtMapGetter.getMapObject2String(extInfos, "type");
            String message = UtMapGetter.getMapObject2String(extInfos, "message");
            int guideId = UtMapGetter.getMapObject2Int(extInfos, "guideId"); //带引导的任务不弹框
            if (guideId > 0) {
                return;
            }
            if ("img".equals(type)) { //显示图片
                DialogEntity dialogInfo = new DialogEntity();
                DialogViewInfo dialogViewInfo = new DialogViewInfo();
                dialogViewInfo.setMessage(message);
                dialogInfo.setDialogAction("taskImage");
                dialogInfo.setDialogPriority(1);
                dialogInfo.setDialogViewInfo(dialogViewInfo);
                DialogManager.getInstance().showDialog(dialogInfo, new DialogNormalImpl());
            } else if ("text".equals(type)) {
                UtToast.showTaskSuccessToast(Utils.getApp(),message);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each known cmd decodes the data element into its own result type and posts it on EventBus.
     * Some commands also wrap the payload as JSON text in a ReactFuncEvent. A null data element
     * returns at once. Failures, including a null cmd or a payload of the wrong JSON shape, are
     * caught at the end and the message is dropped.
     */
    private void routeDeviceReq(ProtocolHeader protocolHeader){
        try{
            if (protocolHeader.getData() == null){
                return;
            }
            Gson gson = GsonUtils.getGson();
            NLogger.d("MQTT调试","收到","cmd:"+ protocolHeader.getCmd(),"from:"+ protocolHeader.getFrom());
            switch (protocolHeader.getCmd()) {
                case "upgradeInfo"://升级
                    // The React event and the version check happen only when decoding yields an
                    // object; the typed upgradeInfo post after them sits outside that check.
                    UpgradeInfo upgradeInfo = gson.fromJson(protocolHeader.getData(), UpgradeInfo.class);
                    if (null != upgradeInfo){
                        ReactFuncEvent event = new ReactFuncEvent();
                        event.setEventType("Notification_UPDATE_DEVICE_EVENT");
                        WritableMap params = new WritableNativeMap();
                        params.putString("data", gson.toJson(upgradeInfo));
                        event.setData(params);
                        EventBus.getDefault().post(event);
                        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
                        if (baby != null){
                            // When versionCompareUpdate(new version, current baby's software
                            // version) returns false, a global UI message is posted with code 102.
                            boolean isVersionRule = UtStringHelper.versionCompareUpdate(upgradeInfo.getVer(), baby.getSwVer());
                            if (!isVersionRule) {
                                EventController.postEventGlobalUIMessage("升级", 102, false);
                            }
                        }
                    }
                    EventBus.getDefault().post(upgradeInfo);
                    break;
                case "getWifiSignal"://信号
                    WifiSignalRet signalRet = gson.fromJson(protocolHeader.getData(), WifiSignalRet.class);
                    if (null != signalRet){
                        // The SSID is stored in the manager before the React event and the typed
                        // result are posted.
                        DeviceInfoManager.getInstance().setSsid(signalRet.getSsid());
                        ReactFuncEvent event = new ReactFuncEvent();
                        event.setEventType("NOTIFY_GET_WIFI_SIGNAL");
                        WritableMap params = new WritableNativeMap();
                        params.putString("data", gson.toJson(signalRet));
                        event.setData(params);
                        EventBus.getDefault().post(event);
                    }
                    EventBus.getDefault().post(signalRet);
                    break;
                case "playInfo"://播放进度
                    // A JSON null or empty payload returns from the whole method, so neither the
                    // play info nor the connected event is posted.
                    if (protocolHeader.getData().isJsonNull() || protocolHeader.getData().toString().equals("")){
                        return;
                    }
                    PlayInfoRec playInfoRec = gson.fromJson(protocolHeader.getData(), PlayInfoRec.class);
                    EventBus.getDefault().post(playInfoRec);
                    // Receiving play info counts as proof of an MQTT connection, so a connected
                    // event follows the play info before the status is derived from it.
                    EventBus.getDefault().post(new DeviceConnectEvent(true, DeviceConnectEvent.ConnectType.MQTT));
                    separatePlayDevStatus(playInfoRec);
                    break;
                case "getStorageLists":
                    RetAllStorageList retAllStorageList = gson.fromJson(protocolHeader.getData(), RetAllStorageList.class);
                    EventBus.getDefault().post(retAllStorageList);
                    break;
                case "getStorageTrackLists":
                    RetStorageDetailList retStorageDetailList = gson.fromJson(protocolHeader.getData(), RetStorageDetailList.class);
                    EventBus.getDefault().post(retStorageDetailList);
                    break;
                case "deleteStorage":
                    RetDeleteStorage retDeleteStorage = gson.fromJson(protocolHeader.getData(), RetDeleteStorage.class);
                    EventBus.getDefault().post(retDeleteStorage);
                    break;

                case "clearStorage":
                    JsonElement jsonElement5 = protocolHeader.getData();
                    RetClearStorage retClearStorage = new RetClearStorage();
                    // The payload is read directly as a boolean rather than through Gson. A
                    // non-boolean payload throws, and nothing is posted.
                    retClearStorage.setData(jsonElement5.getAsBoolean());
                    EventBus.getDefault().post(retClearStorage);
                    break;
                case "getLightStatus":
                    RetLightStatus retLightStatus = gson.fromJson(protocolHeader.getData(), RetLightStatus.class);
                    EventBus.getDefault().post(retLightStatus);
                    break;
                case "getWifiList":
                    RetWifiList retWifiList = gson.fromJson(protocolHeader.getData(), RetWifiList.class);
                    EventBus.getDefault().post(retWifiList);
                    break;
                case "switchingWifi":
                    RetSwitchWifi retSwitchWifi = gson.fromJson(protocolHeader.getData(), RetSwitchWifi.class);
                    EventBus.getDefault().post(retSwitchWifi);
                    break;
                case "getActivitiesWiFi":
                    // The payload must be a JSON array. Each element's toString keeps its JSON
                    // quoting, so ["home","office"] becomes the list text ["home", "office"], with
                    // quotes and a comma plus space between items. That text is sent as the React
                    // event's data.
                    JsonArray jsonArray = protocolHeader.getData().getAsJsonArray();
                    List<String> list = new ArrayList<>();
                    for (JsonElement jsonElement1 : jsonArray) {
                        list.add(jsonElement1.toString());
                    }
                    LogUtils.d("设备WiFi信息：" + list.toString());
                    WritableMap resultMap = new WritableNativeMap();
                    resultMap.putString("data", list.toString());
                    ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
                    reactFuncEvent.setEventType("NOTIFY_GET_DEVICE_ACTIVITIES_WIFI");
                    reactFuncEvent.setData(resultMap);
                    EventBus.getDefault().post(reactFuncEvent);
                    break;
                // The payload is expected to be a JSON string whose content is itself JSON.
                // getAsString unwraps it, and a second fromJson parses the location. If the
                // payload is empty, a parse fails, or the result is null, an empty MLocationEntity
                // is posted instead, so subscribers always receive one event.
                case "updateNewLocations":
                    MLocationEntity mLocationEntity = new MLocationEntity();
                    try{
                        if (null != protocolHeader.getData() && protocolHeader.getData().toString().length()>0) {
                            JsonElement messageElement = gson.fromJson(protocolHeader.getData(), JsonElement.class);
                            String mapStr = messageElement.getAsString();
                            mLocationEntity = gson.fromJson(mapStr, MLocationEntity.class);
                            if (null == mLocationEntity) {
                                mLocationEntity = new MLocationEntity();
                            }
                        }
                        EventBus.getDefault().post(mLocationEntity);
                    }catch (Exception e){
                        EventBus.getDefault().post(mLocationEntity);
                    }
                    break;
                case "getSimState":
                    if (protocolHeader.getData() != null) {
                        // Gson fills a raw HashMap from the payload object, and it is forwarded as
                        // EventData of type "M1SIMState".
                        HashMap<String,String> simState = gson.fromJson(protocolHeader.getData(), HashMap.class);
                        EventData eventData = new EventData();
                        try {
                            eventData.setType("M1SIMState");
                            eventData.setData(simState);
                            EventBus.getDefault().post(eventData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "appUpgrade"://APP升级
                    throwDeviceAppUpInfo(protocolHeader.getData());
                    break;
                case "uninstallAppInfo"://APP卸载
                    throwDeviceAppUninstallInfo(protocolHeader.getData());
                    break;
                case "timezone"://获取时区
                    RetTimeZone zone = gson.fromJson(protocolHeader.getData(), RetTimeZone.class);
                    EventBus.getDefault().post(zone);
                    break;
                case "addDownloadTask"://添加下载
                    throwAddDownloadTask(protocolHeader.getData());
                    break;
                case "deleteDownloadTask"://删除下载任务
                    throwDeleteDownloadTask(protocolHeader.getData());
                    break;
                // Both file-change replies trigger the same download-list refresh event with the
                // reply payload.
                case "deleteFolderReturn": // 删除文件
                case "reviseBaiduFile": //修改文件名
                    throwRefreshDownListEvent(protocolHeader.getData());
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * This and the four helpers below share one shape: a ReactFuncEvent whose "data" holds the
     * payload re-serialised to JSON text. They differ only in the event type string that the React
     * side listens for.
     */
    private void throwDeviceAppUpInfo(JsonElement data){
        ReactFuncEvent event = new ReactFuncEvent();
        event.setEventType("Notification_UPDATE_DEVICE_APP_EVENT");
        WritableMap params = new WritableNativeMap();
        params.putString("data", GsonUtils.toJson(data));
        event.setData(params);
        EventBus.getDefault().post(event);
    }


    private void throwAddDownloadTask(JsonElement data){
        ReactFuncEvent event = new ReactFuncEvent();
        event.setEventType("Notification_ADD_DOWN_LOAD_APP_EVENT");
        WritableMap params = new WritableNativeMap();
        params.putString("data", GsonUtils.toJson(data));
        event.setData(params);
        EventBus.getDefault().post(event);
    }
    private void throwDeleteDownloadTask(JsonElement data){
        ReactFuncEvent event = new ReactFuncEvent();
        event.setEventType("Notification_DELETE_DOWN_LOAD_APP_EVENT");
        WritableMap params = new WritableNativeMap();
        params.putString("data", GsonUtils.toJson(data));
        event.setData(params);
        EventBus.getDefault().post(event);
    }
    private void throwRefreshDownListEvent(JsonElement data){
        ReactFuncEvent event = new ReactFuncEvent();
        event.setEventType("Notification_REFRESH_DOWN_LIST_EVENT");
        WritableMap params = new WritableNativeMap();
        params.putString("data", GsonUtils.toJson(data));
        event.setData(params);
        EventBus.getDefault().post(event);
    }

    /**
     * Same wrapping as the other helpers, used for the device's app-uninstall reply.
     */
    private void throwDeviceAppUninstallInfo(JsonElement data){
        ReactFuncEvent event = new ReactFuncEvent();
        event.setEventType("Notification_UNINSTALL_DEVICE_APP_EVENT");
        WritableMap params = new WritableNativeMap();
        params.putString("data", GsonUtils.toJson(data));
        event.setData(params);
        EventBus.getDefault().post(event);
    }
}
