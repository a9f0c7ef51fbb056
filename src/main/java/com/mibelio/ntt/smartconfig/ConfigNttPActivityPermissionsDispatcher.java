/*
 * Runs ConfigNttPActivity's startWifiConfigOnS only once the Bluetooth scan and connect runtime
 * permissions are held. The check method calls the target at once when both are granted; otherwise
 * it asks the system, tagging the request with code 6. The activity must pass its permission
 * result on to onRequestPermissionsResult, which retries the action or calls the denial handler.
 */
package com.mibelio.ntt.smartconfig;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ConfigNttPActivityPermissionsDispatcher {
    private static final String[] PERMISSION_STARTWIFICONFIGONS = new String[]{android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT};
    /**
     * The result handler matches on this code, so it must stay the same value the request was sent
     * with.
     */
    private static final int REQUEST_STARTWIFICONFIGONS = 6;

    private ConfigNttPActivityPermissionsDispatcher() {
    }

    static void startWifiConfigOnSWithPermissionCheck(ConfigNttPActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTWIFICONFIGONS)) {
            target.startWifiConfigOnS();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTWIFICONFIGONS, REQUEST_STARTWIFICONFIGONS);
        }
    }

    static void onRequestPermissionsResult(ConfigNttPActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTWIFICONFIGONS:
                // Every entry in grantResults must be a grant; one refusal of either permission
                // takes the denial branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startWifiConfigOnS();
                } else {
                    target.onPermissionDeniedBlueToothScan();
                }
                break;
            // Results for any other request code are ignored, leaving them to the activity's own
            // handling.
            default:
                break;
        }
    }
}
