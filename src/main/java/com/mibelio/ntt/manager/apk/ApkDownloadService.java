/*
 * Runs one APK download in the background. Each start command copies the settings from the
 * ApkDownloadManager singleton and starts an HttpDownloadManager with the service itself as
 * listener. The callbacks write a shared success flag to preferences, clear the manager's
 * downloading flag on finish, cancel and error, and forward each event to the caller's listener.
 * On finish it can launch installation, then stops itself and releases the singleton.
 */
package com.mibelio.ntt.manager.apk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;

import java.io.File;

/**
 * APP下载后台服务
 */
public class ApkDownloadService extends Service implements OnDownloadListener {

    private String mDownloadPath;
    private String mDownloadUrl;
    private String mDownloadFileName;
    private boolean mIsAutoInstall;
    private OnDownloadListener mOnDownloadListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        init();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化
     */
    private void init() {
        // When the singleton is gone the fields keep their earlier values, which are null on a
        // first start, so download() then stops at the blank check.
        if (ApkDownloadManager.getInstance() != null) {
            mDownloadUrl = ApkDownloadManager.getInstance().getDownloadUrl();
            mDownloadPath = ApkDownloadManager.getInstance().getDownloadPath();
            mDownloadFileName = ApkDownloadManager.getInstance().getDownloadFileName();
            mOnDownloadListener = ApkDownloadManager.getInstance().getDownloadListener();
            mIsAutoInstall = ApkDownloadManager.getInstance().isAutoInstall();
        }
        download();
    }

    /**
     * 开始下载操作
     */
    private synchronized void download() {
        // The synchronized method and this flag together keep a second start command from
        // launching a parallel download while the first is still marked as running.
        if (ApkDownloadManager.getInstance() != null && ApkDownloadManager.getInstance().isDownloading()) {
            //正在下载
            return;
        }
        if (UtStringHelper.isBlank(mDownloadUrl) || UtStringHelper.isBlank(mDownloadPath) || UtStringHelper.isBlank(mDownloadFileName)) {
            //下载地址错误
            return;
        }
        //开始执行下载
        if (ApkDownloadManager.getInstance() != null) {
            // Set before the request starts, so a start command arriving right after this one sees
            // the download as running.
            ApkDownloadManager.getInstance().setState(true);
        }
        // Every progress event passes through the callbacks below before it reaches the caller's
        // listener.
        HttpDownloadManager httpDownloadManager = new HttpDownloadManager(this, mDownloadPath, mDownloadFileName);
        //启动异步线程进行下载
        httpDownloadManager.startDownload(mDownloadUrl, this);
    }

    @Override
    public void start() {
        // 清除下载成功标记
        UtSharePreferences.getInstance().put("app_download_success_enable", false);
        //下载开始
        if (mOnDownloadListener != null) {
            mOnDownloadListener.start();
        }
    }

    @Override
    public void downloading(long max, long progress) {
        //下载中
        if (mOnDownloadListener != null) {
            mOnDownloadListener.downloading(max, progress);
        }
    }

    @Override
    public void finish(File file) {
        // 保存下载成功标记
        UtSharePreferences.getInstance().put("app_download_success_enable", true);
        if (ApkDownloadManager.getInstance() != null) {
            ApkDownloadManager.getInstance().setState(false);
        }
        //下载完成
        if (mOnDownloadListener != null) {
            mOnDownloadListener.finish(file);
        }
        //安装APP
        if (mIsAutoInstall) {
            // Installation runs before releaseResource(); installApkFile ends the process once it
            // has started the installer, so in that case the release below is never reached.
            ApkUtil.installApkFile(this, file);
        }
        //释放资源
        releaseResource();
    }

    @Override
    public void cancel() {
        // 清除下载成功标记
        UtSharePreferences.getInstance().put("app_download_success_enable", false);
        if (ApkDownloadManager.getInstance() != null) {
            ApkDownloadManager.getInstance().setState(false);
        }
        //下载取消
        if (mOnDownloadListener != null) {
            mOnDownloadListener.cancel();
        }
    }

    @Override
    public void error(Exception e) {
        // 清除下载成功标记
        UtSharePreferences.getInstance().put("app_download_success_enable", false);
        if (ApkDownloadManager.getInstance() != null) {
            ApkDownloadManager.getInstance().setState(false);
        }
        //下载异常
        if (mOnDownloadListener != null) {
            mOnDownloadListener.error(e);
        }
    }

    /**
     * 释放资源
     */
    private void releaseResource() {
        // Stopping the service and clearing the singleton happen only on finish; cancel and error
        // leave both in place.
        stopSelf();
        if (ApkDownloadManager.getInstance() != null) {
            ApkDownloadManager.getInstance().release();
        }
    }
}
