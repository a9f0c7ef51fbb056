package com.mibelio.ntt.play.listener;

/**
 * 修改界面播放状态
 */
public interface NttAppUiPlayStateListener {

    /**
     * 设置App播放和暂停的样式
     *
     * @param playState 0-暂停 1-播放
     */
    void setAppPlayStateAndUi(int playState);
}
