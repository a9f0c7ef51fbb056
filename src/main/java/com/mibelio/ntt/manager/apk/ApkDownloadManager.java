/*
 * Holds the settings for one APK download in a process-wide singleton and hands the actual work to
 * ApkDownloadService. Callers get the instance with getInstance(Context), chain the setters, then
 * call download(), which starts the service. The service reads those settings back through the
 * package-private getters and sets and clears the downloading flag kept here. After a finished
 * download, release() drops both static references, so the next getInstance(Context) builds a
 * fresh instance with default settings.
 */
package com.mibelio.ntt.manager.apk;

import android.content.Context;
import android.content.Intent;

import com.mibelio.ntt.util.UtStringHelper;

/**
 * APP下载管理类
 */
public class ApkDownloadManager {
    /**
     * 文件存储相关变量
     */
    private String mDownloadPath;
    private String mDownloadUrl;
    private String mDownloadFileName;
    /**
     * 自动安装
     */
    private boolean mIsAutoInstall = false;
    /**
     * 下载状态
     */
    private boolean mState;

    private OnDownloadListener mOnDownloadListener;
    /**
     * Shared with ApkDownloadService, which reaches it through the no-argument getInstance() and
     * gets null once release() has run.
     */
    private static ApkDownloadManager mApkDownloadManager;

    /**
     * 上下文管理器
     */
    private static Context mContext;

    /**
     * 保存上下文并返回单例，单例不存在时创建
     *
     * @param context Context
     * @return ApkDownloadManager
     */
    public static ApkDownloadManager getInstance(Context context) {
        // Stored on every call, even when the instance already exists, so download() uses the last
        // context passed in.
        mContext = context;
        if (mApkDownloadManager == null) {
            //人工加锁
            synchronized (ApkDownloadManager.class) {
                //防止创建多次
                if (mApkDownloadManager == null) {
                    mApkDownloadManager = new ApkDownloadManager();
                }
            }
        }
        return mApkDownloadManager;
    }

    /**
     * 单例模式，返回为空则需要初始化
     *
     * @return ApkDownloadManager
     */
    public static ApkDownloadManager getInstance() {
        return mApkDownloadManager == null ? null : mApkDownloadManager;
    }

    /**
     * 设置文件存储路径
     */
    public ApkDownloadManager setDownloadPath(String downloadPath) {
        mDownloadPath = downloadPath;
        return this;
    }

    /**
     * 设置下载文件名
     */
    public ApkDownloadManager setDownloadFileName(String downloadFileName) {
        mDownloadFileName = downloadFileName;
        return this;
    }

    /**
     * 设置APP下载链接
     */
    public ApkDownloadManager setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        return this;
    }

    /**
     * 设置是否自动进行安装
     * 默认不自动进行安装
     */
    public ApkDownloadManager setAutoInstall(boolean isAutoInstall) {
        mIsAutoInstall = isAutoInstall;
        return this;
    }

    /**
     * 是否正在下载进行中
     */
    public boolean isDownloading() {
        return mState;
    }

    /**
     * 设置下载任务状态
     *
     * @param downloadState boolean
     */
    public void setState(boolean downloadState) {
        mState = downloadState;
    }

    /**
     * 设置下载回调监听
     */
    public ApkDownloadManager setOnDownloadListener(OnDownloadListener onDownloadListener) {
        mOnDownloadListener = onDownloadListener;
        return this;
    }

    String getDownloadPath() {
        return mDownloadPath;
    }

    String getDownloadFileName() {
        return mDownloadFileName;
    }

    String getDownloadUrl() {
        return mDownloadUrl;
    }

    boolean isAutoInstall() {
        return mIsAutoInstall;
    }

    OnDownloadListener getDownloadListener() {
        return mOnDownloadListener;
    }

    /**
     * 开始下载APP
     */
    public void download() {
        if (mContext == null) {
            return;
        }
        if (UtStringHelper.isBlank(mDownloadUrl)) {
            return;
        }
        // The intent names only the service class and carries no settings, which travel through
        // the singleton, so every setter must be called before this.
        mContext.startService(new Intent(mContext, ApkDownloadService.class));
    }

    /**
     * 下载完成后，释放资源
     */
    void release() {
        // With both statics cleared, getInstance() returns null until getInstance(Context) runs
        // again, and download() on an old reference returns early because the context is null.
        mApkDownloadManager = null;
        mContext = null;
    }
}
