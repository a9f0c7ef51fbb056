package com.mibelio.ntt.play.listener;

import java.io.File;

/**
 * 修改界面歌词切换展示
 */
public interface NttAppUiLyricListener {

    /**
     * 设置歌词上传状态
     *
     * @param uploadState 0-正在上传 1-等待上传 2-歌词播放中
     */
    void setLyricUploadStateUi(String uploadState);

    void setLyricViewAndUi(File lyricFile, boolean encrypted);

    void setLyricAuthorUi(String authorName);
}
