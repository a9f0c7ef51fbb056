// Stand-in for the firmware-update library's IUpgradeCallback: the steps of one firmware upgrade.
// Progress comes as (stage, percent); the stand-in has one stage, 0.
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

public interface IUpgradeCallback {
    void onStartOTA();

    void onNeedReconnect(String address, boolean isNewReconnectWay);

    void onProgress(int stage, float percent);

    void onStopOTA();

    void onCancelOTA();

    void onError(BaseError error);
}
