package com.telsalia.ilife.sp;

import java.util.Map;

/**
 * A named key-value store. The put methods write through immediately and return whether the write
 * was stored.
 */
public interface IPreferenceService extends unnamed.PreferenceStore {

    String getString(String key);

    String getString(String key, String defaultValue);

    boolean putString(String key, String value);

    int getInt(String key);

    int getInt(String key, int defaultValue);

    boolean putInt(String key, int value);

    long getLong(String key);

    long getLong(String key, long defaultValue);

    boolean putLong(String key, long value);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    boolean putBoolean(String key, boolean value);

    float getFloat(String key, float defaultValue);

    boolean putFloat(String key, float value);

    boolean contains(String key);

    boolean remove(String key);

    boolean clear();

    Map<String, ?> getAll();
}
