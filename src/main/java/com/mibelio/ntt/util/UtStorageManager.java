/*
 * Picks cache directories, preferring external storage when it is mounted and the app holds
 * WRITE_EXTERNAL_STORAGE, and falling back to the internal cache otherwise. getCacheDirectory
 * tries the app's external cache, then Context.getCacheDir, then a hard-coded /data/data path.
 * getOwnCacheDirectory returns a named subdirectory instead.
 */
package com.mibelio.ntt.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/**
 * Provides {@link java.io.File disk cache} directories for cache (for example, bitmap disk cache)
 */
public final class UtStorageManager {

    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    private UtStorageManager() {
    }

    /**
     * Returns application cache directory. Cache directory will be created on SD card
     * <i>("/Android/data/[app_package_name]/cache")</i> (if card is mounted and app has appropriate permission) or on
     * internal memory.
     *
     * @param context Application context
     * @return Cache {@link File directory}.
     */
    public static File getCacheDirectory(Context context) {
        return getCacheDirectory(context, true);
    }

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        String state = "";
        // If reading the state throws NullPointerException, state stays empty and is treated as
        // not mounted.
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        }

        File appCacheDir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(state) && hasExternalStoragePermission(context)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        // Last resort when the system gives no cache directory; the path is built from the package
        // name and may not exist.
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Timber.d("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        //Android 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new File(context.getCacheDir().getAbsolutePath() + "/" + cacheDir);
        } else {
            File appCacheDir = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && hasExternalStoragePermission(context)) {
                appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
            }
            // If the external subdirectory cannot be created, the internal cache directory itself
            // is returned rather than a subdirectory with the given name, so different names can
            // map to the same directory.
            if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
                appCacheDir = context.getCacheDir();
            }
            return appCacheDir;
        }
    }

    private static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        // The .nomedia file is written only when the directory is newly created; if writing it
        // fails, that is logged and the directory is still returned.
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Timber.d("Unable to create external cache directory");
                return null;
            }

            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Timber.d("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    private static boolean hasExternalStoragePermission(Context context) {
        // checkCallingOrSelfPermission also counts the app's own grant, so outside an IPC call
        // this reports the app's own permission.
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
