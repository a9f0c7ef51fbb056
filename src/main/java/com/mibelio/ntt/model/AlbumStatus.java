/*
 * Plain data holder for a status payload read or written with Gson: a title, a limit message,
 * button text, a canExe flag and a nested JumpModel, each reached through a getter and setter
 * pair. The @Expose marks only take effect when the Gson instance is built to exclude fields
 * without that annotation.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class AlbumStatus {
    @Expose private String title;
    @Expose private String limitMessage;
    @Expose private String buttonText;
    @Expose private boolean canExe;
    @Expose private JumpModel jump;

    public boolean isCanExe() {
        return canExe;
    }

    public void setCanExe(boolean canExe) {
        this.canExe = canExe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLimitMessage() {
        return limitMessage;
    }

    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public JumpModel getJump() {
        return jump;
    }

    public void setJump(JumpModel jump) {
        this.jump = jump;
    }
}
