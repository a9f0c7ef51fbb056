// Part of the IM kit stand-in: the emojis of the added groups; a tap puts one into the input.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

public class EaseEmojiconMenu extends HorizontalScrollView {
    private final LinearLayout items;
    private final EditText input;

    EaseEmojiconMenu(Context context, EditText input) {
        super(context);
        this.input = input;
        items = new LinearLayout(context);
        addView(items);
    }

    public void addEmojiconGroup(EaseEmojiconGroupEntity group) {
        for (EaseEmojicon emojicon : group.getEmojiconList()) {
            TextView item = new TextView(getContext());
            item.setText(emojicon.getEmojiText());
            item.setTextSize(24);
            item.setPadding(12, 12, 12, 12);
            item.setOnClickListener(v -> input.getText().insert(input.getSelectionStart(), emojicon.getEmojiText()));
            items.addView(item);
        }
    }
}
