/*
 * Starts the system installer for a downloaded APK and checks whether an APK for a given URL has
 * already been downloaded successfully. Both methods use the app_download_success_enable
 * preference that ApkDownloadService writes.
 */
package com.mibelio.ntt.manager.apk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.mibelio.ntt.util.UtFileHelper;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;

import java.io.File;
import java.util.List;

/**
 * 安装包工具类
 */
public class ApkUtil {
    /**
     * 安装应用
     */
    public static void installApkFile(Context context, File apkFile) {
        try {
            // 检测文件是否合法
            if (!UtFileHelper.isNonemptyFile(apkFile)) {
                // With the flag cleared, a later isApkDownload returns false even if an empty file
                // still exists on disk.
                UtSharePreferences.getInstance().put("app_download_success_enable", false);
                UtToast.showErrorToast(context.getApplicationContext(), "安装包下载失败");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 兼容7.0
                Uri uriForFile = FileProvider.getUriForFile(context, "com.mibelio.ntt.fileProvider", apkFile);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                // 授权给所有需要权限的应用，以便application能读取到
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Each activity that can open the intent gets read access to the content URI,
                // because the installer runs in another package.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
            //关闭当前项目进程
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否下载完成
     */
    public static boolean isApkDownload(Context context, String apkDownUrl) {
        if (UtStringHelper.isBlank(apkDownUrl)) {
            return false;
        }
        // 下载连接中获取文件名
        String apkName = Base64.encodeToString(apkDownUrl.getBytes(), Base64.DEFAULT);
        // The file name is the Base64 form of the URL bytes, so the check matches only an APK
        // saved under that exact encoded name in the APK storage folder.
        File apkSaveFile = UtFileHelper.createFile(UtStorageHelper.getFileStoragePath(context.getApplicationContext(),
                UtStorageHelper.STORAGE_APK_PATH), apkName);
        if (!apkSaveFile.exists()) {
            return false;
        }
        // A single preference key serves every URL, so an existing file counts as downloaded only
        // if the most recently recorded download outcome was a success.
        return UtSharePreferences.getInstance().getBoolean("app_download_success_enable");
    }
}
