// Stand-in for the Honor push SDK's HonorPushClient. Honor push is offered on Honor phones only
// (Build.MANUFACTURER); once initialised the client hands out a token of its own making, kept in
// the app's preferences.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private static final int ERROR_NOT_INITIALIZED = 1;
    private static final int ERROR_NOT_SUPPORTED = 2;
    private Context context;

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void init(Context context, boolean autoInitToken) {
        this.context = context.getApplicationContext();
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (context == null) {
            callback.onFailure(ERROR_NOT_INITIALIZED, "not initialized");
            return;
        }
        if (!checkSupportHonorPush(context)) {
            callback.onFailure(ERROR_NOT_SUPPORTED, "honor push not supported on this device");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("honor_push_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        callback.onSuccess(token);
    }
}
