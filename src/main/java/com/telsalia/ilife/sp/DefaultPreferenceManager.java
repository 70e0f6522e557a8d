package com.telsalia.ilife.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * {@link IPreferenceService} over one SharedPreferences file. Writes are committed synchronously.
 * A value stored with another type than the one asked for reads as the default.
 */
public class DefaultPreferenceManager implements IPreferenceService {

    private final SharedPreferences mPreferences;

    /**
     * @param multiProcess open the file in multi-process mode, so values written by another
     *                     process are re-read
     */
    @SuppressWarnings("deprecation")
    public DefaultPreferenceManager(Context context, String name, boolean multiProcess) {
        int mode = multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
        mPreferences = context.getSharedPreferences(name, mode);
    }

    public DefaultPreferenceManager(Context context, String name) {
        this(context, name, false);
    }

    public SharedPreferences getSharedPreferences() {
        return mPreferences;
    }

    @Override
    public String getString(String key) {
        return getString(key, null);
    }

    @Override
    public String getString(String key, String defaultValue) {
        try {
            return mPreferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean putString(String key, String value) {
        return mPreferences.edit().putString(key, value).commit();
    }

    @Override
    public int getInt(String key) {
        return getInt(key, 0);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        try {
            return mPreferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean putInt(String key, int value) {
        return mPreferences.edit().putInt(key, value).commit();
    }

    @Override
    public long getLong(String key) {
        return getLong(key, 0L);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        try {
            return mPreferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean putLong(String key, long value) {
        return mPreferences.edit().putLong(key, value).commit();
    }

    @Override
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return mPreferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean putBoolean(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value).commit();
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        try {
            return mPreferences.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean putFloat(String key, float value) {
        return mPreferences.edit().putFloat(key, value).commit();
    }

    @Override
    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    @Override
    public boolean remove(String key) {
        return mPreferences.edit().remove(key).commit();
    }

    @Override
    public boolean clear() {
        return mPreferences.edit().clear().commit();
    }

    @Override
    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }
}
