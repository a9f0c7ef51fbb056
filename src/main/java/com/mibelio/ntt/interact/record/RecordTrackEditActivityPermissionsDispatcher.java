/*
 * Gates two actions of the record track edit screen behind Android runtime permissions: opening
 * the camera, which needs the camera permission, and an action that needs the write external
 * storage permission. Each ...WithPermissionCheck method runs its action at once if the permission
 * is already granted; otherwise it asks the system. The storage path first hands the activity a
 * rationale request when the platform says one should be shown. The activity must pass its
 * permission results to onRequestPermissionsResult, which uses the request code to pick the action
 * and either runs it or reports the denial.
 */
package com.mibelio.ntt.interact.record;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RecordTrackEditActivityPermissionsDispatcher {
  private static final String[] PERMISSION_HANDLEOPENCAMERA = new String[] {"android.permission.CAMERA"};

  /**
   * Echoed back by the system in onRequestPermissionsResult; it must differ from
   * REQUEST_NEEDSPERMISSIONTIPS or replies would reach the wrong branch.
   */
  private static final int REQUEST_HANDLEOPENCAMERA = 19;

  private static final String[] PERMISSION_NEEDSPERMISSIONTIPS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_NEEDSPERMISSIONTIPS = 20;

  private RecordTrackEditActivityPermissionsDispatcher() {
  }

  static void handleOpenCameraWithPermissionCheck(RecordTrackEditActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_HANDLEOPENCAMERA)) {
      target.handleOpenCamera();
    } else {
      // The camera path never shows a rationale and goes straight to the system dialog.
      ActivityCompat.requestPermissions(target, PERMISSION_HANDLEOPENCAMERA, REQUEST_HANDLEOPENCAMERA);
    }
  }

  static void needsPermissionTipsWithPermissionCheck(RecordTrackEditActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSIONTIPS)) {
      target.needsPermissionTips();
    } else {
      // The rationale flag is set when the user has denied before without choosing never ask
      // again. The request object lets the activity's rationale UI continue the request through
      // proceed().
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSIONTIPS)) {
        target.showRationaleTips(new RecordTrackEditActivityNeedsPermissionTipsPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSIONTIPS, REQUEST_NEEDSPERMISSIONTIPS);
      }
    }
  }

  /**
   * Only grantResults are checked, not the permission names. An empty array counts as not granted.
   */
  static void onRequestPermissionsResult(RecordTrackEditActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_HANDLEOPENCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.handleOpenCamera();
      } else {
        // Any camera denial reports no permission, whether or not the user chose never ask again.
        target.showNoPermissions();
      }
        break;
      case REQUEST_NEEDSPERMISSIONTIPS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsPermissionTips();
      } else {
        // After a denial, a false rationale flag means the system will not ask again, so the
        // never-ask-again tips are shown. A plain denial with the flag still set is silent.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSIONTIPS)) {
          target.neverAskAgainTips();
        }
      }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale does not keep a finished activity alive;
   * proceed does nothing once it is gone, and cancel never does anything.
   */
  private static final class RecordTrackEditActivityNeedsPermissionTipsPermissionRequest implements PermissionRequest {
    private final WeakReference<RecordTrackEditActivity> weakTarget;

    private RecordTrackEditActivityNeedsPermissionTipsPermissionRequest(RecordTrackEditActivity target) {
      this.weakTarget = new WeakReference<RecordTrackEditActivity>(target);
    }

    @Override
    public void proceed() {
      RecordTrackEditActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSIONTIPS, REQUEST_NEEDSPERMISSIONTIPS);
    }

    @Override
    public void cancel() {
    }
  }
}
