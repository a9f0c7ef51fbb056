// Stand-in for the customer-service SDK's Unicorn entry point. With no service to talk to, it
// keeps the user info it is given, for a chat, until its cache is cleared.
package com.qiyukf.unicorn.api;

public final class Unicorn {
    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static synchronized boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static synchronized YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static synchronized void clearCache() {
        userInfo = null;
    }
}
