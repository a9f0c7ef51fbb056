package com.hyphenate.easecallkit;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageListener;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easecallkit.livedatas.EaseLiveDataBus;
import com.hyphenate.easecallkit.utils.EaseCallAction;
import com.hyphenate.easecallkit.utils.EaseCallState;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Calls over the IM channel. A call is signalled with command messages (action "rtcCall") whose
 * attributes carry the call action, the call id and the call type; the one who is called gets the
 * call screen, answers or refuses, and either side ends it. Every change of state is posted on
 * EaseLiveDataBus as "call_state".
 */
public class EaseCallKit {
    public static final String MSG_ACTION = "rtcCall";
    public static final String KEY_ACTION = "callAction";
    public static final String KEY_CALL_ID = "callId";
    public static final String KEY_CALL_TYPE = "callType";
    private static final EaseCallKit instance = new EaseCallKit();
    private Context context;
    private Class<?> callActivity;
    private EaseCallState callState = EaseCallState.CALL_IDLE;
    private String callID;
    private EaseCallType callType = EaseCallType.SINGLE_VOICE_CALL;
    private String fromUserId;
    private boolean comingCall;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (MSG_ACTION.equals(((EMCmdMessageBody) message.getBody()).action())) onCallMessage(message);
            }
        }
    };

    public static EaseCallKit getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /** The screen shown for a call that comes in. */
    public void registerVideoCallClass(Class<?> callActivity) {
        this.callActivity = callActivity;
    }

    /**
     * Calls user and opens activityClass. A call already going on blocks a new one, except a
     * location session (CALL_LOCATION), which keeps its state and id, and a conference, which
     * takes in one more member.
     */
    public void startSingleCall(EaseCallType type, String user, Map<String, Object> ext, Class<?> activityClass) {
        boolean joinConference = type == EaseCallType.CONFERENCE_CALL && callType == EaseCallType.CONFERENCE_CALL
                && callState != EaseCallState.CALL_IDLE;
        if (!joinConference && callState != EaseCallState.CALL_IDLE && callState != EaseCallState.CALL_LOCATION) {
            if (context != null) Toast.makeText(context, "正在通话中", Toast.LENGTH_SHORT).show();
            return;
        }
        if (callState == EaseCallState.CALL_IDLE) {
            callState = EaseCallState.CALL_OUTGOING;
            callID = null;
        }
        if (callID == null) callID = UUID.randomUUID().toString();
        callType = type;
        fromUserId = user;
        comingCall = false;
        EMMessage message = callMessage(EaseCallAction.CALL_INVITE, user);
        if (ext != null) {
            for (Map.Entry<String, Object> entry : ext.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Boolean) message.setAttribute(entry.getKey(), (Boolean) value);
                else if (value instanceof Integer) message.setAttribute(entry.getKey(), (Integer) value);
                else if (value instanceof Map) message.setAttribute(entry.getKey(), new JSONObject((Map<?, ?>) value).toString());
                else message.setAttribute(entry.getKey(), String.valueOf(value));
            }
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        postState();
        if (!joinConference) openCallScreen(activityClass != null ? activityClass : callActivity);
    }

    /** The one who is called takes the call. */
    public void answerCall() {
        if (!comingCall || callState != EaseCallState.CALL_ALERTING) return;
        EMClient.getInstance().chatManager().sendMessage(callMessage(EaseCallAction.CALL_ANSWER, fromUserId));
        callState = EaseCallState.CALL_ANSWERED;
        postState();
    }

    /** Ends the call: refuses one that rings, cancels one not yet answered, ends one going on. */
    public void hangup() {
        if (callID == null || fromUserId == null) {
            reset();
            return;
        }
        EaseCallAction action = callState == EaseCallState.CALL_ANSWERED ? EaseCallAction.CALL_END
                : comingCall ? EaseCallAction.CALL_REFUSE : EaseCallAction.CALL_CANCEL;
        EMClient.getInstance().chatManager().sendMessage(callMessage(action, fromUserId));
        reset();
    }

    public EaseCallState getCallState() {
        return callState;
    }

    public void setCallState(EaseCallState callState) {
        this.callState = callState;
    }

    public String getCallID() {
        return callID;
    }

    public void setCallID(String callID) {
        this.callID = callID;
    }

    public EaseCallType getCallType() {
        return callType;
    }

    /** The other side of the call. */
    public String getFromUserId() {
        return fromUserId;
    }

    private void onCallMessage(EMMessage message) {
        EaseCallAction action = EaseCallAction.getfrom(message.getStringAttribute(KEY_ACTION, ""));
        String id = message.getStringAttribute(KEY_CALL_ID, null);
        if (action == null || id == null) return;
        if (action == EaseCallAction.CALL_INVITE) {
            if (callState != EaseCallState.CALL_IDLE) {
                EMMessage busy = callMessage(EaseCallAction.CALL_REFUSE, message.getFrom());
                busy.setAttribute(KEY_CALL_ID, id);
                EMClient.getInstance().chatManager().sendMessage(busy);
                return;
            }
            callID = id;
            callType = EaseCallType.getfrom(message.getIntAttribute(KEY_CALL_TYPE, 0));
            fromUserId = message.getFrom();
            comingCall = true;
            callState = EaseCallState.CALL_ALERTING;
            postState();
            openCallScreen(callActivity);
        } else if (id.equals(callID)) {
            if (action == EaseCallAction.CALL_ANSWER && callState == EaseCallState.CALL_OUTGOING) {
                callState = EaseCallState.CALL_ANSWERED;
                postState();
            } else if (action == EaseCallAction.CALL_REFUSE || action == EaseCallAction.CALL_CANCEL
                    || action == EaseCallAction.CALL_END) {
                reset();
            }
        }
    }

    private EMMessage callMessage(EaseCallAction action, String to) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.setBody(new EMCmdMessageBody(MSG_ACTION));
        message.setTo(to);
        message.setAttribute(KEY_ACTION, action.state);
        message.setAttribute(KEY_CALL_ID, callID);
        message.setAttribute(KEY_CALL_TYPE, callType.code);
        return message;
    }

    private void openCallScreen(Class<?> activityClass) {
        if (context == null || activityClass == null) return;
        context.startActivity(new Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void reset() {
        callState = EaseCallState.CALL_IDLE;
        callID = null;
        fromUserId = null;
        comingCall = false;
        postState();
    }

    private void postState() {
        EaseLiveDataBus.get().with("call_state", EaseCallState.class).postValue(callState);
    }
}
