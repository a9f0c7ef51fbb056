/*
 * Shows a short toast with the application context. The toast is posted to the main looper, so any
 * thread may call this.
 */
package com.hyphenate.easeim.common.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.easeim.DemoApplication;

/**
 * Short toasts from any thread: the toast is posted to the main thread.
 */
public class ToastUtils {
    public static void showToast(String message) {
        Application application = DemoApplication.getInstance().getApplication();
        // Before DemoHelper.init has stored the Application, or for a null message, the message is
        // only logged.
        if (application == null || message == null) {
            Log.w("ToastUtils", "toast not shown: " + message);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(application, message, Toast.LENGTH_SHORT).show());
    }
}
