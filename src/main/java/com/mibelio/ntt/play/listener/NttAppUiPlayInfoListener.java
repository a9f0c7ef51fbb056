package com.mibelio.ntt.play.listener;

import com.mibelio.ntt.model.VoiceInfo;

/**
 * 修改播放的语音信息
 */
public interface NttAppUiPlayInfoListener {

    /**
     * 设置播放语音信息
     *
     * @param voiceInfo 语音信息
     */
    void setAppPlayInfoAndUi(VoiceInfo voiceInfo);
}
