/*
 * Puts two AlbumModifyActivity actions behind runtime permissions: the camera for handleOpenCamera
 * and external storage write access for needsPermissionTips. Each check runs the action at once if
 * the permission is granted, and otherwise requests it under its own request code. The activity
 * has to forward its permission result here, where the code picks the action to run or the denial
 * callback to call. Only the storage path first shows a rationale through a PermissionRequest that
 * holds the activity weakly.
 */
package com.mibelio.ntt.album;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AlbumModifyActivityPermissionsDispatcher {
  /**
   * Codes 0 and 1 tell the two requests apart in onRequestPermissionsResult.
   */
  private static final int REQUEST_HANDLEOPENCAMERA = 0;

  private static final String[] PERMISSION_HANDLEOPENCAMERA = new String[] {"android.permission.CAMERA"};

  private AlbumModifyActivityPermissionsDispatcher() {
  }

  /**
   * The camera path has no rationale step; it either runs the action or requests the permission.
   */
  static void handleOpenCameraWithPermissionCheck(AlbumModifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_HANDLEOPENCAMERA)) {
      target.handleOpenCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_HANDLEOPENCAMERA, REQUEST_HANDLEOPENCAMERA);
    }
  }

  private static final int REQUEST_NEEDSPERMISSIONTIPS = 1;

  private static final String[] PERMISSION_NEEDSPERMISSIONTIPS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  static void needsPermissionTipsWithPermissionCheck(AlbumModifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSIONTIPS)) {
      target.needsPermissionTips();
    } else {
      // When the system says a rationale is due, the activity is shown its tips, and the request
      // is made only if it calls proceed.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSIONTIPS)) {
        target.showRationaleTips(new AlbumModifyActivityNeedsPermissionTipsPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSIONTIPS, REQUEST_NEEDSPERMISSIONTIPS);
      }
    }
  }

  static void onRequestPermissionsResult(AlbumModifyActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_HANDLEOPENCAMERA:
      // Any denial of the camera request leads to showNoPermissions.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.handleOpenCamera();
      } else {
        target.showNoPermissions();
      }
      break;
      case REQUEST_NEEDSPERMISSIONTIPS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsPermissionTips();
      } else {
        // A storage denial calls neverAskAgainTips only when no rationale would be shown any more;
        // a plain denial does nothing.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSIONTIPS)) {
          target.neverAskAgainTips();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class AlbumModifyActivityNeedsPermissionTipsPermissionRequest implements PermissionRequest {
    /**
     * The weak reference keeps a pending request from holding the activity alive; proceed does
     * nothing once the activity has been collected.
     */
    private final WeakReference<AlbumModifyActivity> weakTarget;

    private AlbumModifyActivityNeedsPermissionTipsPermissionRequest(AlbumModifyActivity target) {
      this.weakTarget = new WeakReference<AlbumModifyActivity>(target);
    }

    @Override
    public void proceed() {
      AlbumModifyActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSIONTIPS, REQUEST_NEEDSPERMISSIONTIPS);
    }

    @Override
    public void cancel() {
    }
  }
}
