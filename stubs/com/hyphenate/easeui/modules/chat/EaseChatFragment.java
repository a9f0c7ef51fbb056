// Part of the IM kit stand-in (io.hyphenate:ease-im-kit, built on the native IM SDK): the chat
// screen. Its arguments name the conversation, the chat type (1 single, 2 group, 3 chat room) and,
// when someone else's chat is only viewed, that user (myUsername).
package com.hyphenate.easeui.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.constants.EaseConstant;
import com.hyphenate.easeui.modules.menu.EasePopupMenuHelper;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;
import com.hyphenate.easeui.modules.menu.MenuItemBean;
import com.hyphenate.easeui.ui.base.EaseBaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class EaseChatFragment extends EaseBaseFragment implements EaseChatLayout.OnChatLayoutListener {
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    public EaseChatLayout chatLayout;
    public String conversationId;
    public int chatType;
    public String myUsername;
    public boolean isNewCreate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            conversationId = args.getString(EaseConstant.EXTRA_CONVERSATION_ID);
            chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
            myUsername = args.getString(EaseConstant.EXTRA_MY_USERNAME);
            isNewCreate = args.getBoolean(EaseConstant.EXTRA_IS_NEW_CREATE, false);
        }
        chatLayout = new EaseChatLayout(inflater.getContext());
        return chatLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    public void initView() {
        chatLayout.init(conversationId, chatType);
    }

    public void initListener() {
        chatLayout.setOnChatLayoutListener(this);
    }

    /** Shows the local conversation, marked as read, unless someone else's chat is only viewed. */
    public void initData() {
        if (isNoPermission()) return;
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null) conversation.markAllMessagesAsRead();
        chatLayout.getChatMessageListLayout().refreshToLatest();
    }

    /** True when the chat of another user (myUsername) is only viewed, not joined. */
    public boolean isNoPermission() {
        return myUsername != null;
    }

    /** Sends the last known position of this phone; no map runs on this machine to pick another. */
    public void startMapLocation(int requestCode) {
        // The requestCode argument is ignored: the kit starts a map screen for a result with it,
        // while this stub sends a message at once.
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException ignored) {
        }
        if (location == null) {
            showToast("无法获取当前位置");
            return;
        }
        Map<String, Object> ext = new HashMap<>();
        ext.put("latitude", String.valueOf(location.getLatitude()));
        ext.put("longitude", String.valueOf(location.getLongitude()));
        chatLayout.sendTextMessage("[位置] " + location.getLatitude() + "," + location.getLongitude(), false, ext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == REQUEST_CODE_LOCAL && data.getData() != null) {
            chatLayout.sendImageMessage(data.getData());
        } else if (requestCode == REQUEST_CODE_CAMERA && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // The camera intent below is started with no output file, so Android returns only a
            // small thumbnail bitmap in the "data" extra, which is saved here as a JPEG. The kit
            // instead has the camera write a full-size photo file and sends that.
            File file = new File(mContext.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                chatLayout.sendImageMessage(Uri.fromFile(file));
            } catch (Exception e) {
                showToast("图片保存失败");
            }
        }
    }

    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
        // Only the picture and camera items are handled. The kit also answers its location, video
        // and file items, which do nothing in this stub.
        if (itemId == EasePopupMenuHelper.idNamed(mContext, "extend_item_picture")) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_LOCAL);
        } else if (itemId == EasePopupMenuHelper.idNamed(mContext, "extend_item_take_picture")) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public boolean onBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public boolean onBubbleLongClick(View v, EMMessage message) {
        return false;
    }

    @Override
    public void onUserAvatarClick(String username) {
    }

    @Override
    public void onUserAvatarLongClick(String username) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onChatError(int code, String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onOtherTyping(String action) {
    }

    @Override
    public void onPreMenu(EasePopupWindowHelper helper, EMMessage message, View v) {
    }

    @Override
    public boolean onMenuItemClick(MenuItemBean item, EMMessage message) {
        return false;
    }

    @Override
    public void addMsgAttrsBeforeSend(EMMessage message) {
    }

    @Override
    public void translateMessageFail(EMMessage message, int code, String error) {
    }
}
