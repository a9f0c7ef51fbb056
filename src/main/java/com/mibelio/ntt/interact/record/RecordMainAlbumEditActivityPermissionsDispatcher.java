/*
 * Performs the camera-permission check for the album edit screen.
 * handleOpenCameraWithPermissionCheck opens the camera at once when CAMERA is already held, and
 * otherwise requests it. onRequestPermissionsResult, forwarded by the activity, then opens the
 * camera or shows the no-permission dialog.
 */
package com.mibelio.ntt.interact.record;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecordMainAlbumEditActivityPermissionsDispatcher {
  private static final int REQUEST_HANDLEOPENCAMERA = 18;

  private static final String[] PERMISSION_HANDLEOPENCAMERA = new String[] {"android.permission.CAMERA"};

  private RecordMainAlbumEditActivityPermissionsDispatcher() {
  }

  static void handleOpenCameraWithPermissionCheck(@NonNull RecordMainAlbumEditActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_HANDLEOPENCAMERA)) {
      target.handleOpenCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_HANDLEOPENCAMERA, REQUEST_HANDLEOPENCAMERA);
    }
  }

  static void onRequestPermissionsResult(@NonNull RecordMainAlbumEditActivity target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_HANDLEOPENCAMERA:
      // Only results matching REQUEST_HANDLEOPENCAMERA are handled; every other request code is
      // ignored.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.handleOpenCamera();
      } else {
          target.showNoPermissions();
      }
        break;
      default:
        break;
    }
  }
}
