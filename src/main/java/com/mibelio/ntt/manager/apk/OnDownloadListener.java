package com.mibelio.ntt.manager.apk;

import java.io.File;

/**
 * APP下载监听类
 */
public interface OnDownloadListener {

    /**
     * 下载开始
     */
    void start();

    /**
     * 下载中
     *
     * @param max      整个包大小
     * @param progress 当前下载的进度
     */
    void downloading(long max, long progress);

    /**
     * 下载完成 回调安装包下载路径
     *
     * @param file 文件
     */
    void finish(File file);

    /**
     * 下载取消
     */
    void cancel();

    /**
     * 异常错误
     *
     * @param e Exception
     */
    void error(Exception e);

}
