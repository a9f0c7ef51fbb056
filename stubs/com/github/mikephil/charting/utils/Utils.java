// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart), which no served
// package provides: its helpers.
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
