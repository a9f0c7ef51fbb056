package com.hyphenate.easeim.entity;

/**
 * The body of a chat message kept by the server: type (txt, img, audio), text, media address and
 * voice length in seconds.
 */
public class BabyChatBodyEntity {
    private String type;
    private String msg;
    private String url;
    private int length;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public int getLength() {
        return length;
    }
}
