/*
 * Builds the list of system notices once, in initView. It fetches the conversation with the system
 * id, turns each message into its digest text, hands the list to the base class's showItems, and
 * marks the messages read.
 */
package com.hyphenate.easeim.section.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeim.section.base.BaseListActivity;
import com.hyphenate.easeui.manager.EaseSystemMsgManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The system notices, newest first; opening them marks them read.
 */
public class SystemMsgsActivity extends BaseListActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SystemMsgsActivity.class));
    }

    @Override
    protected String getScreenTitle() {
        return "系统消息";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        List<String> notices = new ArrayList<>();
        // The conversation may not exist; then the list is shown empty and nothing is marked.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(EaseSystemMsgManager.SYSTEM_CONVERSATION_ID);
        if (conversation != null) {
            // Inserting each digest at index 0 reverses the order that getAllMessages returns: m1,
            // m2, m3 become m3, m2, m1.
            for (EMMessage message : conversation.getAllMessages()) notices.add(0, EaseCommonUtils.getMessageDigest(message));
            // Marked read only after the digests are built, so the list shows the messages as they
            // were.
            conversation.markAllMessagesAsRead();
        }
        showItems(notices);
    }
}
