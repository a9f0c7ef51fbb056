/*
 * Runs the timer start only after fine-location permission is held. The check-with-permission
 * entry point either calls the activity method at once or asks the system for the permission. The
 * result handler then either starts the timer or shows the activity's tips.
 */
package com.mibelio.ntt.my;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SettingAboutLogActivityPermissionsDispatcher {
    /**
     * Only fine location is requested and checked for this action.
     */
    private static final String[] PERMISSION_STARTCONNECTNTTWIFITIMER= new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Matches the system's answer to this request in onRequestPermissionsResult.
     */
    private static final int REQUEST_STARTCONNECTNTTWIFITIMER = 23;

    private SettingAboutLogActivityPermissionsDispatcher() {
    }

    static void startConnectNttWifiTimerWithPermissionCheck(SettingAboutLogActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCONNECTNTTWIFITIMER)) {
            target.startConnectNttWifiTimer();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCONNECTNTTWIFITIMER, REQUEST_STARTCONNECTNTTWIFITIMER);
        }
    }

    static void onRequestPermissionsResult(SettingAboutLogActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCONNECTNTTWIFITIMER:
                // PermissionUtils.verifyPermissions passes only if every entry in grantResults is
                // granted; otherwise the tips are shown instead.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startConnectNttWifiTimer();
                } else {
                    target.showCompetenceTips();
                }
                break;
            // Results for other request codes are ignored.
            default:
                break;
        }
    }
}
