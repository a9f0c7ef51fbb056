/*
 * Runs SettingAboutActivity's callPhone and uploadLog only when their runtime permissions are
 * held. If all are already granted, the check method runs the action at once; otherwise it asks
 * the system. The answer arrives only once the activity forwards its onRequestPermissionsResult
 * here, and that method runs either the action or its denied callback. Only the call-phone path
 * may first show a rationale, through a request object whose proceed or cancel continues the flow.
 */
package com.mibelio.ntt.my;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SettingAboutActivityPermissionsDispatcher {
  private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};
  /**
   * The request codes tell the two flows apart when results return, so 21 and 22 must not clash
   * with other codes the activity uses.
   */
  private static final int REQUEST_CALLPHONE = 21;
  private static final String[] PERMISSION_UPLOADLOG = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
  private static final int REQUEST_UPLOADLOG = 22;
  private SettingAboutActivityPermissionsDispatcher() { }

  static void callPhoneWithPermissionCheck(SettingAboutActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
      target.callPhone();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
        target.showRationaleForCallPhone(new SettingAboutActivityCallPhonePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
      }
    }
  }

  static void uploadLogWithPermissionCheck(SettingAboutActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_UPLOADLOG)) {
      target.uploadLog();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_UPLOADLOG, REQUEST_UPLOADLOG);
    }
  }

  static void onRequestPermissionsResult(SettingAboutActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.callPhone();
      } else {
        target.onCallPhoneDenied();
      }
      break;
      case REQUEST_UPLOADLOG:
      // Every entry must be granted, so denying either storage permission counts as a denial.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.uploadLog();
      } else {
        target.onPermissionDeniedUploadLog();
      }
      break;
      default:
      break;
    }
  }

  private static final class SettingAboutActivityCallPhonePermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending rationale does not keep the activity alive; once it is gone, proceed and
     * cancel silently do nothing.
     */
    private final WeakReference<SettingAboutActivity> weakTarget;

    private SettingAboutActivityCallPhonePermissionRequest(SettingAboutActivity target) {
      this.weakTarget = new WeakReference<SettingAboutActivity>(target);
    }

    @Override
    public void proceed() {
      SettingAboutActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }

    @Override
    public void cancel() {
      SettingAboutActivity target = weakTarget.get();
      if (target == null) return;
      target.onCallPhoneDenied();
    }
  }
}
