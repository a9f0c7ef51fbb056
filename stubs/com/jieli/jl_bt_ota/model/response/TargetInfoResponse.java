// Stand-in for the firmware-update library's TargetInfoResponse: the device's firmware version and
// whether it must be upgraded.
package com.jieli.jl_bt_ota.model.response;

public class TargetInfoResponse {
    private final String versionName;
    private final boolean mandatoryUpgrade;

    public TargetInfoResponse(String versionName, boolean mandatoryUpgrade) {
        this.versionName = versionName;
        this.mandatoryUpgrade = mandatoryUpgrade;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isMandatoryUpgrade() {
        return mandatoryUpgrade;
    }
}
