/*
 * Keeps one shared MutableLiveData per string key. It is created on the first request and kept for
 * the life of the process, so every caller that asks for the same key gets the same object.
 */
package com.hyphenate.easecallkit.livedatas;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * The call kit's event bus: one live value per key.
 */
public class EaseLiveDataBus {
    private static final EaseLiveDataBus instance = new EaseLiveDataBus();
    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    public static EaseLiveDataBus get() {
        return instance;
    }

    /**
     * The type argument only drives an unchecked cast and is never checked, so callers naming
     * different types for one key share one value.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            bus.put(key, data);
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) data;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }
}
