/*
 * Hides the on-screen keyboard, either for whatever view has focus in the current activity or for
 * each view in a given list.
 */
package com.mibelio.ntt.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class UtSoftKeyboard {
    /**
     * Hides the soft keyboard of the current activity's focused view
     */
    public static void hideSoftKeyboard() {
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null) {
            return;
        }

        // With no focused view there is no window token to hide the keyboard from, so the call
        // does nothing.
        View rootView = activity.getCurrentFocus();
        if (rootView == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly on screen.
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftKeyboard(Context context, List<View> views) {
        // A null or empty list returns before the input method service is looked up.
        if (views == null || views.size() == 0) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        for (View view : views) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
