// Stand-in for the IM SDK's EMChatManager: conversations and messages kept in memory on this
// machine; what is sent goes to EMLoopbackServer, what the other side delivers comes back here.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /**
     * deleteMessages is ignored in this stub, so the conversation and all its messages leave
     * memory either way; in the SDK, that flag decides whether the conversation's local messages
     * are deleted.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.findMessage(msgId);
            if (message != null) return message;
        }
        return null;
    }

    /**
     * Unlike the SDK, which sends over the network and reports through the status callback later,
     * this stub settles the send before returning. The status is SUCCESS and the message reaches
     * EMLoopbackServer only when a user is signed in and a recipient is set; otherwise the status
     * is FAIL and onError gets 201.
     */
    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) message.setFrom(EMClient.getInstance().getCurrentUser());
        message.setDirection(EMMessage.Direct.SEND);
        message.setMsgTime(Math.max(message.getMsgTime(), System.currentTimeMillis()));
        boolean online = EMClient.getInstance().getCurrentUser() != null && message.getTo() != null;
        message.setStatus(online ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        if (message.getType() != EMMessage.Type.CMD) {
            getConversation(message.conversationId(), typeOf(message), true).appendMessage(message);
        }
        if (online) EMLoopbackServer.accept(message);
        EMCallBack callBack = message.getMessageStatusCallback();
        if (callBack != null) {
            if (online) callBack.onSuccess();
            else callBack.onError(201, "message not sent: not signed in");
        }
    }

    public void recallMessage(EMMessage message) {
        EMConversation conversation = getConversation(message.conversationId());
        if (conversation != null) conversation.removeMessage(message.getMsgId());
        EMLoopbackServer.recall(message);
    }

    public void asyncReportMessage(String msgId, String label, String reason, EMCallBack callBack) {
        if (getMessage(msgId) == null) {
            callBack.onError(500, "message not found: " + msgId);
            return;
        }
        EMLoopbackServer.report(msgId, label, reason);
        callBack.onSuccess();
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** A message the other side delivered: stored, then handed to the listeners on the main thread. */
    void receive(EMMessage message) {
        message.setDirection(EMMessage.Direct.RECEIVE);
        message.setStatus(EMMessage.Status.SUCCESS);
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        if (!cmd) {
            getConversation(message.conversationId(), typeOf(message), true).appendMessage(message);
        }
        List<EMMessage> list = Collections.singletonList(message);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EMMessageListener listener : listeners) {
                if (cmd) listener.onCmdMessageReceived(list);
                else listener.onMessageReceived(list);
            }
        });
    }

    private static EMConversation.EMConversationType typeOf(EMMessage message) {
        switch (message.getChatType()) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }
}
