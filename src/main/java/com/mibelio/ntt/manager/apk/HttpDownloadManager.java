/*
 * Each startDownload call starts a new thread that runs download. That thread requires HTTP 200,
 * creates any missing parent directories, copies the body in 8 KB blocks into the file and reports
 * progress after each block. An IOException at any step deletes the target file and ends with
 * error instead of finish. The connection is disconnected in every case. The constructor keeps
 * only the path and the file name.
 */
package com.mibelio.ntt.manager.apk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 安装包下载: fetches one URL over HTTP into downloadPath/downloadFileName on its own thread. The
 * listener is called on that thread: start, downloading after each block, then finish with the
 * file or error (a partly written file is deleted).
 */
public class HttpDownloadManager {

    /**
     * Both in milliseconds: 15 s to connect and 30 s allowed between reads.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private final String mDownloadPath;
    private final String mDownloadFileName;

    public HttpDownloadManager(Context context, String downloadPath, String downloadFileName) {
        mDownloadPath = downloadPath;
        mDownloadFileName = downloadFileName;
    }

    /**
     * 启动异步线程进行下载
     */
    public void startDownload(final String downloadUrl, final OnDownloadListener listener) {
        new Thread(() -> download(downloadUrl, listener), "HttpDownloadManager").start();
    }

    private void download(String downloadUrl, OnDownloadListener listener) {
        listener.start();
        File file = new File(mDownloadPath, mDownloadFileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            int responseCode = connection.getResponseCode();
            // Any code other than 200, such as 206 or 404, becomes an IOException whose message
            // carries the status.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + responseCode + " " + connection.getResponseMessage());
            }
            // -1 when the server does not say the size
            long max = connection.getContentLengthLong();
            File parent = file.getParentFile();
            // mkdirs returning false while the folder is still missing counts as a failure before
            // any byte is written.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long progress = 0;
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                    // A 20000-byte body read in full 8192-byte blocks reports 8192, 16384 and
                    // 20000. Reads can return less than a full block, and max stays -1 when the
                    // size is unknown.
                    progress += length;
                    listener.downloading(max, progress);
                }
            }
        } catch (IOException e) {
            // This also runs when the failure comes before the file is opened, so an older file at
            // this path is removed as well.
            file.delete();
            listener.error(e);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only after try-with-resources has closed both streams with no exception.
        listener.finish(file);
    }
}
