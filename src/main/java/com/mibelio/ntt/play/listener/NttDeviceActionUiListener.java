package com.mibelio.ntt.play.listener;

import com.mibelio.ntt.model.AlarmInfo;
import com.mibelio.ntt.model.AlbumVoiceList;

/**
 * 修改设备操作UI
 */
public interface NttDeviceActionUiListener {

    /**
     * 设置设备关机相关
     *
     * @param alarmInfo 闹钟关机的信息
     */
    void setDeviceShutdownAndUi(AlarmInfo alarmInfo);

    /**
     * 设置设备播放列表相关
     *
     * @param albumVoiceList 播放列表实体
     */
    void setDevicePlayListAndUi(AlbumVoiceList albumVoiceList);
}
