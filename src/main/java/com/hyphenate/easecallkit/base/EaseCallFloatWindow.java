/*
 * Keeps one overlay label for the whole app. show adds it to the window manager and dismiss
 * removes it; between the two, a non-null floatView marks it as showing.
 */
package com.hyphenate.easecallkit.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The small window that stands for a call while its screen is left: a tap brings the screen back.
 * It shows only where the app may draw over other apps.
 */
public class EaseCallFloatWindow {
    @SuppressLint("StaticFieldLeak")
    private static EaseCallFloatWindow instance;
    private final Context context;
    private TextView floatView;

    private EaseCallFloatWindow(Context context) {
        this.context = context;
    }

    public static synchronized EaseCallFloatWindow getInstance(Context context) {
        // The application context is kept, so the single instance holds no activity; the first
        // caller's context fixes it.
        if (instance == null) instance = new EaseCallFloatWindow(context.getApplicationContext());
        return instance;
    }

    public boolean isShowing() {
        return floatView != null;
    }

    public void show(Class<?> callActivity) {
        // A second show while one is up, or a show without overlay permission, does nothing;
        // isShowing tells callers which happened.
        if (floatView != null || !Settings.canDrawOverlays(context)) return;
        floatView = new TextView(context);
        floatView.setText("通话中");
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(Color.rgb(0x50, 0xD1, 0x3F));
        floatView.setPadding(24, 24, 24, 24);
        // The context is not an activity, so starting one from it needs a new task.
        floatView.setOnClickListener(v -> context.startActivity(new Intent(context, callActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        // FLAG_NOT_FOCUSABLE lets keys and focus keep going to the windows beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.TOP;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(floatView, params);
    }

    public void dismiss() {
        if (floatView == null) return;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(floatView);
        // Cleared so isShowing turns false and a later show can add a fresh view.
        floatView = null;
    }
}
