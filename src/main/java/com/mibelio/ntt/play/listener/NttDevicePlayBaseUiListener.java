package com.mibelio.ntt.play.listener;

import com.mibelio.ntt.model.VoiceInfo;

/**
 * 修改设备基本播放控制UI
 */
public interface NttDevicePlayBaseUiListener {

    /**
     * The empty default makes this the only optional method. Implementers may ignore track-name
     * updates.
     */
    default void setDevicePlayTrackName(String trackName) {
    }

    /**
     * 设置设备当前播放总进度
     *
     * @param position 当前播放时长
     * @param duration 当前总进度
     */
    void setDevicePlayProgressUi(int position, int duration);

    /**
     * 设置设备播放和暂停的样式
     *
     * @param playState 0-暂停 1-播放
     */
    void setDevicePlayStateUi(String playState);

    /**
     * 设置设备播放信息
     *
     * @param voiceInfo 语音信息
     */
    void setDevicePlayTrackInfoUi(VoiceInfo voiceInfo);
}
