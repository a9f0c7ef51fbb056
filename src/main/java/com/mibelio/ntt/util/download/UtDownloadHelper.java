/*
 * Hands download jobs to the shared download pool and reads encrypted image files back as bitmaps.
 * downloadFile builds a local path from the last segment of the URL and queues a DownloadTask for
 * it. encryptFile and converFile2Bitmap pass AesCodec the same literal passphrase, so a file
 * written by one can be decoded by the other. displayImage does its decoding on the main thread
 * through a Handler tied to the main looper.
 */
package com.mibelio.ntt.util.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import draleto.com.aescodec.AesCodec;

import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;

import java.io.File;

import timber.log.Timber;

public class UtDownloadHelper {

    private static UtDownloadHelper mUtDownloadHelper;
    private Context mContext;
    private String mDownDirPath;

    private Handler mHandler;


    private UtDownloadHelper(Context context) {
        this.mHandler = new Handler(Looper.getMainLooper());

        this.mDownDirPath = UtStorageHelper.STORAGE_ENCRYPT_FILE_PATH;
        this.mContext = context.getApplicationContext();
    }

    /**
     * The first call fixes the stored application context; later calls return the existing
     * instance and ignore their argument.
     */
    public static UtDownloadHelper getInstance(Context context) {
        if (mUtDownloadHelper == null) {
            synchronized (UtDownloadHelper.class) {
                mUtDownloadHelper = new UtDownloadHelper(context);
            }
        }
        return mUtDownloadHelper;
    }

    public void setDownloadDir(String downDirPath) {
        this.mDownDirPath = downDirPath;
    }

    public void downloadFile(String destUrl) {
        if (UtStringHelper.isBlank(destUrl)) {
            return;
        }

        if (UtStringHelper.isBlank(mDownDirPath)) {
            return;
        }

        // URLs with no slash are skipped, since no file name can be cut from them.
        if (!destUrl.contains("/")) {
            return;
        }

        // Example: "files/img/photo.jpg" gives "/photo.jpg", which goes with mDownDirPath to
        // getFileStoragePath. A URL ending in "/" gives just "/".
        String fileName = destUrl.substring(destUrl.lastIndexOf("/") + 1);
        fileName = "/" + fileName;
        String saveFilePath = UtStorageHelper.getFileStoragePath(mContext, mDownDirPath, fileName);
        DownloadTask downloadTask = new DownloadTask(saveFilePath, destUrl);
        DownloadThreadPoolManager.getInstance().execute(downloadTask);
    }

    public void displayImage(ImageView imageView, String fileName) {
        if (mHandler == null) {
            return;
        }
        // converFile2Bitmap runs inside the posted runnable, so decoding happens on the main
        // thread. A missing or undecodable file sets a null bitmap.
        mHandler.post(() -> {
            Bitmap bitmap = converFile2Bitmap(fileName);
            imageView.setImageBitmap(bitmap);

        });
    }

    public void encryptFile(String fileName, String newFileName) {
        boolean isExists = new File(fileName).exists();
        if (!isExists) {
            Timber.d("编码文件不存在......");
            return;
        }

        String passwrod = "abcdefghijklmnop";
        AesCodec.encodeFile(fileName, passwrod, newFileName);
    }

    public Bitmap converFile2Bitmap(String fileName) {
        boolean isExists = new File(fileName).exists();
        if (!isExists) {
            Timber.d("文件不存在......");
            return null;
        }

        String passwrod = "abcdefghijklmnop";
        long start = System.currentTimeMillis();
        byte[] decodeFileBuffer = AesCodec.decodeFile2bytes(fileName, passwrod);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        Timber.d("解码耗时：=======>" + elapsed);
        // An empty decode result returns null, and BitmapFactory also returns null when the bytes
        // are not a valid image.
        if (decodeFileBuffer.length > 0) {
            return BitmapFactory.decodeByteArray(decodeFileBuffer, 0, decodeFileBuffer.length);
        }
        return null;
    }
}
