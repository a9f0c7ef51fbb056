/*
 * Applies process-wide workarounds at startup. fixedBugs is the entry point: it gives WebView a
 * separate data directory in any process other than the default one, and it installs a no-op
 * RxJava error handler. fixOppoAssetManager is called separately; on matching device models it
 * stops the finalizer watchdog daemon through reflection.
 */
package com.mibelio.ntt.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.DeviceUtils;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UtBugFix {

    /**
     * 在 OPPO R9/A5 机型上通过反射停止 FinalizerWatchdogDaemon
     */
    public static void fixOppoAssetManager() {
        // If the runtime class, the stop method on its superclass or the INSTANCE field is absent,
        // the exception is printed and nothing changes. INSTANCE is static, so get(null) returns
        // the daemon object that stop is invoked on.
        try {
            String model = DeviceUtils.getModel();
            if (!TextUtils.isEmpty(model) && (model.contains("OPPOR9") || model.contains("OPPOA5"))) {
                Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                method.setAccessible(true);

                Field field = clazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);

                method.invoke(field.get(null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 非主进程为WebView设置独立的数据目录后缀
     */
    private static void webViewSetPath(Context context) {
        // Runs only on API 28 and above, where setDataDirectorySuffix exists. The suffix must be
        // set before any WebView is created in the process, so this belongs early in startup.
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = AppInfo.getProcessName(context);
                // The default process keeps the shared directory. Any other process uses its full
                // process name as the suffix.
                if (!context.getPackageName().equals(processName)) {//判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置空的RxJava全局错误处理器，忽略未投递的异常
     */
    private static void fixedUndeliverableException() {
        try {
            // Installing any handler stops RxJava from passing undeliverable errors to the
            // thread's uncaught-exception handler. With this empty lambda, such errors are dropped
            // silently.
            RxJavaPlugins.setErrorHandler(throwable -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not include fixOppoAssetManager, which callers must invoke on its own.
     */
    public static void fixedBugs(Context context) {
        webViewSetPath(context);
        fixedUndeliverableException();
    }
}
