/*
 * Gson model of four login binding settings kept by getters and setters with no logic of their
 * own; absent JSON keys leave the booleans false and forceBindDelay at 0.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class LoginControl {
    @Expose
    private boolean forcePhoneBind;//强制手机绑定
    @Expose
    private boolean forceWechatBind;//强制微信绑定
    @Expose
    private boolean showBackBtn;//显示返回按钮
    @Expose
    private long forceBindDelay;//强制绑定延时

    public boolean isForcePhoneBind() {
        return forcePhoneBind;
    }

    public void setForcePhoneBind(boolean forcePhoneBind) {
        this.forcePhoneBind = forcePhoneBind;
    }

    public boolean isForceWechatBind() {
        return forceWechatBind;
    }

    public void setForceWechatBind(boolean forceWechatBind) {
        this.forceWechatBind = forceWechatBind;
    }

    public boolean isShowBackBtn() {
        return showBackBtn;
    }

    public void setShowBackBtn(boolean showBackBtn) {
        this.showBackBtn = showBackBtn;
    }

    public long getForceBindDelay() {
        return forceBindDelay;
    }

    public void setForceBindDelay(long forceBindDelay) {
        this.forceBindDelay = forceBindDelay;
    }
}
