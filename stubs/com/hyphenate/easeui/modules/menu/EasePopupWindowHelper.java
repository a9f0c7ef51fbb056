// Part of the IM kit stand-in: the long-press menu of a chat message; items can be hidden before it shows.
package com.hyphenate.easeui.modules.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class EasePopupWindowHelper {
    private final List<MenuItemBean> items = new ArrayList<>();

    public void addItemMenu(MenuItemBean item) {
        items.add(item);
    }

    public void findItemVisible(int itemId, boolean visible) {
        for (MenuItemBean item : items) {
            if (item.getItemId() == itemId) item.setVisible(visible);
        }
    }

    public void show(Context context, View anchor, OnItemClick listener) {
        PopupMenu menu = new PopupMenu(context, anchor);
        for (MenuItemBean item : items) {
            if (!item.isVisible()) continue;
            MenuItem menuItem = menu.getMenu().add(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle());
            if (item.getResourceId() != 0) menuItem.setIcon(item.getResourceId());
        }
        menu.setOnMenuItemClickListener(menuItem -> {
            for (MenuItemBean item : items) {
                if (item.getItemId() == menuItem.getItemId()) {
                    listener.onClick(item);
                    return true;
                }
            }
            return false;
        });
        menu.show();
    }

    public interface OnItemClick {
        void onClick(MenuItemBean item);
    }
}
