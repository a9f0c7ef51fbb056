// Part of the IM kit stand-in: the contact list inside a pull-to-refresh.
package com.hyphenate.easeui.modules.contact;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EaseContactLayout extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final EaseContactListLayout contactList;

    public EaseContactLayout(Context context) {
        super(context);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        contactList = new EaseContactListLayout(context);
        swipeRefreshLayout.addView(contactList);
        addView(swipeRefreshLayout);
    }

    public EaseContactListLayout getContactList() {
        return contactList;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }
}
