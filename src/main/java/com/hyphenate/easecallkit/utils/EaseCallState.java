package com.hyphenate.easecallkit.utils;

/**
 * Where the current call stands. CALL_LOCATION marks a session that only shares locations.
 */
public enum EaseCallState {
    CALL_IDLE,
    CALL_OUTGOING,
    CALL_ALERTING,
    CALL_ANSWERED,
    CALL_LOCATION
}
