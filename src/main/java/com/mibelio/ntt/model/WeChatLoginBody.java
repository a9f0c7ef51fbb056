package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Body sent to sign in with a WeChat code.
 */
public class WeChatLoginBody {

    @Expose
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
