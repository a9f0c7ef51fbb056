package com.hyphenate.easeim.entity;

/**
 * One message of a chat's server history, newest first as the server sends them.
 */
public class BabyChatInfoEntity {
    private String msgId;
    private String username;
    private String avatarUrl;
    private long timestamp;
    private BabyChatBodyEntity body;

    public String getMsgId() {
        return msgId;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public BabyChatBodyEntity getBody() {
        return body;
    }
}
