/*
 * Constants for reading the listSelector attribute from the Android XML namespace, plus a fixed
 * default integer for it.
 */
package com.bralanor.tracker.widges;

public class ViewConstants {

    public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    public static final String ATTR_LIST_SELECTOR = "listSelector";

    public static final int VALUE_LIST_SELECTOR_DEFAULT = 17301602;

}
