/*
 * Callbacks for the state of a video player; each method covers one change, and none returns a
 * value.
 */
package com.mibelio.ddynamiccards.listener;

public interface OnVideoPlaybackStatus {

    /**
     * 播放期间的暂停状态变更
     */
    void onPauseState(boolean isPause);

    /**
     * 重新恢复播放
     */
    void onResumePlayback();

    /**
     * 销毁播放器
     */
    void onRelease();

    /**
     * 视频静音
     */
    void onMute(boolean isMute);
}
