package com.mibelio.ntt.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application context, for code that has no other context at hand.
 */
public class UtContext {

    public static Context getContext() {
        return Utils.getApp();
    }
}
