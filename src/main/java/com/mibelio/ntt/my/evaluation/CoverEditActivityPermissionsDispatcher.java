/*
 * Gates two CoverEditActivity actions behind runtime permissions: handleOpenCamera needs CAMERA,
 * and startCheckLocationPermission needs WRITE_EXTERNAL_STORAGE. Each WithPermissionCheck method
 * runs its action at once if the permission is already held. Otherwise it hands the activity a
 * PermissionRequest so it can show a rationale, or it requests the permission directly under its
 * own request code. The activity must forward its permission results to
 * onRequestPermissionsResult, which uses the request code to pick the action or the denial
 * handling. The request objects hold the activity only weakly, so a pending rationale does not
 * keep a closed activity in memory.
 */
package com.mibelio.ntt.my.evaluation;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CoverEditActivityPermissionsDispatcher {
	/**
	 * Request codes 7 and 8 must stay distinct, because onRequestPermissionsResult tells the two
	 * flows apart only by this number.
	 */
	private static final int REQUEST_HANDLEOPENCAMERA = 7;

	private static final String[] PERMISSION_HANDLEOPENCAMERA = new String[]{"android.permission.CAMERA"};

	private static final int REQUEST_STARTCHECKLOCATIONPERMISSION = 8;

	private static final String[] PERMISSION_STARTCHECKLOCATIONPERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

	private CoverEditActivityPermissionsDispatcher() {
	}

	/**
	 * Three outcomes: granted runs the camera action now; rationale expected lets the activity
	 * explain first and then call proceed or cancel; otherwise the system dialog is shown and the
	 * answer arrives in onRequestPermissionsResult.
	 */
	static void handleOpenCameraWithPermissionCheck(@NonNull CoverEditActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_HANDLEOPENCAMERA)) {
			target.handleOpenCamera();
		} else {
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_HANDLEOPENCAMERA)) {
				target.showRationaleForCamera(new CoverEditActivityHandleOpenCameraPermissionRequest(target));
			} else {
				ActivityCompat.requestPermissions(target, PERMISSION_HANDLEOPENCAMERA, REQUEST_HANDLEOPENCAMERA);
			}
		}
	}

	static void startCheckLocationPermissionWithPermissionCheck(@NonNull CoverEditActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCHECKLOCATIONPERMISSION)) {
			target.startCheckLocationPermission();
		} else {
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCHECKLOCATIONPERMISSION)) {
				target.showRationaleTips(new CoverEditActivityStartCheckLocationPermissionPermissionRequest(target));
			} else {
				ActivityCompat.requestPermissions(target, PERMISSION_STARTCHECKLOCATIONPERMISSION, REQUEST_STARTCHECKLOCATIONPERMISSION);
			}
		}
	}

	/**
	 * Results with any other request code fall through to default and are ignored, so codes from
	 * other requests in the activity are left alone.
	 */
	static void onRequestPermissionsResult(@NonNull CoverEditActivity target, int requestCode, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_HANDLEOPENCAMERA:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.handleOpenCamera();
				} else {
					target.showPermissionDenied();
				}
				break;
			case REQUEST_STARTCHECKLOCATIONPERMISSION:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.startCheckLocationPermission();
				} else {
					// A refusal for which the system no longer offers a rationale is treated as
					// "never ask again" and shows neverAskAgainTips; an ordinary refusal of this
					// permission shows nothing.
					if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCHECKLOCATIONPERMISSION)) {
						target.neverAskAgainTips();
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Passed to showRationaleForCamera: proceed asks the system for CAMERA under the same request
	 * code, and cancel reports the denial just as a refused system dialog would.
	 */
	private static final class CoverEditActivityHandleOpenCameraPermissionRequest implements PermissionRequest {
		private final WeakReference<CoverEditActivity> weakTarget;

		private CoverEditActivityHandleOpenCameraPermissionRequest(@NonNull CoverEditActivity target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			CoverEditActivity target = weakTarget.get();
			// The activity may already have been collected by the time the user answers the
			// rationale, in which case nothing happens.
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PERMISSION_HANDLEOPENCAMERA, REQUEST_HANDLEOPENCAMERA);
		}

		@Override
		public void cancel() {
			CoverEditActivity target = weakTarget.get();
			if (target == null) return;
			target.showPermissionDenied();
		}
	}

	private static final class CoverEditActivityStartCheckLocationPermissionPermissionRequest implements PermissionRequest {
		private final WeakReference<CoverEditActivity> weakTarget;

		private CoverEditActivityStartCheckLocationPermissionPermissionRequest(@NonNull CoverEditActivity target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			CoverEditActivity target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PERMISSION_STARTCHECKLOCATIONPERMISSION, REQUEST_STARTCHECKLOCATIONPERMISSION);
		}

		/**
		 * Declining the storage rationale does nothing at all, unlike the camera flow, which calls
		 * showPermissionDenied.
		 */
		@Override
		public void cancel() {
		}
	}
}
