/*
 * Shows one EaseUser, passed as the serializable "user" extra: the nickname, the username in the
 * note line, and the avatar when one is set. A user whose getContact() is 0 gets the friend group
 * of chat and voice-call buttons. Any other value gets only the add button, which posts a friend
 * request to the back end and shows its answer in a toast. The view comes from view binding in
 * getContentView, and initView relies on both mBinding and user being set before it runs.
 */
package com.hyphenate.easeim.section.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easecallkit.utils.http.HttpListener;
import com.hyphenate.easecallkit.utils.http.HttpManage;
import com.hyphenate.easeim.common.utils.ToastUtils;
import com.hyphenate.easeim.databinding.DemoActivityFriendsContactDetailBinding;
import com.hyphenate.easeim.section.av.VideoCallActivity;
import com.hyphenate.easeim.section.base.BaseInitActivity;
import com.hyphenate.easeim.section.chat.activity.ChatActivity;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's card: a contact can be chatted with or called; anyone else can be asked to be a friend.
 */
public class ContactDetailActivity extends BaseInitActivity {
    private DemoActivityFriendsContactDetailBinding mBinding;
    private EaseUser user;

    public static void actionStart(Context context, EaseUser user) {
        context.startActivity(new Intent(context, ContactDetailActivity.class).putExtra("user", user));
    }

    @Override
    protected View getContentView() {
        mBinding = DemoActivityFriendsContactDetailBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initIntent(Intent intent) {
        // The extra must be present, because initView uses user without a null check.
        user = (EaseUser) intent.getSerializableExtra("user");
    }

    @Override
    protected void initView(android.os.Bundle savedInstanceState) {
        mBinding.titleBarContactDetail.setOnBackPressListener(view -> onBackPressed());
        mBinding.tvName.setText(user.getNickname());
        mBinding.tvNote.setText(user.getUsername());
        mBinding.ivSkip.setVisibility(View.GONE);
        // Without an avatar the image the layout sets stays in place.
        if (user.getAvatar() != null) Glide.with(this).load(user.getAvatar()).into(mBinding.avatarUser);
        // Only 0 counts as a contact; every other value shows the add button instead of the chat
        // and call buttons.
        boolean isContact = user.getContact() == 0;
        mBinding.groupFriend.setVisibility(isContact ? View.VISIBLE : View.GONE);
        mBinding.btnAddContact.setVisibility(isContact ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        // Chat type 1 opens a single chat, keyed by the user's username.
        mBinding.btnChat.setOnClickListener(v -> ChatActivity.actionStart(this, user.getUsername(), 1));
        mBinding.btnVoice.setOnClickListener(v -> {
            Map<String, Object> ext = new HashMap<>();
            ext.put("extern", "call");
            // Starts a voice call with an ext map holding "extern"="call", and shows
            // VideoCallActivity as the call screen.
            EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL, user.getUsername(), ext, VideoCallActivity.class);
        });
        mBinding.btnAddContact.setOnClickListener(v -> addContact());
    }

    private void addContact() {
        // JSONObject.quote escapes the username and wraps it in quotes, so a name such as a"b
        // still gives valid JSON: {"tusername":"a\"b"}.
        String json = "{\"tusername\":" + JSONObject.quote(user.getUsername()) + "}";
        HttpManage.getInstance().sendPostHttp(HttpManage.getInstance().BabyAddContact, json, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject result = new JSONObject(data);
                    // Only code 200 counts as sent; any other code shows the server's message
                    // instead.
                    ToastUtils.showToast(result.optInt("code") == 200 ? "已发送好友申请" : result.optString("message"));
                } catch (JSONException e) {
                    // An answer that isn't JSON gets the same error toast as a failed request.
                    ToastUtils.showToast("出错啦！");
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.showToast("出错啦！");
            }
        });
    }
}
