/*
 * Static wrappers around android.util.Log that print only when isDebug is true and the message is
 * non-null.
 */
package com.bralanor.tracker.helper;

import android.util.Log;

/** Logger class
 * Debug log util */
public class Logger {

  /**
   * Starts false, so every method stays silent until a caller sets it.
   */
  public static boolean isDebug = false;

  public static void info(String TAG, String message) {
    if (isDebug && message != null) {
      Log.i(TAG, message);
    }
  }

  public static void debug(String TAG, String message) {
    if (isDebug && message != null) {
      Log.d(TAG, message);
    }
  }

  public static void warn(String TAG, String message) {
    if (isDebug && message != null) {

      Log.w(TAG, message);
    }
  }

  public static void error(String TAG, String message) {
    if (isDebug && message != null) {

      Log.e(TAG, message);
    }
  }
}
