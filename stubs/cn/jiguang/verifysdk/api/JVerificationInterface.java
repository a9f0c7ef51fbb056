// Stand-in for JVerification's client (one-tap sign-in with the phone's own number through its
// carrier). No carrier service is reachable here, so one-tap sign-in is never available: the
// environment check answers false, and a pre-login or sign-in attempt answers with a failure code,
// so the app falls back to its SMS sign-in.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public final class JVerificationInterface {
    /** The failure code given: one the app shows as a failed one-tap sign-in. */
    private static final int CODE_UNAVAILABLE = 6001;
    private static final String UNAVAILABLE = "one-tap sign-in is not available";
    private static JVerifyUIConfig uiConfig;

    private JVerificationInterface() {
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeoutMs, PreLoginListener listener) {
        if (listener != null) {
            listener.onResult(CODE_UNAVAILABLE, UNAVAILABLE, null);
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        if (listener != null) {
            listener.onResult(CODE_UNAVAILABLE, UNAVAILABLE, null, null);
        }
    }

    /** No sign-in page is ever shown, so there is none to close. */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(0, "no sign-in page open");
        }
    }
}
