/*
 * Routes RecordAddBgMusicActivity's write-external-storage request through PermissionsDispatcher.
 * If the permission is already held, writeNeedsPermission runs at once; if a rationale is due,
 * writeShowRationale receives a request object whose proceed asks the system; otherwise the system
 * is asked directly. onRequestPermissionsResult, called from the activity's override, runs
 * writeNeedsPermission only for this class's request code and only when verifyPermissions accepts
 * the results.
 */
package com.mibelio.ntt.interact.record;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RecordAddBgMusicActivityPermissionsDispatcher {
  /**
   * Ties the system's permission callback back to this request.
   */
  private static final int REQUEST_WRITENEEDSPERMISSION = 15;

  private static final String[] PERMISSION_WRITENEEDSPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private RecordAddBgMusicActivityPermissionsDispatcher() {
  }

  static void writeNeedsPermissionWithPermissionCheck(RecordAddBgMusicActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_WRITENEEDSPERMISSION)) {
      target.writeNeedsPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WRITENEEDSPERMISSION)) {
        target.writeShowRationale(new RecordAddBgMusicActivityWriteNeedsPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_WRITENEEDSPERMISSION, REQUEST_WRITENEEDSPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(RecordAddBgMusicActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_WRITENEEDSPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.writeNeedsPermission();
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly so that a pending rationale dialog does not keep it alive; proceed
   * does nothing once the activity has been collected, and cancel takes no action.
   */
  private static final class RecordAddBgMusicActivityWriteNeedsPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<RecordAddBgMusicActivity> weakTarget;

    private RecordAddBgMusicActivityWriteNeedsPermissionPermissionRequest(RecordAddBgMusicActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      RecordAddBgMusicActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_WRITENEEDSPERMISSION, REQUEST_WRITENEEDSPERMISSION);
    }

    @Override
    public void cancel() {
    }
  }
}
