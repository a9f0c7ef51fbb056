/*
 * Runs the activity's storage write through the runtime permission flow for
 * WRITE_EXTERNAL_STORAGE. needsPermissionTipsWithPermissionCheck either calls the activity's write
 * at once, shows its rationale dialog, or asks the system. The activity passes the system's answer
 * to onRequestPermissionsResult, which matches it by request code 12 and then either writes or
 * shows the settings hint.
 */
package com.mibelio.ntt.play;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LyricEditActivityPermissionsDispatcher {

    private static final int REQUEST_NEEDSPERMISSIONTIPS = 12;

    private static final String[] PERMISSION_NEEDSPERMISSIONTIPS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private LyricEditActivityPermissionsDispatcher() {
    }

    static void needsPermissionTipsWithPermissionCheck(LyricEditActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSIONTIPS)) {
            target.needsPermissionTips();
        } else {
            // The rationale dialog comes before the system prompt, and its request object lets the
            // user go on to that prompt.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSIONTIPS)) {
                target.showRationaleTips(new LyricEditActivityNeedsPermissionTipsPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSIONTIPS, REQUEST_NEEDSPERMISSIONTIPS);
            }
        }
    }

    static void onRequestPermissionsResult(LyricEditActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDSPERMISSIONTIPS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needsPermissionTips();
                } else {
                    // A denial with no rationale due means the system will not prompt again, so
                    // the settings hint is shown; a denial with a rationale due does nothing.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSIONTIPS)) {
                        target.neverAskAgainTips();
                    }

                }
                break;
            default:
                break;
        }
    }

    private static final class LyricEditActivityNeedsPermissionTipsPermissionRequest implements PermissionRequest {
        /**
         * Weak so that a pending dialog does not keep a finished activity alive; proceed does
         * nothing once the activity has been collected.
         */
        private final WeakReference<LyricEditActivity> weakTarget;

        private LyricEditActivityNeedsPermissionTipsPermissionRequest(LyricEditActivity target) {
            this.weakTarget = new WeakReference<LyricEditActivity>(target);
        }

        @Override
        public void proceed() {
            LyricEditActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSIONTIPS, REQUEST_NEEDSPERMISSIONTIPS);
        }

        @Override
        public void cancel() {
        }
    }
}
