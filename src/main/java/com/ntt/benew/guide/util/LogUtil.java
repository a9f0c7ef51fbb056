package com.ntt.benew.guide.util;

import android.util.Log;

/**
 * The guide library's debug log.
 */
public class LogUtil {

    private static final String TAG = "NewbieGuide";

    public static void d(String msg) {
        Log.d(TAG, msg == null ? "null" : msg);
    }
}
