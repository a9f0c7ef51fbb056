package com.hyphenate.easeim.entity;

/**
 * A tab of the message home: the first stands for the user's own chats, each other for one
 * contact's.
 */
public class BabyTabEntity {
    private String title;
    private String username;

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }
}
