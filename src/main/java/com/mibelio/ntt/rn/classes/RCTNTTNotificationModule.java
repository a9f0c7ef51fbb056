/*
 * Forwards events posted on the default EventBus to the React Native JavaScript layer as device
 * events. The module adds itself as a lifecycle listener when constructed and subscribes to
 * EventBus when the host first resumes. Its subscriber methods then receive payload objects on
 * background or main threads and pick a JS event name by matching an incoming string name or type.
 * They pass the payload, sometimes converted, to a private helper that emits through
 * RCTDeviceEventEmitter. Each emission first checks that the stored context exists and has an
 * active Catalyst instance, so anything posted while the JS runtime is not running is dropped
 * without error.
 */
package com.mibelio.ntt.rn.classes;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.event.EventNotificationBody;
import com.mibelio.ntt.model.event.MusicPlayEventMessage;
import com.mibelio.ntt.model.mqtt.DeviceConnectEvent;
import com.mibelio.ntt.model.mqtt.PlayInfoRec;
import com.mibelio.ntt.model.rn.ReactFuncEvent;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtStringHelper;
import com.blankj.utilcode.util.LogUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Registered with React Native under the name returned by getName. The public constants are the
 * event names JS listeners subscribe to, and many of them also serve as case labels when matching
 * the type of an incoming ReactFuncEvent.
 */
public class RCTNTTNotificationModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    public static final String ORAL_VOLUME_NOTIFY = "OralVolumeNotify";

    public static final String ORAL_COMPLETE_NOTIFY = "OralCompleteNotify";

    public static final String BOOK_COMPLETE_NOTIFY = "BookCompleteNotify";


    /**
     * The BLE names are matched against ReactFuncEvent types in onReactFuncEvent, and each is
     * emitted back to JS under the same string.
     */
    public static final String NOTIFICATION_BLE_RECEIVE_EVENT = "Notification_BLE_RECEIVE_EVENT";
    public static final String NOTIFICATION_BLE_ERROR_EVENT = "Notification_BLE_ERROR_EVENT";
    public static final String NOTIFICATION_BLE_SCAN_EVENT = "Notification_BLE_SCAN_EVENT";
    public static final String NOTIFICATION_REFRESH_BIG_BABY = "NOTIFY_REFRESH_BIGBABY";

    public static final String EVENT_RNVIEW_EXIT = "EventRNViewControllerExit";

    public static final String EVENT_EDIFY_ADJUST = "EventEdifyAdjust";

    public static final String EVENT_EDIFY_TIME_MODIFY = "EventEdifyTimeModify";

    public static final String EVENT_SCREEN_CHANGE = "EVENT_SCREEN_CHANGE";

    public static final String NFC_BIND_GROUP_NOTIFY = "NfcBindGroupNotify";

    public static final String NOTIFY_REPLACE_NFC = "NotifyReplaceNfc";

    public static final String WX_SHARE_RESULT_NOTIFY = "WxShareResultNotify";


    public static final String NOTIFY_GET_WIFI_SIGNAL = "NOTIFY_GET_WIFI_SIGNAL";

    public static final String NOTIFY_LOCATION_ADDRESS_SETTING = "NOTIFY_LOCATION_ADDRESS_SETTING";


    public static final String NOTIFICATION_PLAY_AI_AUDIO = "NOTIFY_PLAY_AI_AUDIO";


    public static final String NOTIFY_DEVICE_SETTING_WEEKS = "NOTIFY_DEVICE_SETTING_WEEKS";

    public static final String NOTIFY_GET_DEVICE_ACTIVITIES_WIFI = "NOTIFY_GET_DEVICE_ACTIVITIES_WIFI";

    public static final String FAMILY_CIRCLE_UPDATE_EVENT_NOTIFY = "familyCircleUpdateEventNotify";

    public static final String GROUP_PASS_CERTIFICATION_MESSAGE_EVENT_NOTIFY =  "GroupPassCertificationMessageEventNotify";

    public static final String GROUP_JOIN_SUCCESS_MESSAGE_EVENT_NOTIFY = "GroupJoinSuccessMessageEventNotify";

    public static final String CHAT_UPDATE_MESSAGE_EVENT_NOTIFY = "ChatUpdateMessageEventNotify";

    /**
     * JS listeners must subscribe with this exact string value, which is spelled differently from
     * the constant's name.
     */
    public static final String CHAT_REFRESH_STATUS_MESSAGE_EVENT_NOTIFY = "ChatRefreshMessageEventNofity";

    public static final String MISSION_SCORE_TASK_COMPLETE_RESULT_NOTIFY = "MissionScoreTaskCompleteEvent";

    public static final String FROMGROUP_SCAN_RESULT_NOTIFY = "FromGroupDoScanNFCResult";

    /**
     * The RN_MAIN_ACITIVTY_LOAD type is accepted from EventBus, but handleRNMainActivityLoad emits
     * "MainControllerViewDisappear" rather than this string.
     */
    public static final String RN_MAIN_ACITIVTY_LOAD = "RNMainActivityLoad"; //RN 主Activity加载完成

    public static final String SCHEDULE_REMIND_TRACK = "scheduleRemindTrack"; //计划提醒Track

    public static final String NOTIFICATION_APP_FOREGROUND_CHANGED = "Notification_APP_FOREGROUND_CHANGED_EVENT";


    /**
     * This name is used only by emitMusicPlayerNotification. Unlike the other names it is private
     * and per instance, so other classes cannot refer to it.
     */
    private final String MUSIC_PLAYER_NOTIFICATION_NOTIFY = "musicPlayerSubscription";


    public static final String CHANGE_DEVICE_CONNECT_STATUS_NOTIFY = "changeDeviceConnectStatusNotify";
    public static final String CHANGE_DEVICE_PLAYINFO_NOTIFY = "changeDevicePlayInfoNotify";

    public static final String CHANGE_DEVICE_STATUS_NOTIFY = "changeDeviceStatusNotify";

    public static final String NOTIFICATION_ADD_DOWN_LOAD_APP_EVENT = "Notification_ADD_DOWN_LOAD_APP_EVENT";
    public static final String Notification_UNINSTALL_DEVICE_APP_EVENT = "Notification_UNINSTALL_DEVICE_APP_EVENT";
    public static final String NOTIFICATION_UPDATE_DEVICE_EVENT = "Notification_UPDATE_DEVICE_EVENT";
    public static final String NOTIFICATION_UPDATE_DEVICE_APP_EVENT = "Notification_UPDATE_DEVICE_APP_EVENT";
    public static final String NOTIFICATION_DELETE_DOWN_LOAD_APP_EVENT = "Notification_DELETE_DOWN_LOAD_APP_EVENT";
    public static final String NOTIFICATION_REFRESH_DOWN_LIST_EVENT = "Notification_REFRESH_DOWN_LIST_EVENT";

    //MQTT 消息处理
    public static final String NOTIFICATION_RECEIVE_MQTT_MESSAGE = "receiveMqttMessage";


    public static final String EDIFY_STATUS_CHANGED  = "EdifyStatusChangedNotify";

    /**
     * Set once in the constructor and read by every emit path, each of which checks it for null
     * before emitting.
     */
    ReactApplicationContext context = null;

    public RCTNTTNotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
        // Registering as a lifecycle listener is what makes onHostResume run, and that is where
        // the EventBus subscription happens.
        context.addLifecycleEventListener(this);
    }



    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    /**
     * JS code reaches this module under this name, for example when creating a NativeEventEmitter
     * for it.
     */
    @Override
    public String getName() {
        return "NTTNotification";
    }


    @Override
    public void onHostResume() {
        Timber.d("RCTNTTNotificationModule onHostResume");
        // onHostResume runs on every return to the foreground. The check keeps the module from
        // registering a second time, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            Timber.d("RCTNTTNotificationModule -------->regist");
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onHostPause() {
        // Only logs; the EventBus subscription stays in place while the host is paused, so events
        // keep reaching JS as long as the Catalyst instance is active.
        Timber.d("RCTNTTNotificationModule onHostPause");
    }

    @Override
    public void onHostDestroy() {
    }

    /**
     * 统一处理 ReactNativeEventMessage
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReactNativeEventMessage(ReactNativeEventMessage msg){
        // BACKGROUND mode delivers this call off the main thread; all routing by event name
        // happens in parseReactNativeEventMassage.
        parseReactNativeEventMassage(msg);
    }

    /**
     * MusicPlayEventMessage 音乐播放的事件通知
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMusicPlayEventMessage(MusicPlayEventMessage msg){
        // Passes the message's status and text on; emitMusicPlayerNotification adds the current
        // voice uid.
        parseMusicPlayEventHandle(msg);
    }


    /**
     * EventNotificationBody 消息中心事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventNotificationBody(EventNotificationBody msg){
        Log.d("onEventNotificationBody","消息中心来的事件");
        // A null message or a blank event name ends the call before any lookup, so nothing is
        // emitted.
        if (msg == null) {
            return;
        }
        String eventName = msg.getEventName();
        if (UtStringHelper.isBlank(eventName)) {
            return;
        }
        // The body is forwarded unchanged; each handler below drops a null body, except the
        // mission-score handler, which forwards it as is.
        WritableMap body = msg.getBody();

        // The incoming names differ from the emitted ones. For example "ChatUpadteMessageEvent" is
        // emitted as "ChatUpdateMessageEventNotify", and "MissionScoreTaskComplete" as
        // "MissionScoreTaskCompleteEvent". Names not listed are ignored.
        switch (eventName) {

            case "GroupPassCertificationMessageEvent":
                handleGroupPassCertification(body);
                break;

            case "GroupJoinSuccessMessageEvent":
                handleGroupJoinSuccess(body);
                break;

            case "ChatUpadteMessageEvent":
                handleChitChatUpdateNew(body);
                break;

            case "ChatRefreshStatusMessageEvent":
                handleChitChatRefreshStatus(body);
                break;

            case "MissionScoreTaskComplete":
                handleMissionScoreTaskComplete(body);
                break;

            default:
                break;
        }
    }



    /**
     * 设备播放信息转发到 RN
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPlayInfoRec(PlayInfoRec playInfoRec){
        // A null event is ignored. Otherwise the object is serialized with Gson and re-parsed with
        // fastjson into a flat map of string values for JS.
        if(playInfoRec==null){
            return;
        }
        try{
            Gson gson = new Gson();

            String s = gson.toJson(playInfoRec);
            // Gson produces at least "{}" for a non-null object, so the length check passes even
            // when no fields are set; in that case an empty map is emitted.
            if (s!=null&&s.length()>0){
                Map<String, Object> srcMap = JSONObject.parseObject(s);
                WritableMap writableMap= Arguments.createMap();
                for (Map.Entry<String, Object> str : srcMap.entrySet()) {
                    // Every value is stored as a string. A numeric field 3 reaches JS as "3", and
                    // a nested object arrives as its JSON text. Gson skips null fields by default,
                    // so getValue() is not null here.
                    writableMap.putString(str.getKey().toString(), str.getValue().toString());
                }
                emitEventHandlToRN(CHANGE_DEVICE_PLAYINFO_NOTIFY,writableMap);
            }

        }catch (Exception e){

        }
    }


    /**
     * Unlike the other subscribers, this one is delivered on the main thread. It applies the same
     * Gson-to-fastjson flattening and emits the result as a connect-status change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConnectEvent(DeviceConnectEvent deviceConnectEvent){
        if(deviceConnectEvent==null){
            return;
        }
        try{
            Gson gson = new Gson();

            String s = gson.toJson(deviceConnectEvent);
            if (s!=null&&s.length()>0){
                Map<String, Object> srcMap = JSONObject.parseObject(s);
                WritableMap writableMap= Arguments.createMap();
                for (Map.Entry<String, Object> str : srcMap.entrySet()) {
                    writableMap.putString(str.getKey().toString(), str.getValue().toString());
                }
                emitEventHandlToRN(CHANGE_DEVICE_CONNECT_STATUS_NOTIFY,writableMap);
            }

        }catch (Exception e){

        }
    }



    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReactFuncEvent(ReactFuncEvent reactFuncEvent) {
        if(reactFuncEvent==null){
            return;
        }
        // Each case routes the payload to a helper that emits it under the same string that
        // matched. The FAMILY_CIRCLE, NOTIFY_DEVICE_SETTING_WEEKS and
        // NOTIFY_LOCATION_ADDRESS_SETTING cases emit with no payload.
        switch (reactFuncEvent.getEventType()) {

            case FAMILY_CIRCLE_UPDATE_EVENT_NOTIFY:
                projectileUpFamily();
                break;

            // The MQTT payload is passed to JS untouched, so any parsing happens on the JS side.
            case NOTIFICATION_RECEIVE_MQTT_MESSAGE: //收到mqtt消息
                emitMqttMessageTask(reactFuncEvent.getData());
                break;

            case NOTIFICATION_REFRESH_DOWN_LIST_EVENT: //刷新下载任务列表
                emitRefreshDownListEvent(reactFuncEvent.getData());
                break;

            case NOTIFICATION_DELETE_DOWN_LOAD_APP_EVENT: //删除下载任务
                throwingDeviceDeleteDownloadTask(reactFuncEvent.getData());
                break;

            case NOTIFICATION_ADD_DOWN_LOAD_APP_EVENT:  //添加下载任务
                throwingDeviceAddDownloadTask(reactFuncEvent.getData());
                break;

            case NOTIFICATION_UPDATE_DEVICE_APP_EVENT: //更新APP任务
                throwingDeviceAppUpgradeInfo(reactFuncEvent.getData());
                break;
            case Notification_UNINSTALL_DEVICE_APP_EVENT: //卸载APP任务
                throwingDeviceAppUninstallInfo(reactFuncEvent.getData());
                break;



            case NOTIFICATION_UPDATE_DEVICE_EVENT: //设备系统更新任务
                throwingDeviceUpgradeInfo(reactFuncEvent.getData());
                break;
            case NOTIFICATION_BLE_RECEIVE_EVENT: //Ble 接收事件
                emitBleTask(reactFuncEvent.getData());
                break;

            case NOTIFICATION_BLE_SCAN_EVENT: //Ble 搜索列表
                emitBleScanTask(reactFuncEvent.getData());
                break;
            case NOTIFICATION_BLE_ERROR_EVENT:
                emitBleErrorTask(reactFuncEvent.getData());
                break;

            case NOTIFICATION_APP_FOREGROUND_CHANGED:
                emitAppForegroundChanged(reactFuncEvent.getData());
                break;

            // The oral and book cases go through handlers that drop a null payload instead of
            // emitting it.
            case ORAL_COMPLETE_NOTIFY:

               handleOralCompleteNotify(reactFuncEvent.getData());
                break;

            case ORAL_VOLUME_NOTIFY:
               handleOralVolumeNotify(reactFuncEvent.getData());
                break;

            case BOOK_COMPLETE_NOTIFY:
               handleBookCompleteNotify(reactFuncEvent.getData());
               break;

            case NFC_BIND_GROUP_NOTIFY:
                handleNfcBindGroupNotify(reactFuncEvent.getData());
                break;

            // EDIFY_STATUS_CHANGED ignores the event's data and always sends an empty map.
            case EDIFY_STATUS_CHANGED:
                handleEdifyStatus();
                break;

            // These two cases emit directly with the same name and payload, and they do not check
            // for null.
            case NOTIFICATION_REFRESH_BIG_BABY:
                emitEventHandlToRN(NOTIFICATION_REFRESH_BIG_BABY,reactFuncEvent.getData());
                break;

            case RN_MAIN_ACITIVTY_LOAD:
                handleRNMainActivityLoad(reactFuncEvent.getData());
                break;

            case NOTIFICATION_PLAY_AI_AUDIO:
                emitEventHandlToRN(NOTIFICATION_PLAY_AI_AUDIO,reactFuncEvent.getData());
                break;

            case EVENT_EDIFY_TIME_MODIFY:
                handleEventEdifyTimeModify(reactFuncEvent.getData());
                break;

            case EVENT_EDIFY_ADJUST:
                handleEventEdifyAdjust(reactFuncEvent.getData());
                break;

            case EVENT_SCREEN_CHANGE:
                handleEventScreenChange(reactFuncEvent.getData());
                break;

            case EVENT_RNVIEW_EXIT:
                handleRNViewControllerExit(reactFuncEvent.getData());
                break;

            case NOTIFY_GET_WIFI_SIGNAL:
                throwingDeviceSignalWiFiInfo(reactFuncEvent.getData());
                break;

            case NOTIFY_GET_DEVICE_ACTIVITIES_WIFI:
                // 收到 wifi 列表
                LogUtils.d("收到Eventbus WiFi分发事件！");
                throwingDeviceWiFiInfo(reactFuncEvent.getData());
                break;

            case NOTIFY_DEVICE_SETTING_WEEKS:
                // Emitted with a null payload, so JS gets only the notification and must fetch the
                // week settings itself.
                projectileUpTime();
                break;

            case NOTIFY_LOCATION_ADDRESS_SETTING:
                // 收到守护配置
                upGuardConfiguration();
                // Likewise sends no payload; the listener on the JS side has to load the guard
                // configuration on its own.
                break;

            case NOTIFY_REPLACE_NFC:
                handleRNNotifyReplaceNfc(reactFuncEvent.getData());
                break;

            case SCHEDULE_REMIND_TRACK:
                //收到计划提醒
                scheduleRemindTrack(reactFuncEvent.getData());
                break;


            default:
                break;
        }
    }

    private void parseMusicPlayEventHandle(MusicPlayEventMessage msg){
        // A business code of 0 is passed on every call from this path.
        emitMusicPlayerNotification(msg.getStatus(),msg.getMsg(),0);
    }

    private void parseReactNativeEventMassage(ReactNativeEventMessage message) {

        // Three cases ignore message data and send empty maps. The NFC scan case reads getExtStr()
        // rather than getData().
        switch (message.getEventName()) {

            case "devicePlayInfoUDPEventName":
                handleDevicePlayInfoUDP(message.getData());
                break;

            case "deviceConnectStatusEventName":
                handleDeviceConnectStatus(message.getData());
                break;

            case "DeviceStatusEventName":
                handleDeviceStatus(message.getData());
                break;

            case "NFCScaneResultEventName":
                handleFromGroupScanResult(message.getExtStr());
                break;

            default:
                break;
        }
    }


    void handleFromGroupScanResult(String data){
        // The scan text is put under the key "code", but the map's toString() text is what gets
        // emitted, so the JS listener receives a string rather than an object.
        WritableMap map = Arguments.createMap();
        map.putString("code",data);
        emitEventHandlToRN(FROMGROUP_SCAN_RESULT_NOTIFY,map.toString());
    }


    /**
     * This group of handlers drops a null map so that JS listeners are not called with a null
     * argument.
     */
    void handleOralVolumeNotify(WritableMap data){
        if(data==null){
            return;
        }
        emitEventHandlToRN(ORAL_VOLUME_NOTIFY,data);
    }

    void handleOralCompleteNotify(WritableMap data){
        if(data==null){
            return;
        }
        emitEventHandlToRN(ORAL_COMPLETE_NOTIFY,data);
    }

    void handleBookCompleteNotify(WritableMap data){
        if(data==null){
            return;
        }
        emitEventHandlToRN(BOOK_COMPLETE_NOTIFY,data);
    }





    void handleDevicePlayInfoUDP(ReadableMap data){
        // The incoming data is not forwarded; an empty map acts as a change signal, so JS must
        // query the current play info itself.
        emitEventHandlToRN(CHANGE_DEVICE_PLAYINFO_NOTIFY,Arguments.createMap());
    }

    void handleDeviceConnectStatus(ReadableMap data){
        // Same pattern: an empty map tells JS that the connect status changed, without details.
        emitEventHandlToRN(CHANGE_DEVICE_CONNECT_STATUS_NOTIFY,Arguments.createMap());
    }

    void handleDeviceStatus(ReadableMap data){
        // Again only a signal with an empty map; the device status data in the argument is
        // discarded.
        emitEventHandlToRN(CHANGE_DEVICE_STATUS_NOTIFY,Arguments.createMap());
    }



    void handleNfcBindGroupNotify(WritableMap data){
        if(data==null){
            return;
        }
        emitEventHandlToRN(NFC_BIND_GROUP_NOTIFY,data);
    }


    void handleChitChatUpdateNew(WritableMap data){
        if(data==null){
            return;
        }
        emitEventHandlToRN(CHAT_UPDATE_MESSAGE_EVENT_NOTIFY,data);
    }

    void handleChitChatRefreshStatus(WritableMap data){
        if(data==null){
            return;
        }
        emitEventHandlToRN(CHAT_REFRESH_STATUS_MESSAGE_EVENT_NOTIFY,data);
    }


    void handleGroupJoinSuccess(WritableMap data){
        if(data==null){
            return;
        }
        emitEventHandlToRN(GROUP_JOIN_SUCCESS_MESSAGE_EVENT_NOTIFY,data);
    }

    void handleGroupPassCertification(WritableMap data){
        if(data==null){
            return;
        }
        emitEventHandlToRN(GROUP_PASS_CERTIFICATION_MESSAGE_EVENT_NOTIFY,data);
    }

    void handleMissionScoreTaskComplete(ReadableMap data){
        // Unlike the other event-center handlers, this one has no null check, so a null body
        // reaches JS as null.
        emitEventHandlToRN(MISSION_SCORE_TASK_COMPLETE_RESULT_NOTIFY,data);
    }



    private void handleEdifyStatus(){
        // An empty map is created on each call, so JS always receives an object even though it
        // carries no fields.
        emitEventHandlToRN(EDIFY_STATUS_CHANGED,Arguments.createMap());
    }

    private void handleRNMainActivityLoad(ReadableMap data){
        // The payload is forwarded under "MainControllerViewDisappear", not under
        // RN_MAIN_ACITIVTY_LOAD.
        emitEventHandlToRN("MainControllerViewDisappear",data);
    }

    private void handleEventEdifyTimeModify(WritableMap data) {
        emitEventHandlToRN(EVENT_EDIFY_TIME_MODIFY, data);
    }

    private void handleEventEdifyAdjust(WritableMap data) {
        emitEventHandlToRN(EVENT_EDIFY_ADJUST, data);
    }

    private void handleEventScreenChange(WritableMap data) {
        emitEventHandlToRN(EVENT_SCREEN_CHANGE, data);
    }

    private void handleRNViewControllerExit(ReadableMap data){
        emitEventHandlToRN(EVENT_RNVIEW_EXIT,data);
    }

    private void handleRNNotifyReplaceNfc(ReadableMap data){
        emitEventHandlToRN(NOTIFY_REPLACE_NFC,data);
    }




    private void emitEventHandlToRN(String notificationName, Object data) {
        // hasActiveCatalystInstance is false before the JS bundle is running and after teardown.
        // Calling getJSModule then would fail, so the event is dropped instead.
        if (context != null &&context.hasActiveCatalystInstance()) {
            DeviceEventManagerModule.RCTDeviceEventEmitter mNotification = context
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            // data is typed Object so that maps, strings and null can all pass through;
            // RCTDeviceEventEmitter.emit takes any argument.
            mNotification.emit(notificationName, data);
        }
    }
    private void emitMusicPlayerNotification(int status,String msg,int errorBusinessCode) {
        // The map always holds "status" and "msg". "uid" is added only when PlayManager reports a
        // current voice.
        WritableMap data = Arguments.createMap();
        data.putInt("status",status);
        data.putString("msg",msg);

          VoiceInfo mVoiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();

            if(mVoiceInfo != null){
                // The concatenation turns the uid into a string, so a uid of 42 reaches JS as "42"
                // whatever its Java type.
                data.putString("uid",""+ mVoiceInfo.getUid());
            }

        // Uses the same active-instance check as emitEventHandlToRN but emits under the private
        // music-player name.
        if (context != null &&context.hasActiveCatalystInstance()) {
            DeviceEventManagerModule.RCTDeviceEventEmitter mNotification = context
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            mNotification.emit(MUSIC_PLAYER_NOTIFICATION_NOTIFY, data);
        }
    }


    /**
     * Emits NOTIFY_DEVICE_SETTING_WEEKS with a null body after the active-instance check.
     */
    private void projectileUpTime(){

        if (context != null &&context.hasActiveCatalystInstance()) {
            DeviceEventManagerModule.RCTDeviceEventEmitter mNotification = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFY_DEVICE_SETTING_WEEKS, null);
        }

    }
    /**
     * Emits the family-circle update with a null body; listeners only learn that something
     * changed.
     */
    private void projectileUpFamily(){

        if (context != null &&context.hasActiveCatalystInstance()) {

            DeviceEventManagerModule.RCTDeviceEventEmitter mNotification = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            mNotification.emit(FAMILY_CIRCLE_UPDATE_EVENT_NOTIFY, null);
        }

    }

    /**
     * Forwards the download-list payload as received, including null.
     */
    private void emitRefreshDownListEvent(ReadableMap data) {

        if (context != null &&context.hasActiveCatalystInstance()) {

            DeviceEventManagerModule.RCTDeviceEventEmitter mNotification = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFICATION_REFRESH_DOWN_LIST_EVENT, data);
        }
    }



    /**
     * Forwards the schedule-reminder payload unchanged under SCHEDULE_REMIND_TRACK.
     */
    private void scheduleRemindTrack(ReadableMap data){
        if (context != null &&context.hasActiveCatalystInstance()) {

            DeviceEventManagerModule.RCTDeviceEventEmitter mNotification = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            mNotification.emit(SCHEDULE_REMIND_TRACK, data);
        }

    }

    /**
     * Emits with a null body; the guard configuration is not carried in the event.
     */
    private void upGuardConfiguration(){

        if (context != null &&context.hasActiveCatalystInstance()) {

            DeviceEventManagerModule.RCTDeviceEventEmitter mNotification = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFY_LOCATION_ADDRESS_SETTING, null);
        }

    }

    /**
     * Sends the WiFi list payload unchanged; an empty or null list reaches JS as is.
     */
    private void throwingDeviceWiFiInfo(ReadableMap data) {
        if (context != null &&context.hasActiveCatalystInstance()) {
            RCTDeviceEventEmitter mNotification = context.getJSModule(RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFY_GET_DEVICE_ACTIVITIES_WIFI, data);
        }
    }

    /**
     * The signal payload goes to JS under NOTIFY_GET_WIFI_SIGNAL without conversion.
     */
    private void throwingDeviceSignalWiFiInfo(ReadableMap data) {
        if (context != null &&context.hasActiveCatalystInstance()) {
            RCTDeviceEventEmitter mNotification = context.getJSModule(RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFY_GET_WIFI_SIGNAL, data);
        }
    }


    /**
     * System-upgrade payload, emitted only while a Catalyst instance is active.
     */
    private void throwingDeviceUpgradeInfo(ReadableMap data) {
        if (context != null &&context.hasActiveCatalystInstance()) {
            RCTDeviceEventEmitter mNotification = context.getJSModule(RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFICATION_UPDATE_DEVICE_EVENT, data);
        }
    }

    /**
     * App-upgrade payload, which uses a name separate from the system-upgrade event above.
     */
    private void throwingDeviceAppUpgradeInfo(ReadableMap data) {
        if (context != null &&context.hasActiveCatalystInstance()) {
            RCTDeviceEventEmitter mNotification = context.getJSModule(RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFICATION_UPDATE_DEVICE_APP_EVENT, data);
        }
    }

    /**
     * Forwards the uninstall payload under a constant whose name keeps its mixed case.
     */
    private void throwingDeviceAppUninstallInfo(ReadableMap data) {
        if (context != null &&context.hasActiveCatalystInstance()) {
            RCTDeviceEventEmitter mNotification = context.getJSModule(RCTDeviceEventEmitter.class);
            mNotification.emit(Notification_UNINSTALL_DEVICE_APP_EVENT, data);
        }
    }


    /**
     * 抛出去一个add 下载事件监听
     */
    private void throwingDeviceAddDownloadTask(ReadableMap data) {
        // Emits the add-download payload as received, with no null check.
        if (context != null &&context.hasActiveCatalystInstance()) {
            RCTDeviceEventEmitter mNotification = context.getJSModule(RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFICATION_ADD_DOWN_LOAD_APP_EVENT, data);
        }
    }

    private void throwingDeviceDeleteDownloadTask(ReadableMap data) {
        // Emits the delete-download payload; no acknowledgement is returned to the sender.
        if (context != null &&context.hasActiveCatalystInstance()) {
            RCTDeviceEventEmitter mNotification = context.getJSModule(RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFICATION_DELETE_DOWN_LOAD_APP_EVENT, data);
        }

    }

    /**
     * 监听mqtt 消息
     */
    private void emitMqttMessageTask(ReadableMap data) {

        // Called from the MQTT case in onReactFuncEvent; this is the only path that emits
        // receiveMqttMessage.
        if (context != null &&context.hasActiveCatalystInstance()) {
            RCTDeviceEventEmitter mNotification = context.getJSModule(RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFICATION_RECEIVE_MQTT_MESSAGE, data);
        }
    }

    /**
     * Ble 接收事件
     */
    private void emitBleTask(ReadableMap data) {
        // BLE data arrives on a background thread and is emitted from that thread.
        if (context != null &&context.hasActiveCatalystInstance()) {

            RCTDeviceEventEmitter mNotification = context.getJSModule(RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFICATION_BLE_RECEIVE_EVENT, data);
        }
    }

    private void emitBleScanTask(ReadableMap data) {
        // The scan-list payload is passed through as delivered in the event.
        if (context != null &&context.hasActiveCatalystInstance()) {

            RCTDeviceEventEmitter mNotification = context.getJSModule(RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFICATION_BLE_SCAN_EVENT, data);
        }
    }

    private void emitBleErrorTask(ReadableMap data) {
        // Error payloads use their own event name so that JS can listen for failures separately
        // from data.
        if (context != null &&context.hasActiveCatalystInstance()) {

            RCTDeviceEventEmitter mNotification = context.getJSModule(RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFICATION_BLE_ERROR_EVENT, data);
        }
    }

    private void emitAppForegroundChanged(ReadableMap data) {
        // Foreground-change payloads are emitted only while the JS instance is active, so changes
        // that occur while it is not running are never delivered.
        if (context != null &&context.hasActiveCatalystInstance()) {

            RCTDeviceEventEmitter mNotification = context.getJSModule(RCTDeviceEventEmitter.class);
            mNotification.emit(NOTIFICATION_APP_FOREGROUND_CHANGED, data);
        }
    }

}
