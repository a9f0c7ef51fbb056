/*
 * Builds a group's member list from the local group manager, with the owner first, and shows their
 * nicknames. A tap returns that member's username to the calling fragment with RESULT_OK. members
 * and the labels share indices, so the row position picks the user.
 */
package com.hyphenate.easeim.section.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.section.base.BaseListActivity;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the member to mention (@) in a group chat; the result carries the "username".
 */
public class PickAtUserActivity extends BaseListActivity {
    private List<EaseUser> members;
    private String groupId;

    public static void actionStartForResult(Fragment fragment, String groupId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PickAtUserActivity.class).putExtra("groupId", groupId);
        // The result goes to the fragment's onActivityResult under requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String getScreenTitle() {
        return "选择提醒的人";
    }

    @Override
    protected void initIntent(Intent intent) {
        groupId = intent.getStringExtra("groupId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        members = new ArrayList<>();
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        // A group the local group manager doesn't know gives an empty list.
        if (group != null) {
            List<String> usernames = new ArrayList<>(group.getMembers());
            // The owner goes to index 0, and every member shifts down by one.
            usernames.add(0, group.getOwner());
            for (String username : usernames) {
                EaseUser user = DemoHelper.getInstance().getUserInfo(username);
                // A username with no user info in DemoHelper still gets a row, as an EaseUser made
                // from the username alone, so each username gives exactly one entry.
                members.add(user != null ? user : new EaseUser(username));
            }
        }
        List<String> names = new ArrayList<>();
        for (EaseUser user : members) names.add(user.getNickname());
        showItems(names);
    }

    @Override
    protected void onItemPicked(int position) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("username", members.get(position).getUsername()));
        finish();
    }
}
