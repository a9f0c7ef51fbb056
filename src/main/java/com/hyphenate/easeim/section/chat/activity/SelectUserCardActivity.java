/*
 * Lists DemoHelper's contacts except the chat partner "toUser", and returns the tapped contact as
 * the "user" extra with RESULT_OK.
 */
package com.hyphenate.easeim.section.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.section.base.BaseListActivity;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the contact whose card is sent to "toUser"; the result carries the "user".
 */
public class SelectUserCardActivity extends BaseListActivity {
    private final List<EaseUser> users = new ArrayList<>();

    @Override
    protected String getScreenTitle() {
        return "选择名片";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String toUser = getIntent().getStringExtra("toUser");
        List<String> names = new ArrayList<>();
        for (EaseUser user : DemoHelper.getInstance().getContactList()) {
            // Leaves out the person the card would go to; without a "toUser" extra nothing is
            // skipped, since equals(null) is false.
            if (user.getUsername().equals(toUser)) continue;
            // users and names grow together, so a row position indexes both.
            users.add(user);
            names.add(user.getNickname());
        }
        showItems(names);
    }

    @Override
    protected void onItemPicked(int position) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("user", users.get(position)));
        finish();
    }
}
