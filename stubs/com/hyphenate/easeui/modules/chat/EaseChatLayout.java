// Part of the IM kit stand-in: the chat screen's body, the message list above the input menu. It
// sends what is typed, recorded or picked, refreshes on what arrives for its conversation and
// hands taps and menus to its listener (the chat fragment).
package com.hyphenate.easeui.modules.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageListener;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.modules.chat.interfaces.OnRecallMessageResultListener;
import com.hyphenate.easeui.modules.menu.EasePopupMenuHelper;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;
import com.hyphenate.easeui.modules.menu.MenuItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EaseChatLayout extends LinearLayout {
    static final String ACTION_TYPING = "TypingBegin";
    private final EaseChatMessageListLayout messageListLayout;
    private final EaseChatInputMenu inputMenu;
    private final List<MenuItemBean> extraMenuItems = new ArrayList<>();
    private String conversationId;
    private int chatType;
    private OnChatLayoutListener listener;
    private OnRecallMessageResultListener recallListener;
    private boolean typingMonitor;
    private long lastTypingSent;
    private String targetLanguageCode;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (conversationId != null && conversationId.equals(message.conversationId())) {
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                    if (conversation != null) conversation.markAllMessagesAsRead();
                    messageListLayout.refreshToLatest();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                String action = ((EMCmdMessageBody) message.getBody()).action();
                if (ACTION_TYPING.equals(action) && conversationId != null
                        && conversationId.equals(message.conversationId()) && listener != null) {
                    listener.onOtherTyping(action);
                }
            }
        }
    };

    public EaseChatLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        messageListLayout = new EaseChatMessageListLayout(context, this);
        addView(messageListLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(context, this);
        addView(inputMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(String conversationId, int chatType) {
        this.conversationId = conversationId;
        this.chatType = chatType;
        messageListLayout.init(conversationId, chatType);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDetachedFromWindow();
    }

    public EaseChatMessageListLayout getChatMessageListLayout() {
        return messageListLayout;
    }

    public EaseChatInputMenu getChatInputMenu() {
        return inputMenu;
    }

    public void setOnChatLayoutListener(OnChatLayoutListener listener) {
        this.listener = listener;
    }

    public void setOnRecallMessageResultListener(OnRecallMessageResultListener listener) {
        this.recallListener = listener;
    }

    public void setTargetLanguageCode(String targetLanguageCode) {
        this.targetLanguageCode = targetLanguageCode;
    }

    public void turnOnTypingMonitor(boolean turnOn) {
        this.typingMonitor = turnOn;
    }

    public void addItemMenu(MenuItemBean item) {
        extraMenuItems.add(item);
    }

    public String getInputContent() {
        return inputMenu.getPrimaryMenu().getEditText().getText().toString();
    }

    public void inputAtUsername(String username, boolean autoAddAtSymbol) {
        inputMenu.getPrimaryMenu().getEditText().append((autoAddAtSymbol ? "@" : "") + username + " ");
    }

    public void sendTextMessage(String content, boolean isNeedGroupAck) {
        sendTextMessage(content, isNeedGroupAck, null);
    }

    public void sendTextMessage(String content, boolean isNeedGroupAck, Map<String, Object> ext) {
        if (content == null || content.trim().isEmpty()) return;
        EMMessage message = EMMessage.createTextSendMessage(content, conversationId);
        if (isNeedGroupAck) message.setAttribute("isNeedGroupAck", true);
        if (ext != null) {
            for (Map.Entry<String, Object> entry : ext.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Boolean) message.setAttribute(entry.getKey(), (Boolean) value);
                else if (value instanceof Integer) message.setAttribute(entry.getKey(), (Integer) value);
                else message.setAttribute(entry.getKey(), String.valueOf(value));
            }
        }
        sendMessage(message);
    }

    public void sendImageMessage(Uri uri) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.setBody(new EMImageMessageBody(uri));
        sendMessage(message);
    }

    public void sendVoiceMessage(Uri uri, int seconds) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        message.setBody(new EMVoiceMessageBody(uri, seconds));
        sendMessage(message);
    }

    public void sendMessage(EMMessage message) {
        if (message.getTo() == null) message.setTo(conversationId);
        if (chatType == 2) message.setChatType(EMMessage.ChatType.GroupChat);
        else if (chatType == 3) message.setChatType(EMMessage.ChatType.ChatRoom);
        if (listener != null) listener.addMsgAttrsBeforeSend(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        // This stub reads the status only once, right after sending, and always reports a fixed
        // code and text. The kit reports send failures through the message's status callback.
        if (message.status() == EMMessage.Status.FAIL && listener != null) {
            listener.onChatError(500, "message not sent: not signed in");
        }
        messageListLayout.refreshToLatest();
    }

    public void deleteMessage(EMMessage message) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null) conversation.removeMessage(message.getMsgId());
        messageListLayout.removeMessage(message);
    }

    public void recallMessage(EMMessage message) {
        if (message.direct() != EMMessage.Direct.SEND) {
            if (recallListener != null) recallListener.recallFail(400, "only sent messages can be recalled");
            return;
        }
        // Success is reported without waiting for a result. In the kit, a recall that fails on the
        // server reaches recallFail instead.
        EMClient.getInstance().chatManager().recallMessage(message);
        messageListLayout.removeMessage(message);
        if (recallListener != null) recallListener.recallSuccess(message);
    }

    /** No translation service runs on this machine: every request fails. */
    public void translateMessage(EMMessage message, boolean isTranslate) {
        if (listener != null) listener.translateMessageFail(message, 1, "no translation service for " + targetLanguageCode);
    }

    void onInputTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) listener.onTextChanged(s, start, before, count);
        long now = System.currentTimeMillis();
        if (typingMonitor && chatType == 1 && count > 0 && now - lastTypingSent > 5000) {
            lastTypingSent = now;
            EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
            cmd.setBody(new EMCmdMessageBody(ACTION_TYPING));
            cmd.setTo(conversationId);
            EMClient.getInstance().chatManager().sendMessage(cmd);
        }
    }

    void onExtendItemClick(View view, int itemId) {
        if (listener != null) listener.onChatExtendMenuItemClick(view, itemId);
    }

    boolean onBubbleClick(EMMessage message) {
        return listener != null && listener.onBubbleClick(message);
    }

    void onAvatarClick(String username, boolean longClick) {
        if (listener == null) return;
        if (longClick) listener.onUserAvatarLongClick(username);
        else listener.onUserAvatarClick(username);
    }

    void showMessageMenu(View v, EMMessage message) {
        if (listener != null && listener.onBubbleLongClick(v, message)) return;
        Context context = getContext();
        EasePopupWindowHelper helper = new EasePopupWindowHelper();
        int copyId = EasePopupMenuHelper.idNamed(context, "action_chat_copy");
        int deleteId = EasePopupMenuHelper.idNamed(context, "action_chat_delete");
        if (message.getType() == EMMessage.Type.TXT) helper.addItemMenu(new MenuItemBean(0, copyId, 1, "复制"));
        helper.addItemMenu(new MenuItemBean(0, deleteId, 2, "删除"));
        if (message.direct() == EMMessage.Direct.SEND) {
            helper.addItemMenu(new MenuItemBean(0, EasePopupMenuHelper.idNamed(context, "action_chat_recall"), 3, "撤回"));
        }
        helper.addItemMenu(new MenuItemBean(0, EasePopupMenuHelper.idNamed(context, "action_chat_label"), 4, "举报"));
        for (MenuItemBean item : extraMenuItems) helper.addItemMenu(item);
        if (listener != null) listener.onPreMenu(helper, message, v);
        // Only copy and delete act by default here; recall and report do nothing unless the
        // listener handles them. The kit's default menu also recalls the message from its recall
        // item.
        helper.show(context, v, item -> {
            if (listener != null && listener.onMenuItemClick(item, message)) return;
            if (item.getItemId() == copyId && message.getBody() instanceof EMTextMessageBody) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) message.getBody()).getMessage()));
            } else if (item.getItemId() == deleteId) {
                deleteMessage(message);
            }
        });
    }

    /** What the chat screen is told of; the chat fragment implements it. */
    public interface OnChatLayoutListener {
        boolean onBubbleClick(EMMessage message);

        boolean onBubbleLongClick(View v, EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);

        void onChatExtendMenuItemClick(View view, int itemId);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void onChatError(int code, String errorMsg);

        void onOtherTyping(String action);

        void onPreMenu(EasePopupWindowHelper helper, EMMessage message, View v);

        boolean onMenuItemClick(MenuItemBean item, EMMessage message);

        void addMsgAttrsBeforeSend(EMMessage message);

        void translateMessageFail(EMMessage message, int code, String error);
    }
}
