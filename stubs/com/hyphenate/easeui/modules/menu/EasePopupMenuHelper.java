// Part of the IM kit stand-in: the long-press menu of list rows, shown as a PopupMenu.
package com.hyphenate.easeui.modules.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class EasePopupMenuHelper {
    private final List<MenuItemBean> items = new ArrayList<>();

    public void addItemMenu(int groupId, int itemId, int order, String title) {
        items.add(new MenuItemBean(groupId, itemId, order, title));
    }

    public void show(Context context, View anchor, PopupMenu.OnMenuItemClickListener listener) {
        if (items.isEmpty()) return;
        PopupMenu menu = new PopupMenu(context, anchor);
        for (MenuItemBean item : items) {
            menu.getMenu().add(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle());
        }
        menu.setOnMenuItemClickListener(listener);
        menu.show();
    }

    /** The id of the resource named name, from the app's shared resource pool (0 if none). */
    public static int idNamed(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
