/*
 * Measures and deletes cache folders by path. Sizes are summed recursively over regular files and
 * formatted in 1024-based units with one decimal place. Deletion walks the tree depth first
 * because File.delete removes only empty directories.
 */
package com.mibelio.ntt.util;

import java.io.File;
import java.math.BigDecimal;

import timber.log.Timber;

public class UtDataCleanHelper {

    /**
     * 按地址删除
     */
    public static boolean cleanFileCache(String fileStr) {
        return deleteFilesbyDirecttory(new File(fileStr));
    }

    /**
     * Deletes children first because File.delete fails on a non-empty directory. The first failure
     * stops the walk and returns false, leaving the remaining entries in place. A path that does
     * not exist also returns false from delete.
     */
    private static boolean deleteFilesbyDirecttory(File file) {
        if (null == file) {
            return true;
        }

        if (file.isDirectory()) {
            for (String s : file.list()) {
                boolean b = deleteFilesbyDirecttory(new File(file, s));
                if (!b) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * 按地址获取文件大小
     */
    public static String getCacheSize(String fileStr) {
        return getFormatSize(getFolderSize(new File(fileStr)));
    }

    /**
     * 按地址获取文件大小
     */
    public static String getCacheSize(String fileStr1, String fileStr2) {
        long fileSize1 = getFolderSize(new File(fileStr1));
        long fileSize2 = getFolderSize(new File(fileStr2));
        return getFormatSize((double) (fileSize1 + fileSize2));
    }

    /**
     * 按文件对象递归获取文件大小
     */
    private static long getFolderSize(File file) {
        // listFiles returns null for a plain file or a missing path, so a file path passed in
        // directly reports 0, not its own length.
        long size = 0;
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return 0;
        }
        for (File aFileList : fileList) {
            if (aFileList.isDirectory()) {
                size = size + getFolderSize(aFileList);
            } else {
                size = size + aFileList.length();
            }
        }
        return size;
    }

    /**
     * 将byte转成K，M，G，T
     */
    private static String getFormatSize(double size) {
        // Each threshold step is 1024. For example, 1536 bytes gives kiloByte 1.5, which is not
        // below 1, and megaByte about 0.0015, which is, so the result is "1.5K". Below 1024 bytes
        // the raw double is printed, for example "512.0B".
        Timber.d("cache size: " + size);
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Passing Double.toString into BigDecimal rounds the double's shortest decimal form
            // rather than its exact binary value.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(1, BigDecimal.ROUND_HALF_UP)
                   .toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(1, BigDecimal.ROUND_HALF_UP)
                   .toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(1, BigDecimal.ROUND_HALF_UP)
                   .toPlainString() + "G";
        }
        // Anything of 1024 G or more is reported in T, because there is no larger unit.
        BigDecimal result4 = new BigDecimal(Double.toString(teraBytes));
        return result4.setScale(1, BigDecimal.ROUND_HALF_UP)
               .toPlainString() + "T";
    }
}
