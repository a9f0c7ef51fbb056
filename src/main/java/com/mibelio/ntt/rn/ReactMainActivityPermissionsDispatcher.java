/*
 * Runs the runtime permission flows for ReactMainActivity: CAMERA before a QR scan, and
 * READ_CONTACTS with a rationale step. For the camera, startScan runs at once if the permission is
 * already granted. Otherwise a pending request holding the scan type is stored and the permission
 * is requested. onRequestPermissionsResult runs that request on grant and then clears it. For
 * contacts, a denial is split into never-ask-again and plain denial by checking the rationale
 * state again.
 */
package com.mibelio.ntt.rn;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReactMainActivityPermissionsDispatcher {
	/**
	 * Codes 14 and 13 tell the two flows apart in onRequestPermissionsResult.
	 */
	private static final int REQUEST_STARTSCAN = 14;

	private static final String[] PERMISSION_STARTSCAN = new String[]{"android.permission.CAMERA"};

	private ReactMainActivityPermissionsDispatcher() {
	}

	static void startScanWithPermissionCheck(ReactMainActivity target,
			String type) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSCAN)) {
			target.startScan(type);
		} else {
			// Only one camera request can be pending; a second scan before the result replaces the
			// stored type.
			PENDING_STARTSCAN = new ReactMainActivityStartScanPermissionRequest(target, type);
			ActivityCompat.requestPermissions(target, PERMISSION_STARTSCAN, REQUEST_STARTSCAN);
		}
	}

	/**
	 * Static, but the request object holds the activity only through a WeakReference.
	 */
	private static GrantableRequest PENDING_STARTSCAN;


	private static final int REQUEST_ONNEEDSPERMISSIONREADCONTACTS = 13;

	private static final String[] PERMISSION_ONNEEDSPERMISSIONREADCONTACTS = new String[] {"android.permission.READ_CONTACTS"};

	static void onNeedsPermissionReadContactsWithPermissionCheck(ReactMainActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSPERMISSIONREADCONTACTS)) {
			target.onNeedsPermissionReadContacts();
		} else {
			// When the system says a rationale is due, the activity's dialog decides whether to
			// proceed or cancel.
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEEDSPERMISSIONREADCONTACTS)) {
				target.onShowRationaleReadContacts(new ReactMainActivityOnNeedsPermissionReadContactsPermissionRequest(target));
			} else {
				ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSPERMISSIONREADCONTACTS, REQUEST_ONNEEDSPERMISSIONREADCONTACTS);
			}
		}
	}

	static void onRequestPermissionsResult(ReactMainActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_STARTSCAN:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					if (PENDING_STARTSCAN != null) {
						PENDING_STARTSCAN.grant();
					}
				}
				// Cleared whether granted or not, so an old request cannot run on a later result.
				PENDING_STARTSCAN = null;
				break;

			case REQUEST_ONNEEDSPERMISSIONREADCONTACTS:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.onNeedsPermissionReadContacts();
				} else {
					// After a denial, no rationale means the user chose never ask again; a
					// rationale means a plain denial that can be asked again.
					if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEEDSPERMISSIONREADCONTACTS)) {
						target.onNeverAskAgainReadContacts();
					} else {
						target.onPermissionDeniedReadContacts();
					}
				}
				break;

			default:
				break;
		}
	}

	private static final class ReactMainActivityStartScanPermissionRequest implements GrantableRequest {
		/**
		 * If the activity has been garbage collected, proceed and grant return without doing
		 * anything.
		 */
		private final WeakReference<ReactMainActivity> weakTarget;
		private final String type;

		private ReactMainActivityStartScanPermissionRequest(ReactMainActivity target,
				String type) {
			this.weakTarget = new WeakReference<>(target);
			this.type = type;
		}

		@Override
		public void proceed() {
			ReactMainActivity target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PERMISSION_STARTSCAN, REQUEST_STARTSCAN);
		}

		@Override
		public void grant() {
			ReactMainActivity target = weakTarget.get();
			if (target == null) return;
			target.startScan(type);
		}

		@Override
		public void cancel() {
		}
	}

	private static final class ReactMainActivityOnNeedsPermissionReadContactsPermissionRequest implements PermissionRequest {
		private final WeakReference<ReactMainActivity> weakTarget;

		private ReactMainActivityOnNeedsPermissionReadContactsPermissionRequest(ReactMainActivity target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			ReactMainActivity target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSPERMISSIONREADCONTACTS, REQUEST_ONNEEDSPERMISSIONREADCONTACTS);
		}

		@Override
		public void cancel() {
			ReactMainActivity target = weakTarget.get();
			if (target == null) return;
			target.onPermissionDeniedReadContacts();
		}
	}
}
