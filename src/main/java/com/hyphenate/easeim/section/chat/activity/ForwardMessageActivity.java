/*
 * Lists DemoHelper's contacts by nickname and, on a tap, sends a copy of the message with the id
 * "forward_msg_id" to that contact. The contact list and the labels are built in the same order,
 * so the tapped row's index picks the recipient. The screen closes as soon as the copy is handed
 * to the chat manager, and a toast from the send callback reports success or failure later.
 */
package com.hyphenate.easeim.section.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.common.utils.ToastUtils;
import com.hyphenate.easeim.section.base.BaseListActivity;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards a message to a contact picked from the list.
 */
public class ForwardMessageActivity extends BaseListActivity {
    private List<EaseUser> contacts;
    private String forwardMsgId;

    public static void actionStart(Context context, String forwardMsgId) {
        context.startActivity(new Intent(context, ForwardMessageActivity.class).putExtra("forward_msg_id", forwardMsgId));
    }

    @Override
    protected String getScreenTitle() {
        return "转发给";
    }

    @Override
    protected void initIntent(Intent intent) {
        forwardMsgId = intent.getStringExtra("forward_msg_id");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        contacts = DemoHelper.getInstance().getContactList();
        List<String> names = new ArrayList<>();
        for (EaseUser user : contacts) names.add(user.getNickname());
        showItems(names);
    }

    @Override
    protected void onItemPicked(int position) {
        // Looked up again at pick time, since the message may have been deleted after the screen
        // opened; a missing id finds nothing either.
        EMMessage source = EMClient.getInstance().chatManager().getMessage(forwardMsgId);
        if (source == null) {
            ToastUtils.showToast("消息已不存在");
            return;
        }
        // Only the type and the body are taken from the source; the copy is a new outgoing
        // message.
        EMMessage message = EMMessage.createSendMessage(source.getType());
        message.setBody(source.getBody());
        message.setTo(contacts.get(position).getUsername());
        // Set before sendMessage, so the callback is already in place when the send finishes.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast("已转发");
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.showToast("转发失败");
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // Does not wait for the send; the callback's toasts come after the screen has closed.
        finish();
    }
}
