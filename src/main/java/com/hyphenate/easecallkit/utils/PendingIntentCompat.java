/*
 * Wraps PendingIntent.getActivity. Callers get FLAG_UPDATE_CURRENT by default, and on API 31 and
 * above FLAG_IMMUTABLE is added to whatever flags are passed.
 */
package com.hyphenate.easecallkit.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class PendingIntentCompat {

    public static PendingIntent getActivity(Context context, int requestCode,
                                            Intent intent) {
        return getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getActivity(Context context, int requestCode,
                                            Intent intent, int flags) {

        // Android 12+ requires a mutability flag (FLAG_IMMUTABLE)
        if (Build.VERSION.SDK_INT >= 31) {
            // The OR keeps the caller's flags, so FLAG_UPDATE_CURRENT stays set alongside
            // FLAG_IMMUTABLE. A mutable intent can't be obtained here on API 31+.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
