package com.mibelio.ntt.play.listener;

import com.mibelio.ntt.model.VoiceInfo;

/**
 * 修改播放内容提供方信息
 */
public interface NttAppUiTrackVendorListener {

    /**
     * 设置播放内容提供方信息
     *
     * @param voiceInfo 语音信息
     */
    void setTrackVendorInfoUi(VoiceInfo voiceInfo);
}
