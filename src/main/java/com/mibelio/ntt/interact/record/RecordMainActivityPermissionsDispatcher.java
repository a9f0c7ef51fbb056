/*
 * Runs RecordMainActivity's telephone-listening and recording actions only once their permissions
 * are granted, and asks for the permissions otherwise. Each check method calls the action directly
 * when permission is held, or requests it under its own request code. onRequestPermissionsResult
 * maps the code back to the action or to a tips method. Only telephone listening shows a rationale
 * first.
 */
package com.mibelio.ntt.interact.record;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RecordMainActivityPermissionsDispatcher {
  /**
   * Request codes 16 and 17 are how onRequestPermissionsResult tells the two requests apart.
   */
  private static final int REQUEST_LISTENTELEPHONE = 16;
  private static final int REQUEST_STARTRECORD = 17;
  private static final String[] PERMISSION_LISTENTELEPHONE = new String[] {"android.permission.READ_PHONE_STATE"};
  private static final String[] PERMISSION_STARTRECORD = new String[] {"android.permission.RECORD_AUDIO"};

  private RecordMainActivityPermissionsDispatcher() {
  }

  static void listenTelephoneWithPermissionCheck(RecordMainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LISTENTELEPHONE)) {
      target.listenTelephone();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LISTENTELEPHONE)) {
        target.showRationaleTips(new RecordMainActivityListenTelephonePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_LISTENTELEPHONE, REQUEST_LISTENTELEPHONE);
      }
    }
  }

  static void startRecordWithPermissionCheck(RecordMainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTRECORD)) {
      target.startRecord();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTRECORD, REQUEST_STARTRECORD);
    }
  }

  static void onRequestPermissionsResult(RecordMainActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LISTENTELEPHONE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.listenTelephone();
      } else {
        // After a denial, the absence of a rationale means the user chose not to be asked again,
        // so only then are the never-ask tips shown.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LISTENTELEPHONE)) {
          target.neverAskAgainTips();
        }
      }
      break;
      case REQUEST_STARTRECORD:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startRecord();
      } else {
        // Any denial of recording shows the competence tips.
        target.showCompetenceTips();
      }
      break;
      default:
      break;
    }
  }

  private static final class RecordMainActivityListenTelephonePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale prompt does not keep the activity alive; proceed does
     * nothing if the activity is gone.
     */
    private final WeakReference<RecordMainActivity> weakTarget;

    private RecordMainActivityListenTelephonePermissionRequest(RecordMainActivity target) {
      this.weakTarget = new WeakReference<RecordMainActivity>(target);
    }

    @Override
    public void proceed() {
      RecordMainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_LISTENTELEPHONE, REQUEST_LISTENTELEPHONE);
    }

    @Override
    public void cancel() {
    }
  }
}
