/*
 * Wraps a fixed list of ten emoji characters into a group entity for the chat input. Each call
 * builds a new list in the order of the array.
 */
package com.hyphenate.easeim.common.model;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's own emoji group for the chat input.
 */
public class EmojiconExampleGroupData {
    private static final String[] EMOJIS = {"😀", "😂", "😊", "😍", "😘", "😭", "👍", "👏", "🎉", "❤"};

    public static EaseEmojiconGroupEntity getData() {
        List<EaseEmojicon> emojicons = new ArrayList<>();
        for (String emoji : EMOJIS) {
            emojicons.add(new EaseEmojicon(emoji));
        }
        return new EaseEmojiconGroupEntity(emojicons);
    }
}
