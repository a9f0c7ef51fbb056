// Part of the IM kit stand-in: sends the command messages of location sharing and other actions.
package com.hyphenate.easeui.modules.chat.presenter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

public class EaseHandleMessagePresenterImpl {
    public void sendCmdMessage(String action, String toUsername) {
        send(action, toUsername, false);
    }

    public void sendRealTimeLocationEnter(String conversationId, boolean isGroup) {
        send("realTimeLocationEnter", conversationId, isGroup);
    }

    public void sendRealTimeLocationExit(String conversationId, boolean isGroup) {
        send("realTimeLocationExit", conversationId, isGroup);
    }

    public void sendRealTimeLocation(String conversationId, double lng, double lat, String content,
                                     String userId, String name, String pic) {
        EMMessage message = cmd("realTimeLocation", conversationId, false);
        message.setAttribute("lng", String.valueOf(lng));
        message.setAttribute("lat", String.valueOf(lat));
        message.setAttribute("content", content);
        message.setAttribute("userId", userId);
        message.setAttribute("name", name);
        message.setAttribute("pic", pic);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void send(String action, String to, boolean isGroup) {
        EMClient.getInstance().chatManager().sendMessage(cmd(action, to, isGroup));
    }

    private EMMessage cmd(String action, String to, boolean isGroup) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.setBody(new EMCmdMessageBody(action));
        message.setTo(to);
        if (isGroup) message.setChatType(EMMessage.ChatType.GroupChat);
        return message;
    }
}
