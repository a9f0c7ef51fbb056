/*
 * Locates a writable external storage directory and writes byte arrays to files in it.
 * saveToSDCard resolves the directory through getSDPath on its first call and caches it in a
 * static field. getSDPath first tries getSDPath1, which parses the output of the mount command. It
 * calls getSDPath2 only if that gives an empty string; getSDPath2 takes the path from Environment
 * and rewrites an unreadable emulated path.
 */
package com.example.pcmcodedemo2;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class Utils {
    private static final String TAG = "Util";
    /**
     * Cached by saveToSDCard after a lookup; a null value makes the next call look the directory
     * up again.
     */
    private static String sdpath;

    public static void saveToSDCard(String filename, byte[] content, boolean append) throws Exception {

        OutputStream os = null;

        if (sdpath == null) {
            sdpath = getSDPath();
            // If no storage path is found, the method returns quietly without writing.
            if (sdpath == null || sdpath.isEmpty()) {
                return;
            }
            Log.e(TAG, "sdpath=" + sdpath);
        }
        File file = new File(sdpath, filename);
        // With append set, the bytes go after the existing content; without it, the file is
        // truncated before writing.
        if (append == true) {
            os = new FileOutputStream(file, true);
        } else {
            os = new FileOutputStream(file);
        }

        os.write(content);
        os.close();

    }

    public static String getSDPath() {
        String sdpath = null;
        // If external storage is not mounted, null is returned and no lookup is tried.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdpath = getSDPath1();
            Log.e(TAG, "getSDPath1=" + sdpath);
            if (sdpath.isEmpty()) {
                Log.e(TAG, "get sdcard path again");

                sdpath = getSDPath2();
            }
        } else {
            Log.e(TAG, "sdcard is not exist!");
        }

        return sdpath;
    }

    public static String getSDPath1() {
        Process process = null;
        String mount = null;
        try {
            process = Runtime.getRuntime().exec("mount");
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            mount = new String();
            BufferedReader br = new BufferedReader(isr);
            String line;
            // Each matching line replaces mount, so the last match in the output is the one
            // returned.
            while ((line = br.readLine()) != null) {
                // format: /dev/block/vold/179:25
                // /mnt/external_sd2 vfat rw,dirsync, nosuid, nodev, noexec,
                // relatime, uid=1000, gid=1015, fmask=0212, dmask=0002,
                // allow_utime=0020, codepage=cp936,iocharset=utf8,shortname=mixed,errors=remount-ro 0 0
                if (line.contains("secure"))
                    continue;
                if (line.contains("asec"))
                    continue;
                if (line.contains("firmware"))
                    continue;
                // For the sample line above, "vfat" contains "fat", and splitting on single spaces
                // puts "/mnt/external_sd2" at columns[1].
                if (line.contains("fat")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        mount = columns[1];
                    }
                } else if (line.contains("fuse")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        mount = columns[1];
                    }
                }
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is an empty string when nothing matched, which makes getSDPath try getSDPath2.
        return mount.trim();
    }

    public static String getSDPath2() {
        String sdcard_path = Environment.getExternalStorageDirectory().getPath();
        Log.e(TAG, "sdcard_path=" + sdcard_path);
        sdcard_path = checkAndReplaceEmulatedPath(sdcard_path);
        return sdcard_path;
    }

    public static String checkAndReplaceEmulatedPath(String strSrc) {
        File tempFile = new File(strSrc);

        // A readable directory is kept as it is; otherwise "/mnt/shell/emulated/0" would become
        // "/storage/emulated/0".
        if (tempFile.isDirectory() == true && tempFile.canRead() == true) {
            return strSrc;
        }

        if (strSrc.contains("mnt/shell/emulated")) {
            strSrc = strSrc.replace("mnt/shell/emulated", "storage/emulated");
        }
        return strSrc;
    }
}
