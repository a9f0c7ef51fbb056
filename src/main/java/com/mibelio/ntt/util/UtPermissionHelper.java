/*
 * Reports true only when the record-audio permission is currently granted for the given context.
 */
package com.mibelio.ntt.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class UtPermissionHelper {

    public static boolean checkPermissionRecord(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
