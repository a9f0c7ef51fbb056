/*
 * Holds one process-wide NttChatMessage that HttpManage reads for the domain, token and user
 * agent. setMessage must be called before any request is sent.
 */
package com.hyphenate.easecallkit.utils;

import java.util.Objects;

public class NttChatMessageUtils {

    private static NttChatMessageUtils instance;

    public static NttChatMessageUtils getInstance() {
        if (instance == null) {
            synchronized (NttChatMessageUtils.class) {
                if (instance == null) {
                    instance = new NttChatMessageUtils();
                }
            }
        }
        return instance;
    }

    public NttChatMessage getMessage() {
        // Throws NullPointerException with this text when no message was set; HttpManage catches
        // that and reports it through onFail.
        return Objects.requireNonNull(message, "NttChatMessage 未初始化！");
    }

    public void setMessage(NttChatMessage message) {
        this.message = message;
    }

    private NttChatMessage message;
}
