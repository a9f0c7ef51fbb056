// Part of the IM kit stand-in: a fixed entry above the contacts (such as "new friends"), with a badge.
package com.hyphenate.easeui.modules.contact.model;

public class EaseContactCustomBean {
    private final int id;
    private final int image;
    private final String name;
    private String msgNumber;

    public EaseContactCustomBean(int id, int image, String name, String msgNumber) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.msgNumber = msgNumber;
    }

    public int getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getMsgNumber() {
        return msgNumber;
    }

    public void setMsgNumber(String msgNumber) {
        this.msgNumber = msgNumber;
    }
}
