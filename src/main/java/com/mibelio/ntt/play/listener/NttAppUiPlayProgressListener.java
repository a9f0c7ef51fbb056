package com.mibelio.ntt.play.listener;

/**
 * 修改App播放进度
 */
public interface NttAppUiPlayProgressListener {

    /**
     * 设置播放进度
     *
     * @param leadTime                  语音时长
     * @param appPlayCurrentProgress    当前播放的时间
     * @param appPlayBufferPosition     缓存进度
     * @param appPlayingPercentProgress 当前播放的百分比时间
     */
    void setAppUiPlayProgressUi(int appPlayingPercentProgress, int appPlayBufferPosition, int appPlayCurrentProgress, int leadTime);
}
