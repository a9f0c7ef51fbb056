/*
 * Shows the contact list of the user whose name is passed to newInstance, filled from the app's
 * own HTTP friend endpoints instead of the base fragment's data. initView reads that name into
 * mUsername, and every request builds on it; initData then fetches the new-request count and the
 * friend list. Each HTTP callback posts its list or header change through runOnUiThread. A header
 * row opens NewFriendActivity and records, in SharedPreferences, the time it was opened; the
 * server uses that time to count only newer requests on the next load. Deleting a friend first
 * calls the server, then reloads the list and removes the contact locally.
 */
package com.hyphenate.easeim.section.contact.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easecallkit.utils.http.HttpListener;
import com.hyphenate.easecallkit.utils.http.HttpManage;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.common.repositories.EMContactManagerRepository;
import com.hyphenate.easeim.common.utils.ToastUtils;
import com.hyphenate.easeim.entity.BabyPhoneEntity;
import com.hyphenate.easeim.entity.BaseEntity;
import com.hyphenate.easeim.section.base.BaseActivity;
import com.hyphenate.easeim.section.chat.activity.ChatActivity;
import com.hyphenate.easeim.section.contact.activity.NewFriendActivity;
import com.hyphenate.easeim.section.dialog.DemoDialogFragment;
import com.hyphenate.easeim.section.dialog.SimpleDialogFragment;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.OnItemClickListener;
import com.hyphenate.easeui.modules.contact.EaseContactListFragment;
import com.hyphenate.easeui.modules.contact.model.EaseContactCustomBean;
import com.hyphenate.easeui.modules.menu.EasePopupMenuHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyContactListFragment extends EaseContactListFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Preferences file named after the logged-in account; it stores one key per viewed username,
     * holding the epoch seconds at which that user's new-friend header was last opened.
     */
    private SharedPreferences newFriendUpdated;
    private String mUsername;
    /**
     * The username is passed through fragment arguments, so it is read back in initView rather
     * than kept in a field set here.
     */
    public static BabyContactListFragment newInstance(String username) {
        Bundle arguments = new Bundle();
        arguments.putString("username",username);
        BabyContactListFragment fragment = new BabyContactListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        contactLayout.getContactList().getListAdapter().setEmptyLayoutResource(R.layout.demo_layout_friends_empty_list);
        if (getArguments() != null) {
            mUsername = getArguments().getString("username");
        }
        // Must run before initData, because getNewFriendCount reads from this preferences object.
        newFriendUpdated = mContext.getSharedPreferences("NewFriendUpdated"+ DemoHelper.getInstance().getUsername(), Context.MODE_PRIVATE);
    }

    /**
     * 添加头部
     */
    public void addHeader(int newFriendCount) {
        // 添加新朋友头部
        contactLayout.getContactList().addCustomItem(
                R.id.contact_header_item_new_chat,
                R.drawable.em_friends_new_chat,
                getString(R.string.em_friends_new_chat),
                newFriendCount == 0? null: newFriendCount+"");
    }

    @Override
    public void onMenuPreShow(EasePopupMenuHelper menuHelper, int position) {
        super.onMenuPreShow(menuHelper, position);
        // Adds the delete action to each contact's long-press menu; onMenuItemClick handles its
        // id.
        menuHelper.addItemMenu(1, R.id.action_friend_delete, 1, getString(R.string.ease_friends_delete_the_contact));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item, int position) {
        EaseUser user = contactLayout.getContactList().getItem(position);
        if (item.getItemId() == R.id.action_friend_delete) {
            // The ext value comes from BabyPhoneEntity.getType() in getBabyContact, so contacts
            // whose type is "APP" cannot be removed from this screen.
            if ("APP".equals(user.getExt())) {
                ToastUtils.showToast("不能删除APP好友哦！");
                return true;
            }
            showDeleteDialog(user);
            return true;
        }
        return super.onMenuItemClick(item, position);
    }

    private void showDeleteDialog(EaseUser user) {
        new SimpleDialogFragment.Builder((BaseActivity) mContext)
                .setTitle(R.string.ease_friends_delete_contact_hint)
                .setOnConfirmClickListener(new DemoDialogFragment.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        Log.d("BabyContactListFragment","开始请求删除好友接口"+System.currentTimeMillis());
                        // Deletion happens only after the user confirms; the server call then
                        // refreshes the list and removes the local contact.
                        deleteBabyFriend(user.getUsername());
                    }
                })
                .showCancelButton(true)
                .show();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Pull-to-refresh reloads only the friend list; the new-friend badge is recomputed only in
        // initData.
        contactLayout.getSwipeRefreshLayout().setOnRefreshListener(this);
        contactLayout.getContactList().setOnCustomItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EaseContactCustomBean contactCustomBean = contactLayout.getContactList().getCustomAdapter().getItem(position);
                // Only the new-friend header is handled; other custom items are ignored.
                if(contactCustomBean.getId() == R.id.contact_header_item_new_chat) {
                    Intent intent = new Intent(mContext, NewFriendActivity.class);
                    intent.putExtra("username",mUsername);
                    startActivity(intent);
                    // Clears the badge right away and stores the current time, so the next count
                    // request returns only requests newer than this visit.
                    contactCustomBean.setMsgNumber(null);
                    newFriendUpdated.edit().putString("updated"+mUsername,getGMT8Dated()).apply();
                    contactLayout.getContactList().getCustomAdapter().notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getBabyContact();
    }

    @Override
    public void initData() {
        super.initData();
        // Both requests start without waiting for each other. The header row appears only when the
        // count response arrives, and on failure it still appears with a count of 0.
        getNewFriendCount();
        getBabyContact();
    }

    /**
     * 获取新朋友申请数量
     */
    private void getNewFriendCount(){
        // Before the header has ever been opened, updated is an empty string, and the server
        // receives "updated=" with no value.
        String updated = newFriendUpdated.getString("updated"+mUsername,"");
        HttpManage.getInstance().sendGetHttp("/sns-app/im/user/baby/friend/apply/newCnt?updated="+updated+"&username="+mUsername,new HttpListener(){
            @Override
            public void onSuccess(String result) {
                // A null result returns without calling addHeader, so the header row is not added
                // in that case.
                if(result != null) {
                    runOnUiThread(()->{
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if(jsonObject.getInt("code") == 200){
                                int newCount = jsonObject.getInt("data");
                                // addHeader passes null for a zero count, so no badge is drawn; a
                                // count of 3 shows "3".
                                addHeader(newCount);
                            } else {
                                addHeader(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            addHeader(0);
                        }
                    });
                }
            }

            @Override
            public void onFail(Exception e) {
                runOnUiThread(()->{
                    // Adds the header with no badge, so the new-friend entry stays reachable even
                    // when the request fails.
                    addHeader(0);
                });
            }
        });
    }

    private String getGMT8Dated(){
        // Formats the current time at second precision in GMT+8, then parses it back with the same
        // zone. The round trip drops the milliseconds, so 1234567890123 ms becomes 1234567890000
        // and the method returns "1234567890". It returns null if parsing fails.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String currentTime = simpleDateFormat.format(new Date());
        try {
            Date date = simpleDateFormat.parse(currentTime);
            if (date != null) {
                Log.d("获取到时间戳--> ",date.getTime()+"");
                return String.valueOf(date.getTime()/1000);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除好友
     * @param tusername 要删除的好友用户名
     */
    private void deleteBabyFriend(final String tusername) {
        // JSONObject.quote escapes both usernames, so quotes or backslashes in a name still give
        // valid JSON.
        String data = "{\"fusername\":"+JSONObject.quote(mUsername)+",\"tusername\":"+JSONObject.quote(tusername)+"}";
        HttpManage.getInstance().sendPostHttp("/sns-app/im/user/friend/remove", data, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    if(result != null) {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only a code of 200 leads to the refresh and local delete; any other
                        // code, or bad JSON, leaves both the list and the local contact unchanged.
                        if(jsonObject.getInt("code") == 200) {
                            Log.d("BabyContactListFragment","删除好友接口返回内容data ->"+result+",,返回时间->"+System.currentTimeMillis());
                            // Reloading from the server makes the removed friend disappear without
                            // editing the adapter by hand.
                            getBabyContact();
                            EMContactManagerRepository repository = new EMContactManagerRepository();
                            repository.deleteContact(tusername);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * 获取宝贝好友接口，并刷新好友列表数据
     */
    private void getBabyContact() {
        Log.d("BabyContactListFragment","开始请求获取好友接口"+System.currentTimeMillis());
        HttpManage.getInstance().sendGetHttp("/sns-app/im/user/friend/list?username="+mUsername,new HttpListener() {
            @Override
            public void onSuccess(String result) {
                if(result == null) return;
                Log.d("BabyContactListFragment","好友接口返回数据"+result+",,返回时间"+System.currentTimeMillis());
                // Gson maps the response into BaseEntity whose data is a list of BabyPhoneEntity;
                // this code reads only data from it.
                BaseEntity<List<BabyPhoneEntity>> baseEntity = new Gson().fromJson(result, new TypeToken<BaseEntity<List<BabyPhoneEntity>>>(){}.getType());
                // A null or empty data list still goes through upBabyContactList with an empty
                // list, which clears the old rows and shows the empty layout set in initView.
                if(baseEntity.getData() !=null && !baseEntity.getData().isEmpty()) {
                    List<EaseUser> datas = new ArrayList<>();
                    for (BabyPhoneEntity babyPhoneEntity : baseEntity.getData()) {
                        EaseUser easeUser = new EaseUser();
                        easeUser.setUsername(babyPhoneEntity.getUsername());
                        easeUser.setNickname(babyPhoneEntity.getNickname());
                        easeUser.setAvatar(babyPhoneEntity.getAvatarUrl());
                        easeUser.setExt(babyPhoneEntity.getType());
                        datas.add(easeUser);
                    }
                    // 保存或更新当前联系人列表
                    DemoHelper.getInstance().updateUserList(datas);
                    runOnUiThread(()->upBabyContactList(datas));
                } else {
                    runOnUiThread(()->upBabyContactList(new ArrayList<>()));
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e("BabyContactListFragment","获取好友接口失败", e);
                // On failure the current rows stay as they are; only the refresh spinner is
                // stopped.
                runOnUiThread(()->contactLayout.getSwipeRefreshLayout().setRefreshing(false));
            }
        });

    }

    /**
     * Replaces the whole list with the given users and stops the spinner. The HTTP callbacks post
     * it with runOnUiThread, so it expects to run on the UI thread.
     */
    public void upBabyContactList(List<EaseUser> users) {
        // 设置联系人列表数据
        contactLayout.getContactList().setData(users);
        contactLayout.getSwipeRefreshLayout().setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // 跳转到会话页面
        EaseUser item = contactLayout.getContactList().getItem(position);
        // Opens a chat with the tapped contact and passes mUsername as the second name, so the
        // chat is tied to the user whose contacts are shown.
        ChatActivity.actionStart(mContext, item.getUsername(),mUsername, 1);
    }
}
