/*
 * Turns raw JSON push payloads from MQTT or JPush into EventNotificationBody objects posted on the
 * default EventBus. Both create methods copy every top-level field as a string into a React Native
 * WritableMap and read "cmd" and "tag". They then call dispatchNotification, which stamps the
 * source channel. For known tag and cmd pairs it also sets one of the event-name constants. The
 * controller is a lazily created singleton with no mutable state.
 */
package com.mibelio.ntt.controller;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.mibelio.ntt.model.event.EventNotification;
import com.mibelio.ntt.model.event.EventNotificationBody;
import com.mibelio.ntt.util.UtStringHelper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class NotificationController {
    //任务得分完成的消息
    public static final String MISSION_SCORE_TASK_COMPLETE_EVENT = "MissionScoreTaskComplete";
    //有新消息来消息
    public static final String CHAT_UPDATE_MESSAGE_EVENT = "ChatUpadteMessageEvent";
    //刷新消息状态的来消息通知
    public static final String CHAT_REFRESH_STATUS_MESSAGE_EVENT = "ChatRefreshStatusMessageEvent";
    //群开通会员成功消息
    public static final String GROUP_PASS_CERTIFICATION_MESSAGE_EVENT = "GroupPassCertificationMessageEvent";
    //加入群成功的消息
    public static final String GROUP_JOIN_SUCCESS_MESSAGE_EVENT = "GroupJoinSuccessMessageEvent";
    //离开群的的消息
    public static final String CHAT_CLEAR_MESSAGE_EVENT = "ChatClearMessageEvent";


    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that creation happen once even across threads.
     */
    private static class NotificationControllerHolder {
        private static final NotificationController notificationController = new NotificationController();
    }

    public static NotificationController getInstance() {
        return NotificationControllerHolder.notificationController;

    }

    public void createMqttNotification(String message) {
        if (UtStringHelper.isBlank(message)) {
            return;
        }
        try {
            // Malformed JSON throws here and falls into the catches, so nothing is posted.
            Map<String, Object> map = JSONObject.parseObject(message);
            WritableMap params = Arguments.createMap();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Each value is stored via toString, so a nested object becomes its JSON text,
                // e.g. {"a":{"b":1}} stores a as "{\"b\":1}". A null value throws here and ends in
                // the Exception catch.
                params.putString(entry.getKey().toString(), entry.getValue().toString());
            }
            // Missing cmd or tag become "", so dispatchNotification never switches on or compares
            // a null; a non-string value fails the cast and is caught.
            String cmd = "";
            if (map.get("cmd") != null) {
                cmd = (String) map.get("cmd");
            }
            String type = "";
            if (map.get("tag") != null) {
                type = (String) map.get("tag");
            }
            EventNotification eventNotification = new EventNotification();
            eventNotification.setType(type);
            eventNotification.setData(new EventNotificationBody(cmd, params));
            dispatchNotification("mqtt", eventNotification);


        } catch (java.lang.NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (java.lang.ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (Exception e) {
            //com.alibaba.fastjson.JSONException:  ...
            e.printStackTrace();
        }
    }

    /**
     * Same flow as createMqttNotification, but the raw content is logged first and the channel is
     * "jpush".
     */
    public void createJPushNotification(String content) {
        Timber.d("******** JPush data ********* " + content);
        if (UtStringHelper.isBlank(content)) {
            return;
        }
        try {
            Map<String, Object> map = JSONObject.parseObject(content);
            WritableMap params = Arguments.createMap();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                params.putString(entry.getKey().toString(), entry.getValue().toString());
            }
            String cmd = "";
            if (map.get("cmd") != null) {
                cmd = (String) map.get("cmd");
            }
            String type = "";
            if (map.get("tag") != null) {
                type = (String) map.get("tag");
            }

            EventNotification eventNotification = new EventNotification();
            eventNotification.setType(type);
            eventNotification.setData(new EventNotificationBody(cmd, params));
            dispatchNotification("jpush", eventNotification);
        } catch (
                java.lang.NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (
                java.lang.ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (
                Exception e) {
            //com.alibaba.fastjson.JSONException:  ...
            e.printStackTrace();
        }

    }

    private void dispatchNotification(String channel, EventNotification eventNotification) {
        if (eventNotification == null) {
            return;
        }
        String type = eventNotification.getType();
        EventNotificationBody eventNotificationBody = eventNotification.getData();
        // The channel is stamped on the body, which is what gets posted, so subscribers can tell
        // MQTT from JPush.
        eventNotificationBody.setChannel(channel);
        String cmd = eventNotificationBody.getCmd();
        switch (type) {
            case "chat":
                // Only "update" and "refresh" get event names; any other chat cmd is still posted
                // with no event name set.
                if (cmd.equals("update")) {
                    eventNotificationBody.setEventName(CHAT_UPDATE_MESSAGE_EVENT);
                } else if (cmd.equals("refresh")) {
                    eventNotificationBody.setEventName(CHAT_REFRESH_STATUS_MESSAGE_EVENT);
                }
                break;
            case "mission":
                Log.i("dispatchNotification", "type= " + type + " cmd= " + cmd);
                // Only "taskRes" under the "mission" tag maps to
                // MISSION_SCORE_TASK_COMPLETE_EVENT.
                if (cmd.equals("taskRes")) {
                    eventNotificationBody.setEventName(MISSION_SCORE_TASK_COMPLETE_EVENT);
                }
                break;

            // Unknown tags, or an empty tag, are still posted with only the channel and cmd filled
            // in.
            default:
                break;

        }
        Timber.d("NotificationController dispatchNotification ------>"+eventNotificationBody.getChannel()+"  "+eventNotificationBody.getCmd());
        // The body is posted, not the EventNotification wrapper, so subscribers register for
        // EventNotificationBody.
        EventBus.getDefault().post(eventNotificationBody);
    }
}
