// Part of the IM kit stand-in: the list of a chat's messages, loaded from its conversation (or
// given by the caller), with pull-to-refresh.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageListLayout extends SwipeRefreshLayout {
    private final EaseChatLayout owner;
    private final RecyclerView recyclerView;
    private final MessageAdapter adapter = new MessageAdapter();
    private String conversationId;
    private int chatType;
    private int senderTextColor = Color.WHITE;
    private int receiverTextColor = Color.DKGRAY;
    private Drawable senderBackground;

    EaseChatMessageListLayout(Context context, EaseChatLayout owner) {
        super(context);
        this.owner = owner;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A pull only stops the spinner in this stub, while the kit loads older messages when the
        // list is pulled.
        setOnRefreshListener(() -> setRefreshing(false));
    }

    void init(String conversationId, int chatType) {
        this.conversationId = conversationId;
        this.chatType = chatType;
    }

    public boolean isGroupChat() {
        return chatType == 2;
    }

    public void setSenderItemTextColor(int color) {
        senderTextColor = color;
    }

    public void setReceiverItemTextColor(int color) {
        receiverTextColor = color;
    }

    public void setItemSenderBackground(Drawable drawable) {
        senderBackground = drawable;
    }

    /** Reloads the conversation's messages. */
    public void refreshMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        adapter.messages = conversation == null ? new ArrayList<>() : conversation.getAllMessages();
        adapter.notifyDataSetChanged();
    }

    /** Reloads and shows the newest message. */
    public void refreshToLatest() {
        refreshMessages();
        if (adapter.getItemCount() > 0) recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** Adds messages that are not in the local conversation (history from elsewhere) at position. */
    public void addData(List<EMMessage> messages, int position) {
        adapter.messages.addAll(Math.min(position, adapter.messages.size()), messages);
        adapter.notifyDataSetChanged();
    }

    /** Ends a pull and shows the message at position. */
    public void setFinishRefresh(int position) {
        setRefreshing(false);
        if (position >= 0 && position < adapter.getItemCount()) recyclerView.scrollToPosition(position);
    }

    public void loadNoMoreLocalMsg() {
        setRefreshing(false);
    }

    void removeMessage(EMMessage message) {
        adapter.messages.remove(message);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows here come in two kinds, by direction only, each holding text plus an optional image.
     * The kit picks a row type for each message type.
     */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return messages.get(position).direct() == EMMessage.Direct.SEND ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int dp8 = dp(8);
            LinearLayout row = new LinearLayout(context);
            row.setPadding(dp8, dp8, dp8, dp8);
            row.setGravity(viewType == 1 ? Gravity.END : Gravity.START);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            EaseImageView avatar = new EaseImageView(context);
            avatar.setShapeType(EaseIM.getInstance().getAvatarOptions().getAvatarShape());
            avatar.setBackgroundColor(Color.LTGRAY);
            LinearLayout bubble = new LinearLayout(context);
            bubble.setOrientation(LinearLayout.VERTICAL);
            bubble.setPadding(dp8, dp8, dp8, dp8);
            TextView text = new TextView(context);
            ImageView image = new ImageView(context);
            bubble.addView(text);
            bubble.addView(image, new LinearLayout.LayoutParams(dp(120), ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));
            LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bubbleParams.setMargins(dp8, 0, dp8, 0);
            if (viewType == 1) {
                row.addView(bubble, bubbleParams);
                row.addView(avatar, avatarParams);
            } else {
                row.addView(avatar, avatarParams);
                row.addView(bubble, bubbleParams);
            }
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EMMessage message = messages.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            boolean send = message.direct() == EMMessage.Direct.SEND;
            EaseImageView avatar = (EaseImageView) row.getChildAt(send ? 1 : 0);
            LinearLayout bubble = (LinearLayout) row.getChildAt(send ? 0 : 1);
            TextView text = (TextView) bubble.getChildAt(0);
            ImageView image = (ImageView) bubble.getChildAt(1);
            text.setText(EaseCommonUtils.getMessageDigest(message));
            text.setTextColor(send ? senderTextColor : receiverTextColor);
            if (send && senderBackground != null) {
                bubble.setBackground(senderBackground.getConstantState() == null ? senderBackground
                        : senderBackground.getConstantState().newDrawable());
            } else {
                GradientDrawable background = new GradientDrawable();
                background.setColor(send ? Color.rgb(0x3A, 0x8E, 0xE6) : Color.WHITE);
                background.setCornerRadius(dp(8));
                bubble.setBackground(background);
            }
            String imageUrl = null;
            if (message.getBody() instanceof EMImageMessageBody) {
                Uri uri = ((EMImageMessageBody) message.getBody()).getLocalUri();
                imageUrl = message.getStringAttribute("chatUrl", uri == null ? null : uri.toString());
            }
            image.setVisibility(imageUrl == null || imageUrl.isEmpty() ? GONE : VISIBLE);
            if (image.getVisibility() == VISIBLE) Glide.with(image).load(imageUrl).into(image);
            String avatarUrl = message.getStringAttribute("usericon", null);
            EaseUser user = EaseIM.getInstance().getUser(message.getFrom());
            if (avatarUrl == null && user != null) avatarUrl = user.getAvatar();
            if (avatarUrl != null) Glide.with(avatar).load(avatarUrl).into(avatar);
            bubble.setOnClickListener(v -> {
                if (!owner.onBubbleClick(message)) playVoice(message);
            });
            bubble.setOnLongClickListener(v -> {
                owner.showMessageMenu(v, message);
                return true;
            });
            avatar.setOnClickListener(v -> owner.onAvatarClick(message.getFrom(), false));
            avatar.setOnLongClickListener(v -> {
                owner.onAvatarClick(message.getFrom(), true);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private void playVoice(EMMessage message) {
        if (!(message.getBody() instanceof EMVoiceMessageBody)) return;
        Uri uri = ((EMVoiceMessageBody) message.getBody()).getLocalUri();
        String source = message.getStringAttribute("audioUrl", uri == null ? null : uri.toString());
        if (source == null || source.isEmpty()) return;
        // A new player is made for each tap and released when it completes or fails. The kit
        // instead plays voice through one shared player.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(getContext(), Uri.parse(source));
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (Exception e) {
            player.release();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
