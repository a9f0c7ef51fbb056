/*
 * Opens a conversation screen and hosts ChatFragment in it. actionStart puts the conversation id,
 * the optional myUsername and the chat type into the intent. The activity itself reads only the
 * conversation id, for the title, and passes all the extras unchanged to ChatFragment as its
 * arguments.
 */
package com.hyphenate.easeim.section.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.section.base.BaseInitActivity;
import com.hyphenate.easeim.section.chat.fragment.ChatFragment;
import com.hyphenate.easeui.constants.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseTitleBar;

/**
 * The chat screen of a conversation (chatType 1 single, 2 group, 3 chat room). With myUsername
 * given, it shows that user's chat with the conversation's user instead of the signed-in user's.
 */
public class ChatActivity extends BaseInitActivity {
    private String conversationId;

    public static void actionStart(Context context, String conversationId, int chatType) {
        // A null myUsername stands for the signed-in user's own chat with the conversation's user.
        actionStart(context, conversationId, null, chatType);
    }

    public static void actionStart(Context context, String conversationId, String myUsername, int chatType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EaseConstant.EXTRA_CONVERSATION_ID, conversationId);
        // The key is put even when myUsername is null, so the fragment reads null for it.
        intent.putExtra(EaseConstant.EXTRA_MY_USERNAME, myUsername);
        intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, chatType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.demo_activity_chat;
    }

    @Override
    protected void initIntent(Intent intent) {
        conversationId = intent.getStringExtra(EaseConstant.EXTRA_CONVERSATION_ID);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        EaseUser user = DemoHelper.getInstance().getUserInfo(conversationId);
        // The title is the nickname DemoHelper holds for the id, or the id itself when it has no
        // user for it.
        titleBar.setTitle(user != null ? user.getNickname() : conversationId);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        titleBar.setOnBackPressListener(view -> onBackPressed());
        // After recreation the fragment manager restores the "chat" fragment by itself; adding
        // another here would lay a second chat over it.
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            // The intent's extras become the fragment's arguments, which carries the chat type and
            // myUsername to it.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, fragment, "chat").commit();
        }
    }
}
