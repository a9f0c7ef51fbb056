/*
 * Runs the app's MQTT session for one user and family, and also acts as the listener for its own
 * client. init builds the client id and first receive topic and sets up the client, setDeviceId
 * adds the device topics and connects, and closeConnect drops the client and topics, so init must
 * run again before the next connect. Incoming payloads are filtered by sender, may close the
 * pending command dialog, may be consumed by the reply handler or acknowledged, and are then
 * passed to React Native via EventBus and to the event handler according to topic. Outgoing data
 * is published on the MQTT thread pool, and connection failures are posted as offline events.
 */
package com.mibelio.ntt.net.mqtt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.model.mqtt.DeviceConnectEvent;
import com.mibelio.ntt.model.rn.ReactFuncEvent;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.ThreadPoolFactory;
import com.mibelio.ntt.net.mqtt.reply.MqttReplyHandler;
import com.mibelio.ntt.net.mqtt.reply.MqttReplyListener;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MQTTBusiness implements IMQTTMessageListener {
    private static final String SEND_TOPIC_PREFIX = "d:";// 发送
    private static final String REC_TOPIC_SD_PREFIX = "sd:";  // 设备上报信息
    public static final String REC_TOPIC_FU_PREFIX = "u:/";  //用户已绑定家庭信息
    private static final String REC_TOPIC_U_PREFIX = "f:";  //用户本人的信息

    private String mClientId;
    /**
     * Three slots: [0] the family/user topic u:/<familyId>/<userId>, [1] sd:<deviceId>, [2]
     * sd:<deviceId>/status; slots 1 and 2 stay null until setDeviceId fills them.
     */
    private String[] mReceiveTopic;

    /**
     * Holds d:<deviceId>, set by setDeviceId; the sendData overloads without a topic argument
     * publish here.
     */
    private String mSendTopic;

    private long mDeviceId;
    private long mUserId;

    private String mSendCmd;//发送的命令
    private String mSendSubCmd;// 发送的子命令

    private MQTTClient mMqttClient;

    private DialogPlus mSendDialog;
    /**
     * Set by init once familyId is non-zero; closeConnect leaves it true.
     */
    private boolean isInit = false;

    private MQTTEventHandler mMqttEventHandler;

    private CountDownTimer mDownTimer;

    private final Handler mHd = new Handler(Looper.getMainLooper());

    /**
     * Receives msgId/listener pairs after successful publishes and sees each incoming data object
     * before any other handling.
     */
    MqttReplyHandler mMqttReplyHandler=new MqttReplyHandler();
    
    //设备上报信息Topic，用于接收设备数据
    private static final String REC_TOPIC_SD_STATUS = REC_TOPIC_SD_PREFIX + "%s/status";

    public void init(long userId, long familyId) {
        // A family id of 0 leaves everything untouched, including isInit.
        if(0 == familyId) return;
        // For example userId 42 and familyId 7 give u:/7/42. An unchanged id returns below without
        // rebuilding the client, but closeConnect clears mClientId, so init after a close rebuilds
        // for any non-zero family.
        String clientId = REC_TOPIC_FU_PREFIX + familyId + "/" + userId;
        mUserId = userId;
        isInit = true;
        if (clientId.equals(mClientId)) return;
        LogUtils.d("MQTTClient init: " + clientId);
        mClientId = clientId;
        // A fresh array drops device topics from an earlier family until setDeviceId runs again.
        mReceiveTopic = new String[3];
        mReceiveTopic[0] = clientId;

        if (mMqttEventHandler == null)
            mMqttEventHandler = new MQTTEventHandler();

        // An existing client object is reused and re-initialised for the new client id.
        if (mMqttClient == null) {
            mMqttClient = new MQTTClient();
        }
        // The id passed to MQTTClient gets a random suffix from 0 to 99, for example u:42-17 for
        // user 42; the last argument for familyId 7 is f:7.
        Random r = new Random();
        int rNum = r.nextInt(100);
        mMqttClient.init(UtConfig.getInstance().getMqttServer(), "u:" + userId + "-" + rNum, REC_TOPIC_U_PREFIX + familyId, this);
        mMqttEventHandler.handleMqttInitEvent();
    }

    public boolean isInit() {
        return isInit;
    }

    @Override
    public void messageArrivedSuccess(String topic,String message) {
        LogUtils.i(" MQTT收到消息: topic: "+topic+" payLoad:"+message);
        // A null or empty topic or payload is dropped before parsing.
        if(TextUtils.isEmpty(topic)||TextUtils.isEmpty(message)){
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(message);

            String from = jsonObject.optString("from");
            // A non-empty from field must equal d:<current baby's deviceId>, for example d:9;
            // messages from any other sender are logged and dropped, while messages with no from
            // pass.
            if (!TextUtils.isEmpty(from) && !from.equals(MQTTBusiness.SEND_TOPIC_PREFIX + AccountManager.getInstance().getCurrentBaby().getDeviceId())) {
                LogUtils.i(" MQTT过滤消息: topic: "+topic+" payLoad:"+message);
                return;
            }

            String cmd = jsonObject.optString("cmd");
            String subCmd = jsonObject.optString("subCmd");
            // optString yields "" for absent keys, and mSendCmd stays null until showDialog
            // records a command, so nothing is dismissed before a dialog was shown.
            if (cmd.equals(mSendCmd) && subCmd.equals(mSendSubCmd)) {
                dismissDialog();
            }

            boolean isReplyMsg = jsonObject.optBoolean("reply");

            String replyMsgId = jsonObject.optString("msgId");

            // When the reply handler claims the data object, the message stops here and reaches
            // neither React Native nor the event handler.
            if(mMqttReplyHandler.handleReplyMqtt(jsonObject.optJSONObject("data"))){
                return;
            }

            // Only a message flagged reply with a non-empty msgId is acknowledged.
            if(isReplyMsg&&!TextUtils.isEmpty(replyMsgId))
                sendReplyMqtt(replyMsgId,cmd);

        } catch (JSONException e) {
            // A payload that is not JSON skips filtering and reply handling but is still
            // dispatched below.
            e.printStackTrace();
            LogUtils.d("messageArrivedSuccess 数据转换失败！" , e.getMessage());
        }
        //分发消息给RN
        dispatchMessageToRN(message);

        if (mMqttEventHandler == null) return;
        // u:/ topics go to the user handler. sd: topics go to the status handler when they start
        // with sd:<mDeviceId>/status, for example sd:9/status, and to the generic device handler
        // otherwise. Any other topic reaches only React Native.
        if (topic.startsWith(REC_TOPIC_FU_PREFIX)) { //用户已绑定家庭信息 : u:/{family_id}/{user_id}
            mMqttEventHandler.handleUserTopicEvent(message);
        } else if (topic.startsWith(REC_TOPIC_SD_PREFIX)) {
            //判断设备状态
            if (topic.startsWith(String.format(REC_TOPIC_SD_STATUS, mDeviceId))) {
                mMqttEventHandler.handleSdStatusEvent(message);
            }else
                mMqttEventHandler.handleSdTopicEvent(message);

        }
    }

    /**
     * 快速回复消息 发送
     */
    private void sendReplyMqtt(String msgId ,String pubCmd){
        // Builds {"data":{"replyTo":msgId,"code":0,"msg":"收到",…}} and sends it through NetHelper
        // under the command name reply+cmd, for example replylocate for cmd locate.
        JSONObject msg=new JSONObject();
        try {
            JSONObject data=new JSONObject();
            data.put("replyTo",msgId);
            data.put("code",0);
            data.put("msg","收到");
            data.put("ext",null);
            msg.put("data",data);

            NetHelper.getInstance().sendCommonCmd(msg.toString(),"reply"+pubCmd);//mqtt回复信息
            LogUtils.d("发送回复消息 > "+msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Wraps the raw payload string under the key mqtt in a receiveMqttMessage event for
     * subscribers on the default EventBus.
     */
    private void dispatchMessageToRN(String message) {
        ReactFuncEvent messageEvent = new ReactFuncEvent();
        messageEvent.setEventType("receiveMqttMessage");
        WritableMap eventData = new WritableNativeMap();
        eventData.putString("mqtt", message);
        messageEvent.setData(eventData);
        EventBus.getDefault().post(messageEvent); //分发消息给RN
    }

    public void startConnect() {
        LogUtils.i("开始连接......"+isInitFailure());
        // Without a client id, a client or a topic array nothing connects; setDeviceId relies on
        // this when init has not run.
        if(isInitFailure()){
            return;
        }
        mMqttClient.startConnect(mReceiveTopic);
    }

    private boolean isInitFailure(){
        // True before a successful init and after closeConnect.
        return TextUtils.isEmpty(mClientId)||null==mMqttClient||null==mReceiveTopic||mReceiveTopic.length==0;
    }

    //以下接口可用于切换家庭或添加、删除设备，并进行MQTT重连订阅新的主题
    public void setDeviceId(long deviceId, long familyId) {
        LogUtils.d("设置设备ID: " + deviceId, "设置MQTT topic familyId -》 " + familyId);
        // Zero for either id is ignored, keeping the current topics and connection.
        if(0 == deviceId || 0 == familyId) return;
        // For example deviceId 9, familyId 7 and userId 42 give send topic d:9 and receive topics
        // u:/7/42, sd:9 and sd:9/status.
        mDeviceId = deviceId;
        mSendTopic = SEND_TOPIC_PREFIX + deviceId;
        String topic = REC_TOPIC_SD_PREFIX + deviceId;
        // With no topic array (init not run or connection closed), only the device id and send
        // topic change, and startConnect below returns early.
        if (mReceiveTopic != null) {
            mReceiveTopic[0] = REC_TOPIC_FU_PREFIX + familyId + "/" + mUserId;
            mReceiveTopic[1] = topic;
            String status_topic = String.format(REC_TOPIC_SD_STATUS,deviceId);
            mReceiveTopic[2] = status_topic;
        }
        startConnect();
    }

    public void setMQTTPassword(String password) {
        if (mMqttClient != null) {
            mMqttClient.setMQTTPassword(password);
        }
    }

    public void closeConnect() {
        // A second call in a row does nothing.
        if (mMqttClient == null) return;

        mMqttClient.closeConnect();
        // Clearing the client and ids makes isInitFailure true and forces the next init to rebuild
        // even for the same family and user; mDeviceId and isInit are kept.
        mMqttClient = null;

        mClientId = null;
        mReceiveTopic = null;
        mSendTopic = null;
    }

    private void startDowntime() { //启动3秒倒计时，防止超时后弹框消失不了
        // One timer is reused, and start() runs the full 3 seconds again each time a dialog is
        // shown.
        if (mDownTimer == null) {
            mDownTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    LogUtils.d("超时 倒计时完成 弹窗消失！");
                    // Makes the non-cancelable dialog disappear even when no matching message
                    // arrives.
                    dismissDialog();
                }
            };
        }
        mDownTimer.start();
    }

    private View createView(Context context) {
        int margin = SizeUtils.dp2px(15);
        ImageView imageView = new ImageView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the image spans the width inside 15 dp
        // margins.
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        imgLayoutParams.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(imgLayoutParams);
        UtImageLoader.displayLocalImage(context, imageView, R.drawable.ui_send_mqtt_status_1);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // The label stays on one line and is cut with an ellipsis at the end.
        TextView textView = new TextView(context);
        textView.setText("正在发送指令…");
        textView.setTextSize(14);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        int color01 = ContextCompat.getColor(context, R.color.text_1);
        textView.setTextColor(color01);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        textLayoutParams.setMargins(0, 0, 0, margin);
        textView.setLayoutParams(textLayoutParams);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL  | Gravity.CENTER);
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        return linearLayout;
    }

    private void showDialog(String message) {
        // The dialog attaches to the top activity; with none, nothing is recorded or shown.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            LogUtils.d("未初始化！！！");
            return;
        }
        try {
            // The outgoing cmd and subCmd are remembered so the first incoming message with the
            // same pair dismisses the dialog; unparsable data leaves the previous pair in place.
            JSONObject jsonObject=new JSONObject(message);
            mSendCmd = jsonObject.optString("cmd");
            mSendSubCmd = jsonObject.optString("subCmd");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("showDialog 数据转换失败", e.getMessage());
        }

        // The dialog cannot be cancelled by the user, is 70% of screen width and centred, and
        // closes only through dismissDialog.
        mSendDialog = DialogPlus.newDialog(activity).setContentHolder(new ViewHolder(createView(activity))).setContentBackgroundResource(R.color.transparent).setCancelable(false).setContentWidth((int) (ScreenUtils.getScreenWidth() * 0.7)).setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL).create();
        mSendDialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        mSendDialog.show();
        startDowntime();
    }

    private void dismissDialog() {
        if (mSendDialog != null && mSendDialog.isShowing()) {
            mSendDialog.dismiss();
            LogUtils.d("开始移除弹窗！");
        }
        // The timer is cancelled in both cases so it does not fire after the dialog is gone.
        if (mDownTimer != null) mDownTimer.cancel();
    }

    private void sendMqttData(String topic, String data, int qos, boolean retained, boolean isShowDialog) {
        // Shorthand with no delay, no reply tracking and no msgId.
        sendMqttData(topic,data,qos,retained,isShowDialog,0,false,null,null,false);
    }

    public void sendMqttData(String topic, String data, int qos, boolean retained, boolean isShowDialog, int delay , boolean isReplyMsg, String msgId, MqttReplyListener replyListener, boolean isWaitingReply) {
        // Nothing is queued without a client or with an empty topic; the publish itself runs on
        // the MQTT thread pool, so callers return at once.
        if(null==mMqttClient){
            return;
        }

        if (TextUtils.isEmpty(topic)) return;
        ThreadPoolFactory.getMqttThreadPoolProxy().Execute(() -> {
            IMQTTPublishListener publishListener = null;
            // A publish listener exists only for reply messages; on success it registers
            // replyListener under the msgId the client reports when isWaitingReply is set, and
            // failures are ignored.
            if (isReplyMsg) {
                publishListener = new IMQTTPublishListener() {
                    @Override
                    public void onPublishSuccess(String msgId) {
                        if(isWaitingReply)
                        mMqttReplyHandler.addReplyMqtt(msgId,replyListener);
                    }

                    @Override
                    public void onPublishFailure(String msgId) {

                    }
                };
            }
            // closeConnect may have run since the check above: a closed client is not woken up again.
            MQTTClient client = mMqttClient;
            if (client != null) client.sendData(topic, data, qos, retained, msgId,publishListener);
        });
    }

    /**
     * Overloads that name a topic publish there; those without one use mSendTopic and need
     * setDeviceId to have run first.
     */
    public void sendData(String data,String topic,boolean isShowDialog){
        sendMqttData(topic,data,0,false,isShowDialog);
    }

    public void sendData(String data,boolean isShowDialog,int delay){
        // This overload has no empty check of its own, but sendMqttData still returns on an empty
        // topic.
        sendMqttData(mSendTopic, data, 0, false, isShowDialog,delay,false,null,null,false);
    }

    public void sendData(String data,String topic,int qos,boolean retained,boolean isShowDialog){
        sendMqttData(topic, data, qos, retained, isShowDialog);
    }

    public void sendData(String data,String topic,boolean retained,boolean isShowDialog){
        sendMqttData(topic, data, 0, retained, isShowDialog);
    }

    public void sendData(String data, boolean isShowDialog) {
        if (TextUtils.isEmpty(mSendTopic)) return;
        sendMqttData(mSendTopic, data, 0, false, isShowDialog);
    }

    public void sendData(String data, boolean retained, boolean isShowDialog) {
        if (TextUtils.isEmpty(mSendTopic)) return;
        sendMqttData(mSendTopic, data, 0, retained, isShowDialog);
    }

    public void sendData(String data, int qos, boolean retained, boolean isShowDialog, int delay, boolean isReplyMsg, String msgId, MqttReplyListener replyListener, boolean isWaitingReply) {
        if (TextUtils.isEmpty(mSendTopic)) return;
        sendMqttData(mSendTopic, data, qos, retained, isShowDialog, delay, isReplyMsg, msgId, replyListener, isWaitingReply);
    }

    public void sendDataByClientId(String data, boolean retained, boolean isShowDialog) {
        // Publishes to the family/user id, for example u:/7/42.
        if (TextUtils.isEmpty(mClientId)) return;
        sendMqttData(mClientId, data, 0, retained, isShowDialog);
    }

    @Override
    public void onConnectFailure() {
        // Connect failure and disconnect both report offline type 3 unless postMsg finds no
        // network.
        postMsg(3,false);
    }

    @Override
    public void onDisconnect() {
        postMsg(3,false);
    }

    @Override
    public void onNoneNetwork() {
        postMsg(1,false);
    }

    // 无网络时离线类型固定为 1
    private void postMsg(int offlineType, boolean isOnline){
        if(!NetworkUtils.isConnected()) offlineType = 1;
        // Posts the state to EventBus and also stores the offline type on DeviceInfoManager.
        EventBus.getDefault().post(new DeviceConnectEvent(isOnline, offlineType,DeviceConnectEvent.ConnectType.MQTT));
        DeviceInfoManager.getInstance().setOfflineType(offlineType);
    }

    @Override
    public void onConnectSuccess() {
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void messageArrivedFailure() {

    }
}
