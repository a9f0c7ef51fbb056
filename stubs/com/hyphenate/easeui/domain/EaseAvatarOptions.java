// Part of the IM kit stand-in: how avatars are shaped (0 plain, 1 round, 2 rounded rectangle).
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {
    private final int avatarShape = 1;

    public int getAvatarShape() {
        return avatarShape;
    }
}
