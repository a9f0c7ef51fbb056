/*
 * Runs FindMainVoiceActivity.handleBindNfc only with the camera permission.
 * handleBindNfcWithPermissionCheck calls it at once when granted and otherwise requests the
 * permission with code 10. The activity must forward its permission results to
 * onRequestPermissionsResult, which calls handleBindNfc when verified or showNoPermissionTips when
 * not, and ignores other codes.
 */
package com.mibelio.ntt.find;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FindMainVoiceActivityPermissionsDispatcher {
  private static final int REQUEST_HANDLEBINDNFC = 10;

  private static final String[] PERMISSION_HANDLEBINDNFC = new String[] {"android.permission.CAMERA"};

  private FindMainVoiceActivityPermissionsDispatcher() {
  }

  static void handleBindNfcWithPermissionCheck(FindMainVoiceActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_HANDLEBINDNFC)) {
      target.handleBindNfc();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_HANDLEBINDNFC, REQUEST_HANDLEBINDNFC);
    }
  }

  static void onRequestPermissionsResult(FindMainVoiceActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_HANDLEBINDNFC:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.handleBindNfc();
      } else {
        target.showNoPermissionTips();
      }
      break;
      default:
      break;
    }
  }
}
