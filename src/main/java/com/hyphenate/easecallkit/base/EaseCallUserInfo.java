package com.hyphenate.easecallkit.base;

/**
 * The name and avatar the call screens show for a user; posted as "updateUserInfo" when they change.
 */
public class EaseCallUserInfo {
    private String userId;
    private String nickName;
    private String headImage;

    public EaseCallUserInfo(String userId, String nickName, String headImage) {
        this.userId = userId;
        this.nickName = nickName;
        this.headImage = headImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }
}
