/*
 * Searches again on every edit of the search box. Each pass walks all conversations, matches the
 * trimmed text against the display name and the digest of the last message, and shows
 * "name：digest" rows through showItems. found holds the matching conversations in row order, so
 * onItemPicked can map a tapped position back to its conversation. It then opens the chat with
 * that conversation's id and chat type.
 */
package com.hyphenate.easeim.section.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.section.base.BaseListActivity;
import com.hyphenate.easeim.section.chat.activity.ChatActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the conversations whose name or last message holds the typed text; a tap opens the chat.
 */
public class SearchConversationActivity extends BaseListActivity {
    /**
     * Index i here is row i of the list shown; it is cleared and refilled together with the labels
     * on each search.
     */
    private final List<EMConversation> found = new ArrayList<>();

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SearchConversationActivity.class));
    }

    @Override
    protected String getScreenTitle() {
        return "搜索";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EditText search = findViewById(R.id.et_search);
        search.setVisibility(View.VISIBLE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed first, so input of only spaces counts as empty and clears the list.
                search(s.toString().trim());
            }
        });
    }

    private void search(String query) {
        found.clear();
        List<String> labels = new ArrayList<>();
        // An empty query shows no rows rather than every conversation.
        if (!query.isEmpty()) {
            for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                EaseUser user = DemoHelper.getInstance().getUserInfo(conversation.conversationId());
                // Falls back to the conversation id when no user info is found.
                String name = user != null ? user.getNickname() : conversation.conversationId();
                String last = EaseCommonUtils.getMessageDigest(conversation.getLastMessage());
                // contains is case-sensitive, so "Al" does not match "alice".
                if (name.contains(query) || last.contains(query)) {
                    found.add(conversation);
                    labels.add(name + "：" + last);
                }
            }
        }
        showItems(labels);
    }

    @Override
    protected void onItemPicked(int position) {
        // Relies on found matching the rows now shown; the position indexes both.
        EMConversation conversation = found.get(position);
        ChatActivity.actionStart(this, conversation.conversationId(), EaseCommonUtils.getChatType(conversation));
    }
}
