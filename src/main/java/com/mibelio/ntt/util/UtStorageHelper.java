/*
 * Holds the relative directory names used for app storage and resolves them through
 * UtStorageManager.getOwnCacheDirectory into paths whose directories are created on demand.
 */
package com.mibelio.ntt.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage Helper
 */
public class UtStorageHelper {
    private static String PROJECT_NAME = "com.mibelio.ntt";
    public static String SD_STORAGE_DIC = PROJECT_NAME;

    /**
     * Evaluated once at class load from the external storage root, so it is absolute and ends with
     * a separator, unlike the relative SD_STORAGE_DIC names below.
     */
    private static String ROOT_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + PROJECT_NAME + File.separator;
    public static String STORAGE_BG_MUSIC_PATH = SD_STORAGE_DIC + "/bgMusic";
    public static String STORAGE_TEMP_PATH = SD_STORAGE_DIC + "/temp";
    public static String STORAGE_TEMP_LYRIC_PATH = SD_STORAGE_DIC + "/tempLyric";
    public static String STORAGE_UPLOAD_LYRIC_PATH = SD_STORAGE_DIC + "/uploadLyric";
    public static String STORAGE_APK_PATH = SD_STORAGE_DIC + "/apk";
    public static String STORAGE_LYRIC_PATH = SD_STORAGE_DIC + "/lyric";
    public static String STORAGE_START_PAGE = SD_STORAGE_DIC + "/startPage";
    public static String STORAGE_DEVICE_COVER_PATH = SD_STORAGE_DIC + "/deviceCover";
    public static String STORAGE_ORAL_RESOURCE_PATH = SD_STORAGE_DIC + "/oral";
    public static String STORAGE_BOOK_RESOURCE_PATH = SD_STORAGE_DIC + "/book";
    public static String STORAGE_ENCRYPT_FILE_PATH = SD_STORAGE_DIC + "/resource";
    /**
     * The only absolute path here: ROOT_PATH plus "log/", with a trailing slash.
     */
    public static String STORAGE_LOG_FILE_PATH = ROOT_PATH + "log/";

    public static String getFileStoragePath(Context context, String dic) {
        File file = UtStorageManager.getOwnCacheDirectory(context, dic);
        // Make sure the directory exists
        if (!file.exists()) {
            // The result of mkdirs is ignored, so the returned path may name a directory that does
            // not exist.
            file.mkdirs();
        }
        return file.getPath();
    }

    public static String getFileStoragePath(Context context, String dic, String fileName) {
        File file = UtStorageManager.getOwnCacheDirectory(context, dic);

        // Make sure the directory exists
        if (!file.exists()) {
            file.mkdirs();
        }

        // fileName is appended with no separator, because getPath has no trailing slash, so it
        // must start with one: ".../temp" plus "/a.lrc" gives ".../temp/a.lrc".
        return file.getPath() + fileName;
    }

    /**
     * Gives the same result as the two-argument getFileStoragePath.
     */
    public static String getFileStorageDir(Context context, String dic) {
        File file = UtStorageManager.getOwnCacheDirectory(context, dic);
        // Make sure the directory exists
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }
}
