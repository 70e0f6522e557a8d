/*
 * Wraps the setting_store preference file behind a lazily created shared instance, with typed put
 * and get helpers and a load-trip timestamp kept as epoch milliseconds.
 */
package com.telsalia.ilife.plugin.trip.tripcenter;

import com.telsalia.ilife.plugin.trip.fg.PiTrip;
import com.telsalia.ilife.sp.IPreferenceService;

import unnamed.DatabaseService;

/**
 * <p>
 * 功能说明：本地存储
 * <p/>
 */
public class SettingStore {
    public IPreferenceService mPref;
    public static SettingStore mInstance;
    public static final String storeFileNams = "setting_store";
    public static final String LOAD_TRIP_TIMESTAMP = "load_trip_timestamp";

    public SettingStore() {
        mPref = ((DatabaseService) PiTrip.getInstance().getMeriService(9)).
                getPreferenceService(storeFileNams);
    }

    public static SettingStore getInstance() {
        if (mInstance == null) {
            mInstance = new SettingStore();
        }
        return mInstance;
    }

    /**
     * Returns 0 when no timestamp was stored or after removeLoadTripTimestamp, so callers can
     * treat 0 as never loaded.
     */
    public long getLoadTripTimestamp() {
        return getLong(LOAD_TRIP_TIMESTAMP);
    }

    /**
     * Stores the current wall-clock time, so a later System.currentTimeMillis minus this value
     * gives the time since the last stamp.
     */
    public void putLoadTripTimestamp() {
        putLong(LOAD_TRIP_TIMESTAMP, System.currentTimeMillis());
    }

    public void removeLoadTripTimestamp() {
        mPref.remove(LOAD_TRIP_TIMESTAMP);
    }

    public void putLong(String key, long value) {
        mPref.putLong(key, value);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return mPref.getLong(key, defaultValue);
    }

    public void putString(String key, String value) {
        mPref.putString(key, value);
    }

    public String getString(String key) {
        return mPref.getString(key);
    }

    public void putBoolean(String key, boolean value) {
        mPref.putBoolean(key, value);
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        return mPref.getBoolean(key, false);
    }

}
