/*
 * Shows toasts through the blankj ToastUtils with app-specific layouts. showToast and
 * showLongToast place a plain text layout near the bottom and take the context from Utils.getApp,
 * so callers pass none. The other methods inflate a centred icon-and-text layout from the given
 * Context, and they differ only in the icon drawable. Every public method returns without showing
 * anything when the message is empty or no context is available.
 */
package com.mibelio.ntt.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Toast Utils
 */

public class UtToast {

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Application context = Utils.getApp();
        if (context == null) {
            return;
        }
        // Bottom gravity with a y offset of 150 lifts the toast off the bottom edge; the short
        // duration is set explicitly.
        ToastUtils.make().setGravity(Gravity.BOTTOM, 0, 150).setDurationIsLong(false).show(createNormalView(context, msg));
    }

    public static void showLongToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Application context = Utils.getApp();
        if (context == null) {
            return;
        }
        // Same as showToast apart from the long duration.
        ToastUtils.make().setGravity(Gravity.BOTTOM, 0, 150).setDurationIsLong(true).show(createNormalView(context, msg));
    }

    public static void showSuccessToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // In these centred variants the drawable is the only thing that differs, and no duration
        // is set on them.
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(createCustomView(context, msg, R.drawable.icon_toast_4));
    }

    public static void showErrorToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(createCustomView(context, msg, R.drawable.icon_toast_3));
    }

    public static void showWarningToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(createCustomView(context, msg, R.drawable.icon_toast_2));
    }

    public static void showNetworkToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(createCustomView(context, msg, R.drawable.icon_toast_1));
    }

    public static void showErrorLongToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(createCustomView(context, msg, R.drawable.icon_toast_3));
    }

    public static void showWarningLongToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(createCustomView(context, msg, R.drawable.icon_toast_2));
    }

    public static void showNetworkLongToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(createCustomView(context, msg, R.drawable.icon_toast_1));
    }

    private static View createCustomView(Context context, String msg, int resId) {
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // the view is handed straight to ToastUtils.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastRoot = inflater.inflate(R.layout.layout_cm_toast_view, null);
        // The layout must contain toast_text and toast_icon, or findViewById returns null and
        // setText throws.
        TextView tv = toastRoot.findViewById(R.id.toast_text);
        tv.setText(msg);
        ImageView iv = toastRoot.findViewById(R.id.toast_icon);
        iv.setImageResource(resId);
        return toastRoot;
    }

    public static void showTaskSuccessToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Same centred toast, with the coin drawable.
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(createCustomView(context, msg, R.drawable.icon_niu_coin));
    }

    private static View createNormalView(Context context, String msg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastRoot = inflater.inflate(R.layout.layout_normal_toast_view, null);
        TextView tv = toastRoot.findViewById(R.id.toast_text);
        // Break long messages after the 14th character
        if (msg != null && msg.length() > 14) {
            tv.setText(new StringBuffer(msg).insert(14, "\n").toString());
        } else {
            tv.setText(msg);
        }
        return toastRoot;
    }

}
