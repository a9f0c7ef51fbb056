/*
 * Gates two actions of CommonH5X5HomeActivity behind runtime permissions: recording audio and
 * writing external storage. Each WithPermissionCheck method runs the activity's action at once
 * when the permission is already held. Otherwise it asks the system, tagging the prompt with a
 * request code. The activity's permission-result callback must then pass that code and the grant
 * results to onRequestPermissionsResult, which runs either the action or the matching denied
 * handler.
 */
package com.mibelio.ntt.active;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CommonH5X5HomeActivityPermissionsDispatcher {

    /**
     * Request codes 2 and 3 are how onRequestPermissionsResult tells the two prompts apart, so
     * they must stay distinct from each other and from any other codes the activity uses.
     */
    private static final int REQUEST_NEEDSRECORDPERMISSION = 2;

    private static final int REQUEST_NEEDSSTORAGE = 3;

    private static final String[] PERMISSION_NEEDSRECORDPERMISSION = new String[]{"android.permission.RECORD_AUDIO"};

    private static final String[] PERMISSION_NEEDSSTORAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private CommonH5X5HomeActivityPermissionsDispatcher() {
    }

    static void needsStorageWithPermissionCheck(CommonH5X5HomeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSSTORAGE)) {
            target.needsStorage();

        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDSSTORAGE, REQUEST_NEEDSSTORAGE);
        }
    }

    static void needsRecordPermissionWithPermissionCheck(CommonH5X5HomeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSRECORDPERMISSION)) {
            target.needsRecordPermission();

        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDSRECORDPERMISSION, REQUEST_NEEDSRECORDPERMISSION);
        }
    }

    static void onRequestPermissionsResult(CommonH5X5HomeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {

            case REQUEST_NEEDSRECORDPERMISSION:
                // The action runs only when verifyPermissions accepts the grant results for the
                // single requested permission; otherwise the denied handler runs instead.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needsRecordPermission();
                } else {
                    target.onPermissionDeniedRecord();
                }
                break;
            case REQUEST_NEEDSSTORAGE:
                // Received permission result for storage permission.

                // Check if the only required permission has been granted
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Storage permission has been granted
                    target.needsStorage();
                } else {
                    target.onPermissionDeniedStorage();
                }
                break;
            // Codes from other requests fall through here and do nothing.
            default:
                break;
        }
    }

}
