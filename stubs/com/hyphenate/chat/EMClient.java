// Stand-in for the IM SDK's EMClient (io.hyphenate:hyphenate-chat needs its native libraries for
// Android devices and the vendor's server): signs in with any non-empty token and keeps the chat,
// contact and group managers of this machine.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Nothing to set up: the client's data lives in memory. */
    public void init(Context context) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void loginWithToken(String username, String token, EMCallBack callBack) {
        if (username == null || username.isEmpty() || token == null || token.isEmpty()) {
            callBack.onError(202, "invalid user or token");
            return;
        }
        currentUser = username;
        callBack.onSuccess();
    }

    public void login(String username, String password, EMCallBack callBack) {
        loginWithToken(username, password, callBack);
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        currentUser = null;
        if (callBack != null) callBack.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }
}
