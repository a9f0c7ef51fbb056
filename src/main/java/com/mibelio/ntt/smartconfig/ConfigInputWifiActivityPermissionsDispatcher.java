/*
 * Gates two ConfigInputWifiActivity actions, setWifiStatus and setupHotspotDialog, behind
 * fine-location permission. Each WithPermissionCheck method runs its action at once if the
 * permission is held, and otherwise starts a request with its own request code. The activity must
 * forward its permission results to onRequestPermissionsResult here. That method uses the code to
 * pick the pending action, runs it if granted, or calls showCompetenceTips if denied.
 */
package com.mibelio.ntt.smartconfig;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ConfigInputWifiActivityPermissionsDispatcher {
    /**
     * The result handler tells the two pending requests apart only by these codes, 4 and 5, so
     * they must stay distinct.
     */
    private static final int REQUEST_SETWIFISTATUS = 4;

    private static final int REQUEST_SETUPHOTSPOTDIALOG = 5;

    private static final String[] PERMISSION_SETWIFISTATUS = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};

    private static final String[] PERMISSION_SETUPHOTSPOTDIALOG = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Private constructor; only the static methods are used.
     */
    private ConfigInputWifiActivityPermissionsDispatcher() {
    }

    static void setWifiStatusWithPermissionCheck(@NonNull ConfigInputWifiActivity target) {
        // hasSelfPermissions returns true only when every permission in the array is granted.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETWIFISTATUS)) {
            target.setWifiStatus();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SETWIFISTATUS, REQUEST_SETWIFISTATUS);
        }
    }

    static void setupHotspotDialogWithPermissionCheck(@NonNull ConfigInputWifiActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETUPHOTSPOTDIALOG)) {
            target.setupHotspotDialog();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SETUPHOTSPOTDIALOG, REQUEST_SETUPHOTSPOTDIALOG);
        }
    }

    static void onRequestPermissionsResult(@NonNull ConfigInputWifiActivity target, int requestCode,
            @NonNull int[] grantResults) {
        // Any other request code matches no case and is ignored.
        switch (requestCode) {
            case REQUEST_SETWIFISTATUS:
            // verifyPermissions requires every returned grant result to be granted before the
            // deferred action runs.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.setWifiStatus();
            } else {
                target.showCompetenceTips();
            }
            break;
            case REQUEST_SETUPHOTSPOTDIALOG:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.setupHotspotDialog();
            } else {
                target.showCompetenceTips();
            }
            break;
        }
    }
}
