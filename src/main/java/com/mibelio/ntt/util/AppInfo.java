/*
 * Answers questions about the running app and its process. A singleton keeps the application
 * context and serves the package name, version name and code, a running-process lookup and a
 * permission check. Static helpers find the current process name in two ways: from the activity
 * manager's list of running processes, or by reading this pid's cmdline file under /proc.
 * inMainProcess compares the cmdline result with the default process name from the application
 * info. compareVersion orders dotted numeric version strings one segment at a time.
 */
package com.mibelio.ntt.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class AppInfo {
    /**
     * Holds the application context rather than the caller's context, so the singleton does not
     * keep whichever activity was passed in.
     */
    private Context mContext;
    /**
     * Stays null until getInstance is called with a non-null context.
     */
    private static AppInfo instance = null;

    private AppInfo(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * 单例模式
     */
    public static AppInfo getInstance(Context context) {
        // A null context before the first creation leaves instance null, and null is returned.
        // Once the instance is built, every later context argument is ignored.
        if (instance == null && context != null) {
            instance = new AppInfo(context);
        }
        return instance;
    }

    /**
     * 获取当前进程名
     */
    public String getAppName() {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = mContext.getPackageManager();
        // Scans the running processes for this pid. The package manager lookup treats the process
        // name as a package name. If that lookup throws, for example because the process name is
        // not a package name, the exception is swallowed, the loop moves on, and processName stays
        // null.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            try {
                if (appProcess.pid == pid) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appProcess.processName, PackageManager.GET_META_DATA);
                    packageManager.getApplicationLabel(applicationInfo);
                    processName = appProcess.processName;
                    break;
                }
            } catch (Exception ignored) {
            }
        }
        // Null when no running entry matches this pid or when the lookup failed.
        return processName;
    }

    /**
     * 获取apk的包名
     */
    public String getPackageName() {
        return mContext.getPackageName();
    }

    /**
     * 获取版本号名字
     */
    public String getVersionName() {
        // Starts empty so that a swallowed exception still returns an empty string rather than
        // null. A null or empty versionName also maps to the empty string.
        String versionName = "";
        try {
            if (null == mContext) {
                return "";
            }
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            if (null == versionName || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception ignored) {
        }
        return versionName;

    }

    /**
     * 获取版本号ncode
     */
    public String getVersionCode() {

        // The two fallbacks differ: a null context gives an empty string, while a failed package
        // lookup gives "0".
        try {
            if (null == mContext) {
                return "";
            } else {
                return String.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode);
            }
        } catch (Exception e) {
            return "0";
        }

    }

    /**
     * 检查权限
     */
    public boolean checkPermissions(String permission) {
        PackageManager pm = mContext.getPackageManager();
        // Checks the grant held by this app's own package. Any result other than
        // PERMISSION_GRANTED counts as false.
        boolean permissionPass = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(permission, mContext.getPackageName()));
        return permissionPass;
    }

    /**
     * Same pid match as getAppName but without the package manager step. It returns an empty
     * string, not null, when no entry matches.
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有运行中的进程
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前进程
                return info.processName;//返回进程名
        }
        return "";
    }


    /**
     * Reads the first line of /proc/<pid>/cmdline, which holds the process name. trim also strips
     * the trailing NUL characters, because they sort below the space character. Any failure prints
     * the trace and returns null. The reader is closed in finally whether or not the read
     * succeeded.
     */
    public static String getProcessName() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Returns null for a null context, a missing activity manager, or no entry matching this pid.
     * Otherwise it returns the name from the running-process list.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * 是否为主进程
     *
     * @return 是否为主进程
     */
    public static boolean inMainProcess(Context context) {
        // The application info's processName is the default process name, normally the package
        // name. TextUtils.equals treats two nulls as equal, so a null from getProcessName gives
        // false unless both sides are null.
        String packageName = context.getApplicationInfo().processName;
        String processName = getProcessName();
        return TextUtils.equals(packageName, processName);
    }

    /**
     * Returns 1, 0 or -1 when ver1 is greater than, equal to or less than ver2. Segments are
     * compared as integers, so "1.10" is greater than "1.9". When the common prefix ties, extra
     * segments decide only if one of them is nonzero: "1.2.0" equals "1.2", but "1.2.1" is greater
     * than "1.2". A non-numeric segment throws NumberFormatException, and a null argument throws
     * NullPointerException.
     */
    public static int compareVersion(String ver1, String ver2) {
        if (ver1.equals(ver2)) {
            return 0;
        }

        String[] ver1Array = ver1.split("\\."); // 注意此处为正则匹配，不能用"."；
        String[] ver2Array = ver2.split("\\.");
        int idx = 0;
        int minLength = Math.min(ver1Array.length, ver2Array.length);//取最小长度值
        int diff = 0;
        // The assignment inside the condition keeps the first nonzero difference in diff. The loop
        // stops at that index or at the end of the shorter array. Trace "1.10" against "1.9":
        // index 0 gives 0, index 1 gives 10-9=1, so the method returns 1.
        while (idx < minLength
                && (diff = Integer.parseInt(ver1Array[idx]) - Integer.parseInt(ver2Array[idx])) == 0) {//逐段比较
            ++idx;
        }
        //如果已经分出大小，则直接返回，如果未分出大小，则再比较剩余位，有非零子版本的为大；
        if (diff == 0) {
            // Here idx equals minLength, so at most one of these two loops has segments left to
            // check.
            for (int i = idx; i < ver1Array.length; i++) {
                if (Integer.parseInt(ver1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = idx; i < ver2Array.length; i++) {
                if (Integer.parseInt(ver2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }


}
