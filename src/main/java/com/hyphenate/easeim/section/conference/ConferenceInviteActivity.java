/*
 * Lists DemoHelper's contacts by nickname. A tap starts a conference call to that contact through
 * EaseCallKit, with MultipleVideoActivity as the call screen, and then closes the list. The id
 * from the "group_id" extra goes with the call in its ext map under "groupId".
 */
package com.hyphenate.easeim.section.conference;

import android.os.Bundle;

import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.section.av.MultipleVideoActivity;
import com.hyphenate.easeim.section.base.BaseListActivity;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Invites a member of the group ("group_id") into a conference call; the first invite opens the
 * conference screen.
 */
public class ConferenceInviteActivity extends BaseListActivity {
    private List<EaseUser> members;

    @Override
    protected String getScreenTitle() {
        return "邀请成员";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // members and the labels share their order, so the row position picks the invitee.
        members = DemoHelper.getInstance().getContactList();
        List<String> names = new ArrayList<>();
        for (EaseUser user : members) names.add(user.getNickname());
        showItems(names);
    }

    @Override
    protected void onItemPicked(int position) {
        Map<String, Object> ext = new HashMap<>();
        // Read when the pick is made; without the extra, null is stored under "groupId".
        ext.put("groupId", getIntent().getStringExtra("group_id"));
        EaseCallKit.getInstance().startSingleCall(EaseCallType.CONFERENCE_CALL, members.get(position).getUsername(), ext, MultipleVideoActivity.class);
        finish();
    }
}
