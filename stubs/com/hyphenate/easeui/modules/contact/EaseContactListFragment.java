// Part of the IM kit stand-in: the contact list screen. It starts with the roster of this machine;
// a tap and a long-press menu on a contact go to the overridable handlers.
package com.hyphenate.easeui.modules.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.OnItemClickListener;
import com.hyphenate.easeui.modules.menu.EasePopupMenuHelper;
import com.hyphenate.easeui.ui.base.EaseBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EaseContactListFragment extends EaseBaseFragment implements OnItemClickListener {
    public EaseContactLayout contactLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contactLayout = new EaseContactLayout(inflater.getContext());
        return contactLayout;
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
        EaseContactListLayout list = contactLayout.getContactList();
        list.getListAdapter().setOnItemClickListener(this);
        list.getListAdapter().setOnItemLongClickListener((view, position) -> {
            EasePopupMenuHelper menuHelper = new EasePopupMenuHelper();
            onMenuPreShow(menuHelper, position);
            menuHelper.show(mContext, view, item -> onMenuItemClick(item, position));
            return true;
        });
    }

    public void initData() {
        List<EaseUser> users = new ArrayList<>();
        for (String username : EMClient.getInstance().contactManager().getAllContactsFromServer()) {
            EaseUser user = EaseIM.getInstance().getUser(username);
            users.add(user != null ? user : new EaseUser(username));
        }
        contactLayout.getContactList().setData(users);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    public void onMenuPreShow(EasePopupMenuHelper menuHelper, int position) {
    }

    public boolean onMenuItemClick(MenuItem item, int position) {
        return false;
    }
}
