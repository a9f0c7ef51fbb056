// Part of the IM kit stand-in: the conversation list of this machine, pinned ones first, then the
// newest; each row shows the peer, the last message, its time and the unread count.
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationListLayout extends RecyclerView {
    private static final String TOP = "top";
    private final ConversationAdapter adapter = new ConversationAdapter();

    public EaseConversationListLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public EaseBaseRecyclerViewAdapter<EaseConversationInfo> getListAdapter() {
        return adapter;
    }

    public EaseConversationInfo getItem(int position) {
        return adapter.getItem(position);
    }

    public void loadDefaultData() {
        List<EaseConversationInfo> infos = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            EMMessage last = conversation.getLastMessage();
            if (last == null) continue;
            EaseConversationInfo info = new EaseConversationInfo();
            info.setInfo(conversation);
            info.setTop(TOP.equals(conversation.getExtField()));
            info.setTimestamp(last.getMsgTime());
            infos.add(info);
        }
        setData(infos);
    }

    public void setData(List<EaseConversationInfo> data) {
        List<EaseConversationInfo> sorted = new ArrayList<>(data);
        sorted.sort((a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getTimestamp(), a.getTimestamp()));
        adapter.setData(sorted);
    }

    public void makeConversationTop(int position, EaseConversationInfo info) {
        setTop(info, true);
    }

    public void cancelConversationTop(int position, EaseConversationInfo info) {
        setTop(info, false);
    }

    public void deleteConversation(int position, EaseConversationInfo info) {
        if (info.getInfo() instanceof EMConversation) {
            EMClient.getInstance().chatManager().deleteConversation(((EMConversation) info.getInfo()).conversationId(), true);
        }
        adapter.getData().remove(info);
        adapter.notifyDataSetChanged();
    }

    private void setTop(EaseConversationInfo info, boolean top) {
        info.setTop(top);
        if (info.getInfo() instanceof EMConversation) ((EMConversation) info.getInfo()).setExtField(top ? TOP : "");
        setData(adapter.getData());
    }

    private static class ConversationAdapter extends EaseBaseRecyclerViewAdapter<EaseConversationInfo> {
        @Override
        public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            EaseImageView avatar = new EaseImageView(context);
            avatar.setShapeType(EaseIM.getInstance().getAvatarOptions().getAvatarShape());
            avatar.setBackgroundColor(Color.LTGRAY);
            row.addView(avatar, new LinearLayout.LayoutParams(pad * 4, pad * 4));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            TextView name = new TextView(context);
            name.setTextColor(Color.BLACK);
            TextView message = new TextView(context);
            message.setSingleLine(true);
            texts.addView(name);
            texts.addView(message);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            TextView time = new TextView(context);
            TextView unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            side.addView(time);
            side.addView(unread);
            row.addView(side);
            return new ViewHolder<EaseConversationInfo>(row) {
                @Override
                public void setData(EaseConversationInfo item, int position) {
                    if (!(item.getInfo() instanceof EMConversation)) return;
                    EMConversation conversation = (EMConversation) item.getInfo();
                    EaseUser user = EaseIM.getInstance().getUser(conversation.conversationId());
                    name.setText(user != null ? user.getNickname() : conversation.conversationId());
                    if (user != null && user.getAvatar() != null) Glide.with(avatar).load(user.getAvatar()).into(avatar);
                    message.setText(EaseCommonUtils.getMessageDigest(conversation.getLastMessage()));
                    time.setText(DateFormat.format("MM-dd HH:mm", item.getTimestamp()));
                    int count = conversation.getUnreadMsgCount();
                    unread.setText(String.valueOf(count));
                    unread.setVisibility(count > 0 ? VISIBLE : GONE);
                    row.setBackgroundColor(item.isTop() ? Color.rgb(0xF2, 0xF2, 0xF2) : Color.WHITE);
                }
            };
        }
    }
}
