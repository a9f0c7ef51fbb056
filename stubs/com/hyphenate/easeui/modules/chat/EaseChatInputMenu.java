// Part of the IM kit stand-in: the chat's input area, the primary menu (text, voice, send) above
// the emoji and extend menus that the primary menu's buttons open.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseChatInputMenu extends LinearLayout {
    private final EaseChatPrimaryMenu primaryMenu;
    private final EaseEmojiconMenu emojiconMenu;
    private final EaseChatExtendMenu extendMenu;
    private final TextView noticeView;

    EaseChatInputMenu(Context context, EaseChatLayout owner) {
        super(context);
        setOrientation(VERTICAL);
        noticeView = new TextView(context);
        noticeView.setTextColor(Color.GRAY);
        noticeView.setVisibility(GONE);
        addView(noticeView);
        primaryMenu = new EaseChatPrimaryMenu(context, owner, this);
        addView(primaryMenu);
        emojiconMenu = new EaseEmojiconMenu(context, primaryMenu.getEditText());
        emojiconMenu.setVisibility(GONE);
        addView(emojiconMenu);
        extendMenu = new EaseChatExtendMenu(context, owner);
        extendMenu.setVisibility(GONE);
        addView(extendMenu);
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public EaseChatExtendMenu getChatExtendMenu() {
        return extendMenu;
    }

    public EaseEmojiconMenu getEmojiconMenu() {
        return emojiconMenu;
    }

    /** Shows a notice above the input that there is no device to reach. */
    public void showEmptyDeviceMenu(String notice) {
        noticeView.setText(notice);
        noticeView.setVisibility(VISIBLE);
    }

    void toggleExtendMenu() {
        emojiconMenu.setVisibility(GONE);
        extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    void toggleEmojiconMenu() {
        extendMenu.setVisibility(GONE);
        emojiconMenu.setVisibility(emojiconMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
