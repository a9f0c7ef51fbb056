package com.mibelio.ntt.util.download;

import com.mibelio.ntt.util.UtStringHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Downloads one URL to one file path; run on the download pool.
 */
public class DownloadTask implements Runnable {

    private String mSavePath;

    private String mDownloadUrl;

    private IHttpManager mIHttpManager;

    DownloadTask(String savePath, String downloadUrl) {
        this.mSavePath = savePath;
        this.mDownloadUrl = downloadUrl;
        this.mIHttpManager = new HttpManagerImpl();
    }

    @Override
    public void run() {
        // A blank path or URL ends the task before any request is made.
        if (UtStringHelper.isBlank(mSavePath)) {
            return;
        }

        if (UtStringHelper.isBlank(mDownloadUrl)) {
            return;
        }

        Timber.d("开始下载资源...");
        long startTime = System.currentTimeMillis();
        File file = new File(mSavePath);
        InputStream inputStream = mIHttpManager.downloadFile(mDownloadUrl);
        // The size is read after downloadFile, so it describes this response.
        long contentLength = mIHttpManager.getContentSize();
        long currentLength = file.length();
        // The download is skipped only when the existing file's length equals the reported size. A
        // file of any other length is rewritten from the start, since the stream does not append.
        if (file.exists() && contentLength == currentLength) {
            Timber.d("文件已存在...");
            return;
        }
        // A null stream means nothing is written.
        if (inputStream != null) {
            // Copies in 8 KB chunks (1024 * 8 = 8192 bytes).
            byte[] buffer = new byte[1024 * 8];
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                while (true) {
                    int len = inputStream.read(buffer);
                    if (len == -1) {
                        //读取完成
                        break;
                    } else {
                        fileOutputStream.write(buffer, 0, len);
                        fileOutputStream.flush();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is closed and the duration logged even when reading fails. For
                // example, 2500 ms logs as 2.5 seconds.
                mIHttpManager.close();
                Timber.d("资源下载完成...");
                long endTime = System.currentTimeMillis();
                float seconds = (endTime - startTime) / 1000.0f;
                Timber.d("下载耗时=====>" + seconds + "秒");
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
