/*
 * Shows one user's chat list in a RecyclerView with pull-to-refresh, but it loads no data itself.
 * The parent creates it through newInstance, which stores the username as an argument that
 * initData reads back into myUsername. The list arrives through setData, and a swipe-to-refresh is
 * passed to the registered onRefreshListener. Tapping a row opens a single chat with that row's
 * user on behalf of myUsername.
 */
package com.hyphenate.easeim.section.conversation;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.easeim.databinding.FragmentMyConversationListBinding;
import com.hyphenate.easeim.entity.BabyPhoneEntity;
import com.hyphenate.easeim.section.base.BaseInitFragment;
import com.hyphenate.easeim.section.chat.activity.ChatActivity;
import com.hyphenate.easeim.section.conversation.adapter.MyConversationAdapter;
import com.hyphenate.easeim.section.dialog.RecyclerClickItemListener;

import java.util.List;

public class MyConversationListFragment extends BaseInitFragment implements SwipeRefreshLayout.OnRefreshListener {
    private FragmentMyConversationListBinding mBind;
    private MyConversationAdapter mAdapter;
    private String myUsername;
    /**
     * Receives swipe-to-refresh requests; it may be null, in which case a swipe calls nothing.
     */
    private onRefreshListener onRefreshListener;

    @Override
    protected View initContentView() {
        mBind = FragmentMyConversationListBinding.inflate(getLayoutInflater());
        return mBind.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    // 初始化
    public static MyConversationListFragment newInstance(String username) {
        Bundle bundle = new Bundle();
        // The key "my_conversationId" must match the one read in initData.
        bundle.putString("my_conversationId",username);
        MyConversationListFragment fragment = new MyConversationListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initRecycler();
        mBind.srLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if(getArguments() != null) {
            this.myUsername = getArguments().getString("my_conversationId");
        }
    }

    private void initRecycler() {
        mAdapter = new MyConversationAdapter(mContext);
        mAdapter.setOnClickItemListener(new RecyclerClickItemListener() {
            @Override
            public void onClickItem(View view, int position) {
                // The tapped row's username is the chat target, and myUsername is passed as the
                // other party.
                BabyPhoneEntity entity = mAdapter.getItem(position);
                // 1: single chat
                ChatActivity.actionStart(mContext, entity.getUsername(), myUsername, 1);
            }
        });
        mBind.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBind.recyclerView.setAdapter(mAdapter);
    }

    public void setData(List<BabyPhoneEntity> chatList) {
        // Stopping the spinner here means a swipe-started refresh ends only when new data is
        // delivered.
        mBind.srLayout.setRefreshing(false);
        mAdapter.setData(chatList);
    }

    @Override
    public void onRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void setOnRefreshListener(MyConversationListFragment.onRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Lets the parent supply the data for a refresh, since this fragment has no way to fetch it.
     */
    public interface onRefreshListener {
        void onRefresh();
    }
}
