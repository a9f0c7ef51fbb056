/*
 * Starts a one-to-one call to a baby device. It chooses the path from the device list and the call
 * mode: with no devices it places a voice call at once, with one device it checks that device, and
 * with several it first shows a ListDialog. Every path builds an ext map holding the push sound,
 * an optional imDeviceId, a callSetting submap and a launchModule tag, then passes it to
 * EaseCallKit.startSingleCall with VideoCallActivity. A normal call to a video-capable device
 * instead goes through showBottomDialog after 300 ms so the user can pick video or voice. Other
 * helpers fetch data over HttpManage and show a tips dialog through MySignalManage's bridged
 * module.
 */
package com.hyphenate.easeim;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easecallkit.ui.dialog.BottomDialog;
import com.hyphenate.easecallkit.ui.enums.CallType;
import com.hyphenate.easecallkit.utils.http.HttpListener;
import com.hyphenate.easecallkit.utils.http.HttpManage;
import com.hyphenate.easeim.common.utils.ToastUtils;
import com.hyphenate.easeim.entity.BabyPhoneEntity;
import com.hyphenate.easeim.entity.BaseEntity;
import com.hyphenate.easeim.section.av.VideoCallActivity;
import com.hyphenate.easeim.section.dialog.ListDialog;
import com.hyphenate.easeim.section.dialog.RecyclerClickItemListener;
import com.hyphenate.util.EMLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 呼叫/留守弹窗管理方法
 */
public class CallDialogManageUtils {
    /**
     * Created lazily by getInstance; the class keeps no other state, so one instance serves every
     * caller.
     */
    private static CallDialogManageUtils instance;
    /**
     * The first null test skips locking once the instance exists. The second test, inside the
     * lock, stops two threads that both passed the first test from each creating an instance.
     */
    public static CallDialogManageUtils getInstance() {
        if (instance == null) {
            synchronized (CallDialogManageUtils.class) {
                if (instance == null) {
                    instance = new CallDialogManageUtils();
                }
            }
        }
        return instance;
    }
    private enum TYPE{
        SHOW_BOTTOM_DIALOG;
    }

    /**
     * 显示选择设备dialog
     *
     * @param mContext 主要为上下文，
     *
     * */
    public void showSelectDeviceDialog(Context mContext,List<BabyPhoneEntity> data, CallType type,
                                       String conversationId,
                                       int autoBreakDuration, int autoConnectDuration,
                                       boolean talkManual) {
        EMLog.e("通话测试","showSelectDeviceDialog");
        // With no device there is no imDeviceId to put in ext, so the call goes to conversationId
        // as a plain voice call.
        if (data == null || data.isEmpty()) {//无设备，直接发起语音通话
            Map<String, Object> ext = new HashMap<>();
            ext.put("extern", "call");
            ext.put("em_push_sound", "callRing.caf");
            Map<String, Object> map = new HashMap<>();
            map.put("autoBreakDuration", autoBreakDuration);
            map.put("autoConnectDuration", autoConnectDuration);
            map.put("talkManual", talkManual);
            ext.put("callSetting", map);
            addExtLaunchModule(ext, type);
            EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL,
                    conversationId, ext,  VideoCallActivity.class);
            return;
        }
        if (data.size() == 1) {//直接打开
            BabyPhoneEntity entity = data.get(0);
            // Guard mode needs intercom support; a device without it gets a toast and no call is
            // made.
            if (CallType.CALL_GUARD.equals(type)) {//留守
                if (!entity.isTalkCall()) {
                   ToastUtils.showToast("您的设备不支持对讲机功能哦！");
                   return;
                }
            } else {//呼叫
                // A video-capable device gets the video/voice choice instead. The choice is posted
                // 300 ms later on a Handler bound to the calling thread's Looper, and the return
                // stops the voice call below from also starting.
                if (entity.isVideoCall()) {//支持视频电话
                    new Handler().postDelayed(() ->
                            showBottomDialog(mContext,entity, type, conversationId,autoBreakDuration,
                                    autoConnectDuration, talkManual),300);
                    return;
                }
            }
            // Reached for a guard call to a talk-capable device or a normal call to a device
            // without video; both start a voice call.
            Map<String, Object> ext = new HashMap<>();
            ext.put("imDeviceId", entity.getImDeviceId());
            ext.put("extern", "call");
            ext.put("em_push_sound", "callRing.caf");
            Map<String, Object> map = new HashMap<>();
            map.put("autoBreakDuration", autoBreakDuration);
            map.put("autoConnectDuration", autoConnectDuration);
            map.put("talkManual", talkManual);
            ext.put("callSetting", map);
            addExtLaunchModule(ext, type);
            EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL,
                    conversationId, ext,  VideoCallActivity.class);
            return;
        }
        // Two or more devices: the user picks one, and the click handler repeats the single-device
        // checks for that entity.
        ListDialog dialog = new ListDialog(mContext).setTitle("拨打哪个设备");
        dialog.setData(data);
        dialog.setClickItemListener(new RecyclerClickItemListener() {
            @Override
            public void onClickItem(BabyPhoneEntity entity, View view, int position) {
                // An empty conversationId shows a toast and leaves the list open, unlike the other
                // early exits, which dismiss it.
                if (conversationId.length() == 0) {
                    ToastUtils.showToast("宝宝设备id出错啦！");
                    return;
                }
                if (CallType.CALL_GUARD.equals(type)) {//留守
                    if (!entity.isTalkCall()) {
                        ToastUtils.showToast("您的设备不支持对讲机功能哦！");
                        dialog.dismiss();
                        return;
                    }
                } else {//呼叫
                    if (entity.isVideoCall()) {//支持视频电话
                        // The list is closed before the bottom dialog is scheduled, so the chooser
                        // appears 300 ms after the list disappears.
                        dialog.dismiss();
                        new Handler().postDelayed(() ->
                                showBottomDialog(mContext,entity, type, conversationId, autoBreakDuration,
                                        autoConnectDuration, talkManual), 300);
                        return;
                    }
                }
                Map<String, Object> ext = new HashMap<>();
                ext.put("imDeviceId", entity.getImDeviceId());
                ext.put("extern", "call");
                ext.put("em_push_sound", "callRing.caf");
                Map<String, Object> map = new HashMap<>();
                map.put("autoBreakDuration", autoBreakDuration);
                map.put("autoConnectDuration", autoConnectDuration);
                map.put("talkManual", talkManual);
                ext.put("callSetting", map);
                addExtLaunchModule(ext, type);
                EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL,
                        conversationId, ext,  VideoCallActivity.class);
                dialog.dismiss();
            }
        });
        // The click listener is attached before show, so it is in place before any item can be
        // tapped.
        dialog.create();
        dialog.show();
    }

    /**
     * A CALL_GUARD type gets launchModule CALL_GUARD and guardType "voice". Any other value,
     * including null, gets CALL_NORMAL.
     */
    private void addExtLaunchModule(Map<String, Object> ext, CallType type) {
        if (type == CallType.CALL_GUARD) {//对讲机
            ext.put("guardType", "voice");
            ext.put("launchModule", CallType.CALL_GUARD);
        } else {
            ext.put("launchModule", CallType.CALL_NORMAL);
        }
    }

    private void showBottomDialog(Context mContext,BabyPhoneEntity entity, CallType type, String conversationId,
                                  int autoBreakDuration, int autoConnectDuration,
                                  boolean talkManual) {
        BottomDialog dialog = new BottomDialog(mContext).setItemOneTitle("视频通话").setItemTwoTitle("语音通话");
        dialog.setOnItemClickListener((view, position) -> {
            EaseCallType callType = EaseCallType.SINGLE_VOICE_CALL;
            String guardType = "voice";
            // Position 0 is the first item, "视频通话", and selects video; any other position keeps
            // voice. For example, position 1 gives SINGLE_VOICE_CALL with guardType "voice".
            if (position == 0) {
                callType = EaseCallType.SINGLE_VIDEO_CALL;
                guardType = "video";
            }
            Map<String, Object> ext = new HashMap<>();
            ext.put("imDeviceId", entity.getImDeviceId());
            ext.put("extern", "call");
            ext.put("em_push_sound", "callRing.caf");
            Map<String, Object> map = new HashMap<>();
            map.put("autoBreakDuration", autoBreakDuration);
            map.put("autoConnectDuration", autoConnectDuration);
            map.put("talkManual", talkManual);
            ext.put("callSetting", map);

            // This matches addExtLaunchModule except that guardType follows the choice, so a guard
            // call picked as video carries "video".
            if (type == CallType.CALL_GUARD) {//对讲机
                ext.put("guardType", guardType);
                ext.put("launchModule", CallType.CALL_GUARD);
            } else {
                ext.put("launchModule", CallType.CALL_NORMAL);
            }
            EMLog.e("通话测试","showBottomDialog");
            EaseCallKit.getInstance().startSingleCall(callType,
                    conversationId, ext, VideoCallActivity.class);
            dialog.dismiss();
        });
        dialog.create();
        dialog.show();
    }

    /**
     * Requests the device list for userName and parses it into a BaseEntity holding a
     * BabyPhoneEntity list; a non-null message from the server is shown as a toast.
     */
    private void checkIsDial(Activity context, CallType type, String userName) {
        HttpManage.getInstance().sendGetHttp("/sns-app/im/family/baby/user/device/list" + "?" + "username" + "=" + userName, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                if (data == null) {
                    return;
                }
                // The anonymous TypeToken keeps the full generic type, so Gson builds
                // BabyPhoneEntity objects rather than raw maps.
                BaseEntity<List<BabyPhoneEntity>> entity = new Gson().fromJson(data, new TypeToken<BaseEntity<List<BabyPhoneEntity>>>(){}.getType());
                if (entity.getMessage() != null) {
                    ToastUtils.showToast(entity.getMessage());
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    private void distributeActivities(Activity activity, TYPE type) {
    }

    /**
     * The raw response body goes to showTipsDialog; a failed request shows nothing.
     */
    private void checkActivation(Activity activity, String url, TYPE type) {
        HttpManage.getInstance().sendGetHttp(url, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                showTipsDialog(activity, data);
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    private void showTipsDialog(Activity context,String data) {
        // runOnUiThread moves the parsing and dialog onto the activity's main thread, whichever
        // thread delivers the HTTP callback.
        context.runOnUiThread(() -> {
            try {
                // The body is expected to look like {"data":{"title":…,"message":…}}. With no
                // "data" object nothing is shown, and missing keys become "" through optString.
                // Malformed JSON is caught and printed.
                JSONObject jsonObject = new JSONObject(data).optJSONObject("data");
                if (jsonObject != null) {
                    String title = jsonObject.optString("title");
                    String message = jsonObject.optString("message");
                    // MySignalManage.init and setModule must have run first, because getInstance
                    // and getModule return null until then.
                    MySignalManage.getInstance().getModule().showDialog(context,title,message, true,null,null,"我知道了", null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

}
