package com.mibelio.ntt.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

/**
 * The app's own version, and other installed apps.
 */
public class UtApplicationHelper {

    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    /**
     * The app's version name, e.g. 1.2.3; "" when it cannot be read.
     */
    public static String getVersion() {
        Context context = Utils.getApp();
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isInstallApk(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the link in the Taobao app when it is installed (its own scheme in place of http or
     * https), otherwise in the browser.
     */
    public static void jumpToTaoBao(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (isInstallApk(context, TAOBAO_PACKAGE)) {
            intent.setData(Uri.parse(url.replaceFirst("^https?://", "taobao://")));
            intent.setPackage(TAOBAO_PACKAGE);
        } else {
            intent.setData(Uri.parse(url));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
