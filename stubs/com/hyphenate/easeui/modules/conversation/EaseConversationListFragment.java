// Part of the IM kit stand-in: the conversation list screen; a tap and a long-press menu (pin,
// unpin, delete) on a row go to the overridable handlers.
package com.hyphenate.easeui.modules.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hyphenate.easeui.interfaces.OnItemClickListener;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.modules.menu.EasePopupMenuHelper;
import com.hyphenate.easeui.ui.base.EaseBaseFragment;

public class EaseConversationListFragment extends EaseBaseFragment implements OnItemClickListener {
    public EaseConversationListLayout conversationListLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        conversationListLayout = new EaseConversationListLayout(inflater.getContext());
        return conversationListLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initListener();
        initData();
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initListener() {
        conversationListLayout.getListAdapter().setOnItemClickListener(this);
        conversationListLayout.getListAdapter().setOnItemLongClickListener((view, position) -> {
            EaseConversationInfo info = conversationListLayout.getItem(position);
            EasePopupMenuHelper menuHelper = new EasePopupMenuHelper();
            menuHelper.addItemMenu(0, EasePopupMenuHelper.idNamed(mContext, info.isTop() ? "action_con_cancel_top" : "action_con_make_top"), 1, info.isTop() ? "取消置顶" : "置顶");
            menuHelper.addItemMenu(0, EasePopupMenuHelper.idNamed(mContext, "action_con_delete"), 2, "删除");
            menuHelper.show(mContext, view, item -> onMenuItemClick(item, position));
            return true;
        });
    }

    public void initData() {
        conversationListLayout.loadDefaultData();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    public boolean onMenuItemClick(MenuItem item, int position) {
        return false;
    }

    public void notifyItemChange(int position) {
        conversationListLayout.getListAdapter().notifyItemChanged(position);
    }

    public void notifyAllChange() {
        conversationListLayout.getListAdapter().notifyDataSetChanged();
    }
}
