/*
 * Wraps SharedPreferences files opened from the application context, so callers need no Context of
 * their own. getInstance caches one wrapper per file name. Each put writes through its own editor
 * with apply(), so reads see the value at once while the disk write happens in the background.
 */
package com.mibelio.ntt.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's key-value settings, one SharedPreferences file per name ("ntt_sp_file_play",
 * "ntt_sp_file_config", ...); getInstance() is the default file. Missing keys read as "", 0 or
 * false.
 */
public class UtSharePreferences {

    /**
     * Key prefix of the stored daily sign-in date, followed by the family id.
     */
    public static final String CURRENT_SIGN_DATE = "current_sign_date_";

    private static final String DEFAULT_FILE = "ntt_sp_file_default";

    /**
     * Filled only inside the synchronized getInstance and never emptied, so each file name maps to
     * one wrapper for the life of the process.
     */
    private static final Map<String, UtSharePreferences> INSTANCES = new HashMap<>();

    private final SharedPreferences mPreferences;

    private UtSharePreferences(String fileName) {
        mPreferences = Utils.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static UtSharePreferences getInstance() {
        return getInstance(DEFAULT_FILE);
    }

    /**
     * Synchronized so that two threads asking for the same new file name at once do not build two
     * wrappers.
     */
    public static synchronized UtSharePreferences getInstance(String fileName) {
        UtSharePreferences instance = INSTANCES.get(fileName);
        if (instance == null) {
            instance = new UtSharePreferences(fileName);
            INSTANCES.put(fileName, instance);
        }
        return instance;
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Reading a key as a different type than it was stored with, e.g. getInt on a key put as a
     * long, throws ClassCastException rather than returning the default.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Removing a key that is not stored changes nothing.
     */
    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
