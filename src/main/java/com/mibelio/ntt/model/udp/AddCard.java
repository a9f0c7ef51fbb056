package com.mibelio.ntt.model.udp;

import com.google.gson.annotations.Expose;

/**
 * A card of the interact page. type is the card's kind: chitChat, moreFunction or one of the
 * TYPE_ kinds the guide tells apart.
 */
public class AddCard {

    public static final String TYPE_1 = "record";
    public static final String TYPE_2 = "chitChat";
    public static final String TYPE_5 = "videoCall";

    @Expose
    private String type;
    @Expose
    private String title;
    @Expose
    private String info;
    @Expose
    private String icon;
    @Expose
    private String bgImage;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

}
