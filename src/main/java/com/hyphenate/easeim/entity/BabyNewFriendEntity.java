package com.hyphenate.easeim.entity;

/**
 * A friend request: the applicant (username, nickname, avatar), the account it was made for
 * (ownUsername, ownNickname), the other party (tusername), whether this user sent it (inviter) and
 * its status (APPLYING, ACCEPTED, DECLINED, EXPIRED).
 */
public class BabyNewFriendEntity {
    private String username;
    private String nickname;
    private String avatarUrl;
    private String tusername;
    private String ownUsername;
    private String ownNickname;
    private boolean inviter;
    private String status;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTusername() {
        return tusername;
    }

    public String getOwnUsername() {
        return ownUsername;
    }

    public String getOwnNickname() {
        return ownNickname;
    }

    public boolean isInviter() {
        return inviter;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
