/*
 * Collects the ids of local conversations of group type from the chat manager and lists them as
 * raw ids. A tap opens that group's chat with chat type 2. groupIds is both the label list and the
 * lookup, so the row position maps straight to an id; the order follows the order in which the
 * conversation map is iterated.
 */
package com.hyphenate.easeim.section.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeim.section.base.BaseListActivity;
import com.hyphenate.easeim.section.chat.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chats of this user; a tap opens the group's chat.
 */
public class GroupContactManageActivity extends BaseListActivity {
    private final List<String> groupIds = new ArrayList<>();

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, GroupContactManageActivity.class));
    }

    @Override
    protected String getScreenTitle() {
        return "群聊";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Only groups that have a local conversation appear; a group with none is not listed.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) groupIds.add(conversation.conversationId());
        }
        showItems(groupIds);
    }

    @Override
    protected void onItemPicked(int position) {
        // This list stays open under the chat, so back returns to it.
        ChatActivity.actionStart(this, groupIds.get(position), 2);
    }
}
