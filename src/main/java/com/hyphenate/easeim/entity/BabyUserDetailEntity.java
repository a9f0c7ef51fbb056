package com.hyphenate.easeim.entity;

/**
 * An IM user's details: the type (APP for a phone user), membership and bound device ids.
 */
public class BabyUserDetailEntity {
    private String username;
    private String nickname;
    private String type;
    private boolean member;
    private java.util.List<String> deviceIds;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getType() {
        return type;
    }

    public boolean isMember() {
        return member;
    }

    public java.util.List<String> getDeviceIds() {
        return deviceIds;
    }
}
