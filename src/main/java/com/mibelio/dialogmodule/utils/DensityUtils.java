package com.mibelio.dialogmodule.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * Rounds to the nearest pixel: 20dp at density 3 gives 60.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
