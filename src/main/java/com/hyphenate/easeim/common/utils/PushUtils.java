package com.hyphenate.easeim.common.utils;

/**
 * State the push receivers leave for the app.
 */
public class PushUtils {
    /**
     * Set when a tapped push announced a call ("e" is "call").
     */
    public static boolean isRtcCall;
}
