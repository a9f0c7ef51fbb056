/*
 * Builds a contacts home page of five tappable rows, and shows on the new-friend row a badge with
 * how many friend applications the server reports since a stored cutoff. initView fills three
 * parallel arrays and inflates the rows into llContent, and initData and pull-to-refresh both run
 * the count request. Both the request and its callback rely on the preferences and rows that
 * initView creates. Tapping the new-friend row clears the badge and stores the current time as the
 * new cutoff, so the next request counts only later applications.
 */
package com.hyphenate.easeim.section.contact.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easecallkit.ui.WalkieTalkieSettingActivity;
import com.hyphenate.easecallkit.utils.http.HttpListener;
import com.hyphenate.easecallkit.utils.http.HttpManage;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.common.utils.ToastUtils;
import com.hyphenate.easeim.databinding.FragmentHxMyBinding;
import com.hyphenate.easeim.entity.BaseEntity;
import com.hyphenate.easeim.section.base.BaseInitFragment;
import com.hyphenate.easeim.section.contact.activity.BabyListActivity;
import com.hyphenate.easeim.section.contact.activity.GroupContactManageActivity;
import com.hyphenate.easeim.section.contact.activity.MyConversationActivity;
import com.hyphenate.easeim.section.contact.activity.NewFriendActivity;
import com.hyphenate.easeui.widget.EaseImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class HxMyFragment extends BaseInitFragment {
    /**
     * Read by index together with itemIds and itemIcons, so all three arrays must list the rows in
     * the same order and hold at least five entries.
     */
    private String[] itemNames;
    private int[] itemIds;
    private int[] itemIcons;
    private FragmentHxMyBinding mBinding;
    private SharedPreferences newFriendUpdated;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View initContentView() {
        mBinding = FragmentHxMyBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.srlContactRefresh.setOnRefreshListener(this::getBabyNewFriendCount);
        // The preferences file name includes the current username, so each account keeps its own
        // new-friend cutoff.
        newFriendUpdated = mContext.getSharedPreferences("NewFriendUpdated" + DemoHelper.getInstance().getUsername(),
                Context.MODE_PRIVATE);
        itemNames = new String[]{"管理宝宝通讯录", "群聊", "新的朋友", "我的通讯录", "设置"};
        itemIds = new int[]{
                R.id.contact_header_item_manage_baby_contact,
                R.id.contact_header_item_group_list,
                R.id.contact_header_item_new_friend,
                R.id.contact_header_item_my,
                R.id.contact_header_item_setting};
        itemIcons = new int[]{
                R.drawable.em_contact_icon,
                R.drawable.em_friends_group_chat,
                R.drawable.em_friends_new_chat,
                R.drawable.icon_header_item_my,
                R.drawable.icon_header_item_setting};
        addItems();
    }

    @Override
    protected void initData() {
        getBabyNewFriendCount();
    }

    private void getBabyNewFriendCount() {
        // Holds an empty string until the new-friend row is first tapped, so the first request
        // goes out as "updated=" with no value.
        String updated = newFriendUpdated.getString("allUpdated", "");
        HttpManage.getInstance().sendGetHttp("/sns-app/im/user/friend/apply/newCnt?updated=" + updated, new HttpListener() {

            @Override
            public void onSuccess(String data) {
                // The views are only touched inside runOnUiThread, because this HTTP callback is
                // not assumed to run on the main thread.
                HxMyFragment.this.runOnUiThread(() -> {
                    // The refresh spinner is stopped on both the success and the failure path, so
                    // a pull never leaves it spinning.
                    mBinding.srlContactRefresh.setRefreshing(false);
                    if (data == null) {
                        ToastUtils.showToast("系统错误！");
                        return;
                    }
                    Gson gson = new Gson();
                    BaseEntity<Integer> entity = gson.fromJson(data, new TypeToken<BaseEntity<Integer>>() {
                    }.getType());
                    // Only a code of 200 changes the badge, and any other code leaves the previous
                    // count showing.
                    if (entity.getCode() == 200) {
                        updateNewFriendCnt(entity.getData());
                    }
                });
            }

            @Override
            public void onFail(Exception e) {
                HxMyFragment.this.runOnUiThread(() -> mBinding.srlContactRefresh.setRefreshing(false));
            }
        });
    }

    private void updateNewFriendCnt(Integer cnt) {
        // Finds the row by the id that addItems gave it, so this works only after initView has
        // run.
        View item1 = mBinding.llContent.findViewById(R.id.contact_header_item_new_friend);
        TextView view = item1.findViewById(R.id.unread_msg_number);
        // A null or zero count hides the badge, and a count of 3 shows it with the text "3".
        if (cnt == null || cnt == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(String.valueOf(cnt));
        }
    }

    private void addItems() {
        // The fixed bound of five matches the length of the arrays filled in initView.
        for (int i = 0; i < 5; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ease_widget_contact_custom_item, null);
            view.setOnClickListener(onClickListener);
            ((TextView) view.findViewById(R.id.name)).setText(itemNames[i]);
            ((EaseImageView) view.findViewById(R.id.avatar)).setImageResource(itemIcons[i]);
            // The row id lets the click listener tell the rows apart and lets updateNewFriendCnt
            // find the new-friend row.
            view.setId(itemIds[i]);
            mBinding.llContent.addView(view);
        }
    }

    /**
     * Formats the current time in GMT+8 and parses it back.
     *
     * @return the current time in epoch seconds, or null if parsing fails
     */
    private String getGMT8Dated() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String format1 = format.format(new Date());
        Date parse = null;
        try {
            // Formatting and then parsing with the same zone gives the current instant cut to
            // whole seconds, and dividing by 1000 turns it into epoch seconds, so 12345678 ms
            // becomes "12345".
            parse = format.parse(format1);
            if (parse != null) {
                Log.d("获取到时间戳--> ", parse.getTime() + "");
                return parse.getTime() / 1000 + "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    private final View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.contact_header_item_manage_baby_contact) {
            startActivity(new Intent(mContext, BabyListActivity.class));
        } else if (id == R.id.contact_header_item_group_list) {
            GroupContactManageActivity.actionStart(mContext);
        } else if (id == R.id.contact_header_item_new_friend) {
            startActivity(new Intent(mContext, NewFriendActivity.class));
            // Clears the badge at once, before any new count comes back.
            updateNewFriendCnt(null);
            // The stored seconds become the updated parameter of the next count request, so
            // earlier applications are no longer counted.
            newFriendUpdated.edit().putString("allUpdated", getGMT8Dated()).apply();
            mContext.updateBabyNewFriendRedPoint("");
        } else if (id == R.id.contact_header_item_my) {
            startActivity(new Intent(mContext, MyConversationActivity.class));
        } else if (id == R.id.contact_header_item_setting) {
            // 进入设置页面
            Intent intent = new Intent(mContext, WalkieTalkieSettingActivity.class);
            // Sends "all" as the "type" extra to the settings screen.
            intent.putExtra("type", "all");
            startActivity(intent);
        }
    };
}
