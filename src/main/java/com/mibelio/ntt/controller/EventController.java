/*
 * Static helpers that build event objects and post them on the default EventBus for whatever
 * subscribers are registered. The helpers cover global UI indicators, music playback status, data
 * updates, generic typed messages, and ReactFuncEvent notices tagged with a type string and an
 * optional React Native WritableMap. The data-update helpers also set AppData's
 * STUDY_PLAN_NEED_REFRESH and DYNAMIC_CARD_NEED_REFRESH static flags, which are the only shared
 * state these methods write. No method keeps an instance or depends on the order of calls.
 */
package com.mibelio.ntt.controller;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.model.event.CmEventMessage;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.model.event.EventGlobalUIDot;
import com.mibelio.ntt.model.event.MusicPlayEventMessage;
import com.mibelio.ntt.model.rn.ReactFuncEvent;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EventController {

    /**
     * 发射全局UI事件
     */
    public static void postEventGlobalUIMessage(String name, int type, boolean isVisible) {
        // Subscribers get name, type and visibility in one object and choose which to act on.
        EventGlobalUIDot eventGlobalUIDot = new EventGlobalUIDot();
        eventGlobalUIDot.setName(name);
        eventGlobalUIDot.setVisible(isVisible);
        eventGlobalUIDot.setType(type);
        EventBus.getDefault().post(eventGlobalUIDot);
    }

    /**
     * This overload leaves progress at the MusicPlayEventMessage default; the next one sets it
     * too.
     */
    public static void emitMusicPlayEvent(int status, String msg) {
        MusicPlayEventMessage eventMsg = new MusicPlayEventMessage();
        eventMsg.setStatus(status);
        eventMsg.setMsg(msg);
        EventBus.getDefault().post(eventMsg);
    }

    public static void emitMusicPlayEvent(int status, String msg, int progress) {
        MusicPlayEventMessage eventMsg = new MusicPlayEventMessage();
        eventMsg.setStatus(status);
        eventMsg.setMsg(msg);
        eventMsg.setProgress(progress);
        EventBus.getDefault().post(eventMsg);
    }

    /**
     * These match the documented dataType values 1, 2 and 6; any other value still posts the event
     * but sets no flag.
     */
    private static final int UPDATE_TYPE_PLAN = 1;
    private static final int UPDATE_TYPE_WORD = 2;
    private static final int UPDATE_TYPE_ORDER_COMLETE = 6;

    /**
     * 发送数据更新事件
     * @param eventName 事件名称
     * @param dataType 事件类型，定义为int类型常量
     *                 1、计划；
     *                 2、词单；
     *                 6、完成作品
     */
    public static void postEventDataUpdateMessage(String eventName, int dataType) {
        EventDataUpdate dataUpdate = new EventDataUpdate();
        dataUpdate.setType(dataType);
        dataUpdate.setName(eventName);
        EventBus.getDefault().post(dataUpdate);
        // A plan update (1) also sends the React Native "EdifyStatusChangedNotify" event, while
        // word-list (2) and completed-work (6) updates only set the two refresh flags; dataType 3
        // sets nothing.
        if (UPDATE_TYPE_PLAN == dataType) {
            AppData.STUDY_PLAN_NEED_REFRESH = true;
            AppData.DYNAMIC_CARD_NEED_REFRESH = true;
            postEventRnEdifyStatus();
        } else if (UPDATE_TYPE_WORD == dataType || UPDATE_TYPE_ORDER_COMLETE == dataType) {
            AppData.STUDY_PLAN_NEED_REFRESH = true;
            AppData.DYNAMIC_CARD_NEED_REFRESH = true;
        }
    }

    /**
     * Adds a uid and enable flag to the event. Unlike the two-argument form, only types 1 and 2
     * set the flags here, type 6 sets none, and no React Native status event is sent even for a
     * plan.
     */
    public static void postEventDataUpdateMessage(String eventName, int dataType, long uid, boolean enable) {
        EventDataUpdate dataUpdate = new EventDataUpdate();
        dataUpdate.setName(eventName);
        dataUpdate.setEnable(enable);
        dataUpdate.setType(dataType);
        dataUpdate.setUid(uid);
        EventBus.getDefault().post(dataUpdate);
        if (UPDATE_TYPE_PLAN == dataType || UPDATE_TYPE_WORD == dataType) {
            AppData.STUDY_PLAN_NEED_REFRESH = true;
            AppData.DYNAMIC_CARD_NEED_REFRESH = true;
        }
    }

    /**
     * Carries no data map; the type string alone is the signal.
     */
    public static void postEventRnEdifyStatus() {
        ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
        reactFuncEvent.setEventType("EdifyStatusChangedNotify");
        EventBus.getDefault().post(reactFuncEvent);
    }

    /**
     * Generic channel: the caller's map is attached without copying or checks, keyed by an int
     * type.
     */
    public static void postEventMessage(int dataType, Map<String, Object> data) {
        CmEventMessage channelMessage = new CmEventMessage();
        channelMessage.setType(dataType);
        channelMessage.setData(data);
        EventBus.getDefault().post(channelMessage);
    }

    /**
     * The ReactFuncEvent helpers all post the same class, so EventBus hands every one to the same
     * subscribers. The type string is the only field that separates them, so changing it changes
     * which handling an event reaches.
     */
    public static void postEventRnOralVolume(WritableMap params) {
        ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
        reactFuncEvent.setEventType("OralVolumeNotify");
        reactFuncEvent.setData(params);
        EventBus.getDefault().post(reactFuncEvent);
    }
    public static void postEventRnOralComplete(WritableMap params) {
        ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
        reactFuncEvent.setEventType("OralCompleteNotify");
        reactFuncEvent.setData(params);
        EventBus.getDefault().post(reactFuncEvent);
    }
    public static void postEventRnBookComplete(WritableMap params) {
        ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
        reactFuncEvent.setEventType("BookCompleteNotify");
        reactFuncEvent.setData(params);
        EventBus.getDefault().post(reactFuncEvent);
    }
    public static void postEventRnNfcBindGroup(WritableMap params) {
        ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
        reactFuncEvent.setEventType("NfcBindGroupNotify");
        reactFuncEvent.setData(params);
        EventBus.getDefault().post(reactFuncEvent);
    }
    public static void postEventRnNotifyReplaceNfc() {
        ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
        reactFuncEvent.setEventType("NotifyReplaceNfc");
        EventBus.getDefault().post(reactFuncEvent);
    }
    public static void postEventEdifyTimeModify(WritableMap params) {
        ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
        reactFuncEvent.setEventType("EventEdifyTimeModify");
        reactFuncEvent.setData(params);
        EventBus.getDefault().post(reactFuncEvent);
    }

    /**
     * 发送修改edify事件
     * @param day 调整的天数
     */
    public static void postEventEdifyAdjust(int day) {
        // Builds the map itself, so the payload is always {"day": day}, e.g. day -2 gives {"day":
        // -2}.
        WritableMap params = Arguments.createMap();
        params.putInt("day", day);
        ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
        reactFuncEvent.setEventType("EventEdifyAdjust");
        reactFuncEvent.setData(params);
        EventBus.getDefault().post(reactFuncEvent);
    }

    /**
     * rn 锁屏 解屏事件
     */
    public static void postEventScreenChanged(WritableMap writableMap) {
        // The caller's map is passed through unchanged under the "EVENT_SCREEN_CHANGE" type.
        ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
        reactFuncEvent.setEventType("EVENT_SCREEN_CHANGE");
        reactFuncEvent.setData(writableMap);
        EventBus.getDefault().post(reactFuncEvent);
    }
}
