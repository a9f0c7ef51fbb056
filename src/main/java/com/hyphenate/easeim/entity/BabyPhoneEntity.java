package com.hyphenate.easeim.entity;

/**
 * A contact, baby or device row from the server: who it is (username, nickname, avatar, type,
 * friend status), and, for a device, its id, name, icon and call abilities. text and created are
 * the last chat line and its time.
 */
public class BabyPhoneEntity {
    private String username;
    private String nickname;
    private String avatarUrl;
    private String type;
    private String status;
    private String imDeviceId;
    private String deviceId;
    private String deviceName;
    private String iconUrl;
    private boolean talkCall;
    private boolean videoCall;
    private String text;
    private String created;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getImDeviceId() {
        return imDeviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isTalkCall() {
        return talkCall;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    public String getText() {
        return text;
    }

    public String getCreated() {
        return created;
    }
}
