/*
 * Single callback that delivers a whole DevStatus to refresh the device screens.
 */
package com.mibelio.ntt.play.listener;

import com.mibelio.ntt.model.mqtt.DevStatus;

public interface NttDeviceStateUiListener {

    /**
     * wifi连接设备时，直接刷新设备相关界面参数
     *
     * @param devStatus 设备状态实体
     */
    void setDeviceStateAndUi(DevStatus devStatus);
}
