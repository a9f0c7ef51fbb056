// Stand-in for the Qiniu upload SDK (com.qiniu.android): its string helper.
package com.qiniu.android.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** The strings with the separator between them; null for a null array. */
    public static String join(String[] array, String sep) {
        return array == null ? null : String.join(sep, array);
    }
}
