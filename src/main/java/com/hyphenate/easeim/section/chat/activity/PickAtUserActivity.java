package com.hyphenate.easeim.section.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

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

    public static void actionStartForResult(Fragment fragment, String groupId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PickAtUserActivity.class).putExtra("groupId", groupId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String getScreenTitle() {
        return "选择提醒的人";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        members = DemoHelper.getInstance().getContactList();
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
