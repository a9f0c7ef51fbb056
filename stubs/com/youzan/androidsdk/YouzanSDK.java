// Stand-in for the shop SDK's YouzanSDK: keeps the signed-in shop session; signing out drops it
// and the shop cookies of the web views.
package com.youzan.androidsdk;

import android.content.Context;
import android.webkit.CookieManager;

public final class YouzanSDK {
    private static YouzanToken token;

    private YouzanSDK() {
    }

    public static synchronized void sync(Context context, YouzanToken youzanToken) {
        token = youzanToken;
    }

    public static synchronized YouzanToken getToken() {
        return token;
    }

    public static synchronized void userLogout(Context context) {
        token = null;
        try {
            CookieManager.getInstance().removeAllCookies(null);
        } catch (RuntimeException e) {
            // no web view support in this process: no cookies to drop
        }
    }
}
