// Part of the IM kit stand-in: the row of extend items (icon above name); a tap goes to the chat.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;

/**
 * Items appear here as one scrolling row of plain text views, while the kit's extend menu lays
 * them out as a paged grid of icons.
 */
public class EaseChatExtendMenu extends HorizontalScrollView implements IChatExtendMenu {
    private final EaseChatLayout owner;
    private final LinearLayout items;

    EaseChatExtendMenu(Context context, EaseChatLayout owner) {
        super(context);
        this.owner = owner;
        items = new LinearLayout(context);
        addView(items);
    }

    @Override
    public void clear() {
        items.removeAllViews();
    }

    @Override
    public void registerMenuItem(int nameRes, int drawableRes, int itemId) {
        TextView item = new TextView(getContext());
        item.setId(itemId);
        item.setText(nameRes);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(v -> owner.onExtendItemClick(v, itemId));
        items.addView(item);
    }
}
