/*
 * Static front for the Foreground tracker's activity stack. Every query and the clear operation
 * delegate to Foreground.get(). checkBackToMainActivity combines these queries to relaunch
 * MainActivity when it is missing from the stack. getCurrentTraceId takes the trace id from the
 * top activity when that activity is a BaseAutoTrackerActivity.
 */
package com.mibelio.ntt.util;

import android.app.Activity;
import android.content.Intent;

import com.mibelio.ntt.Foreground;
import com.mibelio.ntt.MainActivity;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;

/**
 * Activity管理类：用于管理Activity的堆栈。
 */
public class UtActivityManager {
    /**
     * Does nothing when MainActivity is still tracked or when there is no activity to launch from.
     * Otherwise the top activity starts MainActivity with NEW_TASK and CLEAR_TOP.
     */
    public static void checkBackToMainActivity() {
        if (UtActivityManager.isActivityInStack(MainActivity.class)) {
            return;
        }
        Activity currentActivity = UtActivityManager.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        currentActivity.startActivity(new Intent(currentActivity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * activity是否在栈中
     */
    public static boolean isActivityInStack(Class<?> activity){
        return Foreground.get().isActivityInStack(activity);
    }

    /**
     * activity是否在栈顶
     */
    public static boolean isActivityInStackTop(Class<?> activity){
        return Foreground.get().isActivityInStackTop(activity);
    }

    /**
     * 顶栈Activity
     */
    public static Activity getCurrentActivity() {
        return Foreground.get().getCurrentActivity();
    }

    /**
     * 顶栈的traceId
     */
    public static String getCurrentTraceId() {
        // Returns an empty string when there is no top activity or it is not a
        // BaseAutoTrackerActivity. instanceof is false for null, so no separate null check is
        // needed.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof BaseAutoTrackerActivity) {
            return ((BaseAutoTrackerActivity) currentActivity).getTraceId();
        }
        return "";
    }

    public static void releaseActivity(){
        Foreground.get().clearActivities();
    }
}
