/*
 * A settings holder for a dialog, built with setters and read by whatever shows it; no method here
 * draws anything. It carries the texts, the button labels, flags for cancelling and a bottom close
 * control, the message gravity, an optional top picture and icon URL, and a free-form content map
 * that the button handlers can read.
 */
package com.mibelio.ntt.model;

import android.view.Gravity;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * What a dialog shows: title, message, button names and the data its buttons act on.
 */
public class DialogViewInfo {

    /**
     * A caller-chosen id, so a handler can tell which dialog a button click came from.
     */
    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    private String message;
    /**
     * Held apart from message so styled text can be passed; message is a plain String.
     */
    @Expose
    private CharSequence spannableString;
    @Expose
    private String positiveName;
    @Expose
    private String negativeName;
    /**
     * False by default, so a dialog is not marked as cancellable unless a caller sets it.
     */
    @Expose
    private boolean cancel;
    @Expose
    private boolean showBottomClose;
    /**
     * Gravity of the message text; centred unless a caller sets another.
     */
    @Expose
    private int messageGravity = Gravity.CENTER;
    /**
     * Drawable shown above the dialog, 0 for none.
     */
    @Expose
    private int topPic;
    /**
     * A remote image address, separate from topPic, which holds an int.
     */
    @Expose
    private String iconUrl;
    /**
     * Values are typed Object, so a reader must cast each one to the type its writer put in.
     */
    @Expose
    private Map<String, Object> content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CharSequence getSpannableString() {
        return spannableString;
    }

    public void setSpannableString(CharSequence spannableString) {
        this.spannableString = spannableString;
    }

    public String getPositiveName() {
        return positiveName;
    }

    public void setPositiveName(String positiveName) {
        this.positiveName = positiveName;
    }

    public String getNegativeName() {
        return negativeName;
    }

    public void setNegativeName(String negativeName) {
        this.negativeName = negativeName;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isShowBottomClose() {
        return showBottomClose;
    }

    public void setShowBottomClose(boolean showBottomClose) {
        this.showBottomClose = showBottomClose;
    }

    public int getMessageGravity() {
        return messageGravity;
    }

    /**
     * Takes any int without checking; the values are meant to be android.view.Gravity constants
     * such as Gravity.CENTER.
     */
    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
    }

    public int getTopPic() {
        return topPic;
    }

    /**
     * 0 means no picture, so a real value must be nonzero.
     */
    public void setTopPic(int topPic) {
        this.topPic = topPic;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns the map itself, not a copy, so changes made by the caller are seen by every other
     * holder of this object.
     */
    public Map<String, Object> getContent() {
        return content;
    }

    public void setContent(Map<String, Object> content) {
        this.content = content;
    }

}
