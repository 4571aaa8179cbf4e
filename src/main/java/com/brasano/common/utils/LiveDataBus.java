/*
 * Keeps one MutableLiveData per key for the whole process, created on first request.
 */
package com.brasano.common.utils;

import android.arch.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 以 LiveData 实现的事件总线
 */
public class LiveDataBus {
    private static final LiveDataBus instance = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        if (!bus.containsKey(key)) {
            bus.put(key, new MutableLiveData<>());
        }
        // The cast is unchecked: every caller of a key shares one object, so all of them must use
        // the same type.
        return (MutableLiveData<T>) bus.get(key);
    }
}
