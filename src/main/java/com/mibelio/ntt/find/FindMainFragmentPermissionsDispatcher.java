/*
 * Guards the fragment's download-or-install call behind the write-external-storage permission. If
 * the permission is already held, the call runs at once. Otherwise a request holding the URL is
 * parked in a static field, and either the fragment's rationale is shown or the system is asked.
 * The fragment must route its permission results to onRequestPermissionsResult, which runs the
 * parked request when all results are granted and always clears it.
 */
package com.mibelio.ntt.find;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class FindMainFragmentPermissionsDispatcher {
    /**
     * Shared across calls: a new request overwrites any pending one, so only the latest URL runs
     * after a grant.
     */
    private static GrantableRequest PENDING_DOWNLOADORINSTALLAPK;

    private static final String[] PERMISSION_DOWNLOADORINSTALLAPK = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results with any
     * other code are ignored.
     */
    private static final int REQUEST_DOWNLOADORINSTALLAPK = 9;

    private FindMainFragmentPermissionsDispatcher() {
    }

    static void downloadOrInstallApkWithPermissionCheck(FindMainFragment target, String url) {
        FragmentActivity requireActivity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_DOWNLOADORINSTALLAPK)) {
            target.downloadOrInstallApk(url);
        } else {
            PENDING_DOWNLOADORINSTALLAPK = new FindMainFragmentDownloadOrInstallApkPermissionRequest(target, url);
            // The rationale path does not request yet. The fragment decides, and calling proceed
            // on the parked request asks the system with the same code.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADORINSTALLAPK)) {
                target.onShowRationaleWriteExternalStorage(PENDING_DOWNLOADORINSTALLAPK);
            } else {
                target.requestPermissions(PERMISSION_DOWNLOADORINSTALLAPK, REQUEST_DOWNLOADORINSTALLAPK);
            }
        }
    }

    static void onRequestPermissionsResult(FindMainFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOWNLOADORINSTALLAPK:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_DOWNLOADORINSTALLAPK != null) {
                        PENDING_DOWNLOADORINSTALLAPK.grant();
                    }
                }
                // Cleared even on denial, so a later result with this code cannot run a stale
                // download.
                PENDING_DOWNLOADORINSTALLAPK = null;
                break;
            default:
                // do nothing
                break;
        }
    }

    private static final class FindMainFragmentDownloadOrInstallApkPermissionRequest implements GrantableRequest {
        /**
         * Weak so the static pending request does not keep a destroyed fragment alive; proceed and
         * grant return early once it is collected.
         */
        private final WeakReference<FindMainFragment> weakTarget;

        private final String url;

        private FindMainFragmentDownloadOrInstallApkPermissionRequest(FindMainFragment target, String url) {
            this.weakTarget = new WeakReference<FindMainFragment>(target);
            this.url = url;
        }

        @Override
        public void proceed() {
            FindMainFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_DOWNLOADORINSTALLAPK, REQUEST_DOWNLOADORINSTALLAPK);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            FindMainFragment target = weakTarget.get();
            if (target == null) return;
            target.downloadOrInstallApk(url);
        }
    }
}
