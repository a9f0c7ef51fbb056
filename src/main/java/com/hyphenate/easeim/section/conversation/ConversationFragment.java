/*
 * Builds a row of contact tabs from an HTTP response and swaps a single child fragment under them
 * depending on which tab is selected. getBabyTab loads the tab list, addBabyList turns each entry
 * into a TextView inserted at the top of the root layout and prepares a ConversationListFragment
 * for the first tab, and setFragment places it in fl_fragment. A click on the first tab shows that
 * list again, while any other tab shows a MyConversationListFragment for the tab's username.
 * getBabyChatList then fetches that user's chat list and pushes it, reversed, into the child. The
 * child's pull-to-refresh comes back through onRefresh to fetch again, and mFragment, isBabyApp,
 * mUsername and mLlBabyName are the state these steps share.
 */
package com.hyphenate.easeim.section.conversation;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easecallkit.utils.http.HttpListener;
import com.hyphenate.easecallkit.utils.http.HttpManage;
import com.hyphenate.easeim.ModuleBridgingInterface;
import com.hyphenate.easeim.MySignalManage;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.common.utils.ToastUtils;
import com.hyphenate.easeim.databinding.FragmentConversationBinding;
import com.hyphenate.easeim.entity.BabyPhoneEntity;
import com.hyphenate.easeim.entity.BabyTabEntity;
import com.hyphenate.easeim.entity.BaseEntity;
import com.hyphenate.easeim.section.base.BaseInitFragment;
import com.hyphenate.util.DensityUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class ConversationFragment extends BaseInitFragment implements MyConversationListFragment.onRefreshListener {
    private FragmentConversationBinding mBind;
    /**
     * True while the first tab's ConversationListFragment is shown; it starts true because
     * addBabyList installs that fragment, so updateFragment replaces the child only on a real
     * switch between the two kinds.
     */
    private boolean isBabyApp = true;
    /**
     * The one child fragment placed in fl_fragment; getBabyChatList delivers data to it only while
     * it is a MyConversationListFragment.
     */
    private Fragment mFragment;
    /**
     * Holds the tab TextViews, where each view id equals its index; it stays null until the tab
     * list arrives.
     */
    private LinearLayout mLlBabyName;
    private Map<String, Object> contactMap;
    /**
     * Username taken from the clicked tab's tag, used both to create MyConversationListFragment
     * and as the chat list query parameter.
     */
    private String mUsername;
    @Override
    protected View initContentView() {
        mBind = FragmentConversationBinding.inflate(getLayoutInflater());
        return mBind.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        contactMap = new HashMap<>();
        // 获取联系人
        getBabyTab();
    }

    /** 获取联系人布局 **/
    private void getBabyTab() {
        // Parsing and view building are wrapped in runOnUiThread because they create and attach
        // views; a null body ends the request without any change.
        HttpManage.getInstance().sendGetHttp("/sns-app/im/user/contact/tab", new HttpListener() {
            @Override
            public void onSuccess(String bodyData) {
                if (bodyData == null) return;
                runOnUiThread(() -> {
                    BaseEntity<List<BabyTabEntity>> baseEntity = new Gson().fromJson(bodyData, new TypeToken<BaseEntity<List<BabyTabEntity>>>() {
                    }.getType());
                    // addBabyList sets mFragment only when the list has at least one entry, so an
                    // empty or missing list leaves fl_fragment empty.
                    addBabyList(baseEntity.getData());
                    if (mFragment != null) setFragment();
                });
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.showToast("接口请求出错啦！");
            }
        });
    }

    private void setFragment() {
        FragmentManager fragmentManager = mContext.getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.fl_fragment, mFragment);  //只有1个fragment
        // commitAllowingStateLoss lets the replace go through even when the HTTP callback arrives
        // after the fragment state has been saved, instead of throwing.
        beginTransaction.commitAllowingStateLoss();
    }

    /** 更新fragment **/
    private void updateFragment(boolean isBabyApp) {
        // Only a change between the first tab and the other tabs creates a new child; clicking tab
        // 2 while tab 1 is shown keeps the existing MyConversationListFragment and only its data
        // is refreshed.
        if (this.isBabyApp != isBabyApp) {
            if (isBabyApp) {
                mFragment = new ConversationListFragment();
            } else {
                // mUsername has already been set by the click handler, so the new child is created
                // for the tab that was just clicked.
                mFragment = MyConversationListFragment.newInstance(mUsername);
                ((MyConversationListFragment) mFragment).setOnRefreshListener(this);
            }
            setFragment();
        }
        this.isBabyApp = isBabyApp;
    }

    /** 添加联系人 **/
    private void addBabyList(List<BabyTabEntity> list) {
        if (list == null) return;
        // 15dp top, left and right margins; the scroll row itself is 28dp high.
        int dp = DensityUtil.dip2px(mContext, 15);
        // 滚动部分
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        FrameLayout.LayoutParams hsvParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 28));
        hsvParams.topMargin = dp;
        hsvParams.leftMargin = dp;
        hsvParams.rightMargin = dp;
        horizontalScrollView.setLayoutParams(hsvParams);
        horizontalScrollView.setHorizontalScrollBarEnabled(false); // 去掉滚动条
        // 横向布局部分
        mLlBabyName = new LinearLayout(mContext);
        ModuleBridgingInterface module = MySignalManage.getInstance().getModule();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With an empty list the method returns before anything is attached, so no tab row appears
        // and mFragment stays null.
        if (list.size() == 0) return;
        int dp12 = DensityUtil.dip2px(mContext, 12);
        int dp5 = DensityUtil.dip2px(mContext, 5);
        for (int i = 0; i < list.size(); i++) {
            BabyTabEntity entity = list.get(i);
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(layoutParams);
            // The id doubles as the tab index, so for tabs A, B, C the ids are 0, 1, 2, and id 0
            // is what the click handler treats as the first tab.
            textView.setId(i); //动态id
            textView.setOnClickListener(onClickListener);
            textView.setPadding(dp12, dp5, dp12, dp5);
            textView.setTextSize(12f);
            textView.setText(entity.getTitle());
            textView.setGravity(Gravity.CENTER);
            textView.setMinWidth(DensityUtil.dip2px(mContext, 50));
            // The tag carries the tab's username, which the click handler copies into mUsername.
            textView.setTag(entity.getUsername());
            // The first tab starts out highlighted with the same background and text color that
            // get360Gradient uses for a selected tab.
            if (i == 0) {
                textView.setBackground(module.getDrawable(14, ContextCompat.getColor(mContext, R.color.ntt_hx_FFF6E0)));
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.ntt_hx_FFB604));
                mLlBabyName.addView(textView);
                mFragment = new ConversationListFragment();
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.ntt_hx_7A8A99));
                mLlBabyName.addView(textView);
            }
        }
        horizontalScrollView.addView(mLlBabyName);
        // Index 0 puts the tab row above whatever llRoot already holds.
        mBind.llRoot.addView(horizontalScrollView, 0); // 添加到指定的第0个位置
    }

    /**---------------- 点击事件 ----------------*/
    private final View.OnClickListener onClickListener = view -> {
        // The steps run in a fixed order: restyle the tabs, store the username, switch the child,
        // and fetch chat data only for tabs other than the first.
        get360Gradient(view.getId()); // 宝宝名字流光处理
        Object tag = view.getTag(); // 设置群消息列表
        if (tag instanceof String) {
            this.mUsername = (String) tag;
        }
        updateFragment(view.getId() == 0); // 转换fragment
        if (view.getId() == 0) return;
        getBabyChatList(); // 获取宝宝和家长聊天列表
    };
    // 切换按钮流光处理
    private void get360Gradient(int index) {
        if (mLlBabyName == null) return;
        int dp12 = DensityUtil.dip2px(mContext, 12);
        int dp5 = DensityUtil.dip2px(mContext, 5);
        // Every child is cast to TextView, which holds because addBabyList adds only TextViews to
        // this row.
        for (int i = 0; i < mLlBabyName.getChildCount(); i++) {
            TextView btn = (TextView) mLlBabyName.getChildAt(i);
            if (i == index) {
                ModuleBridgingInterface module = MySignalManage.getInstance().getModule();
                btn.setBackground(module.getDrawable(14, ContextCompat.getColor(mContext, R.color.ntt_hx_FFF6E0)));
                // Padding is set again after the background changes because a new background
                // drawable can alter the view's padding.
                btn.setPadding(dp12, dp5, dp12, dp5);
                btn.setTextColor(ContextCompat.getColor(mContext, R.color.ntt_hx_FFB604));
            } else {
                btn.setPadding(dp12, dp5, dp12, dp5);
                btn.setBackground(null);
                btn.setTextColor(ContextCompat.getColor(mContext, R.color.ntt_hx_7A8A99));
            }
        }
    }

    private void getBabyChatList() {
        HttpManage.getInstance().sendGetHttp("/sns-app/im/chat/list?username=" + mUsername, new HttpListener() {
            @Override
            public void onSuccess(String bodyData) {
                // Parsing and the code check run on the callback's thread, and only the hand-off
                // to the child is posted to the UI thread.
                if (bodyData == null) return;
                BaseEntity<List<BabyPhoneEntity>> baseEntity = new Gson().fromJson(bodyData, new TypeToken<BaseEntity<List<BabyPhoneEntity>>>() {
                }.getType());
                if (baseEntity.getCode() != 200) {
                    ToastUtils.showToast("出错啦！");
                    return;
                }
                runOnUiThread(() -> {
                    // If the user has gone back to the first tab before the response arrives, the
                    // data is dropped.
                    if (mFragment instanceof MyConversationListFragment) {
                        // The list is reversed in place, so for example [a, b, c] becomes [c, b,
                        // a] before it reaches the adapter.
                        if (baseEntity.getData() != null) Collections.reverse(baseEntity.getData()); // 反转列表顺序
                        ((MyConversationListFragment) mFragment).setData(baseEntity.getData());
                    }
                });
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    @Override
    public void onRefresh() {
        getBabyChatList();
    }
}
