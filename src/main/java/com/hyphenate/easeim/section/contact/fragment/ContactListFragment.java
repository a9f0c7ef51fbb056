/*
 * Loads the signed-in user's friends from the back end's BabyContactList endpoint and turns each
 * row into an EaseUser with username, nickname and avatar. The users are stored in DemoHelper and
 * shown in the inherited contact layout. The request starts in initData after the base class's own
 * setup. A failure or an answer without data leaves the list as the base class set it. A tap opens
 * a single chat (chat type 1) with the tapped user.
 */
package com.hyphenate.easeim.section.contact.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easecallkit.utils.http.HttpListener;
import com.hyphenate.easecallkit.utils.http.HttpManage;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.entity.BabyPhoneEntity;
import com.hyphenate.easeim.entity.BaseEntity;
import com.hyphenate.easeim.section.chat.activity.ChatActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.modules.contact.EaseContactListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's own friends, from the back end; a tap opens the chat.
 */
public class ContactListFragment extends EaseContactListFragment {
    @Override
    public void initData() {
        super.initData();
        // The signed-in username is appended as the "username" query parameter.
        HttpManage.getInstance().sendGetHttp(HttpManage.getInstance().BabyContactList + "?username=" + DemoHelper.getInstance().getUsername(), new HttpListener() {
            @Override
            public void onSuccess(String result) {
                BaseEntity<List<BabyPhoneEntity>> entity = new Gson().fromJson(result, new TypeToken<BaseEntity<List<BabyPhoneEntity>>>() {}.getType());
                // Without data it returns before touching either DemoHelper or the list.
                if (entity == null || entity.getData() == null) return;
                List<EaseUser> users = new ArrayList<>();
                for (BabyPhoneEntity phone : entity.getData()) {
                    EaseUser user = new EaseUser(phone.getUsername());
                    user.setNickname(phone.getNickname());
                    user.setAvatar(phone.getAvatarUrl());
                    users.add(user);
                }
                DemoHelper.getInstance().updateUserList(users);
                // The list widget is changed on the UI thread, since the thread this callback runs
                // on is not set here.
                runOnUiThread(() -> contactLayout.getContactList().setData(users));
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The item is read from the list's current data, so the position matches the row that was
        // shown.
        ChatActivity.actionStart(mContext, contactLayout.getContactList().getItem(position).getUsername(), 1);
    }
}
