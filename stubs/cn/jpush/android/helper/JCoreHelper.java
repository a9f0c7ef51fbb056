// Stand-in for JPush's JCoreHelper: package information, the app key from the manifest's
// "JPUSH_APPKEY" meta-data, and the versions of this stand-in (1.0.0 given as 100).
package cn.jpush.android.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class JCoreHelper {
    private static final int STAND_IN_VERSION = 100;

    private JCoreHelper() {
    }

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object key = info.metaData.get("JPUSH_APPKEY");
                return key == null ? "" : key.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return "";
    }

    public static int getJCoreSDKVersionInt() {
        // A fixed 100 in this stub, where JPush's own helper reports the version of the JCore
        // library actually bundled.
        return STAND_IN_VERSION;
    }

    public static int getJPushSDKVersionInt() {
        // The same fixed 100, where JPush reports the version of its own SDK.
        return STAND_IN_VERSION;
    }
}
