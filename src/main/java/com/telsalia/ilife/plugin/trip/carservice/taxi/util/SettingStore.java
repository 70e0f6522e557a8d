/*
 * Reads and writes typed key-value settings in a named preference store, which it gets through the
 * car service's database service. Every accessor fetches the store again through getPreference and
 * delegates to it. The string constants name keys for use with these accessors.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import com.telsalia.ilife.plugin.trip.carservice.fg.PiCarService;
import com.telsalia.ilife.sp.IPreferenceService;

import unnamed.DatabaseService;

public class SettingStore {

    /**
     * Name of the preference store that every accessor reads and writes.
     */
    public static final String PI_CAR_SERVICE = "pi_car_service";

    public static final String KEY_CALLED_TIPS = "key_called_tips";

    public static final String KEY_CALLED_TIME = "key_called_time";

    public static final String KEY_TAXI_MAIN_FRAGMENT_AD_REQUEST =
            "taxi_main_fragment_ad_request";

    public static final String KEY_ANIM_EVERYDAY_COUNT = "anim_everyday_count";

    public static final String KEY_TAXI_DISCLAIMER = "taxi_disclaimer";

    public static final String KEY_ACCOUNT_ID = "key_account_id";

    public static final String KEY_ACCOUNT_AND_DATE = "account_and_date";

    public static final String TAXI_RED_DOT_POP_TIMESTAMP = "taxi_red_dot_pop_timestamp";

    /**
     * Looks up the database service with the number shown and asks it for the store named
     * PI_CAR_SERVICE; every get and put runs this lookup, and nothing is cached.
     */
    public static IPreferenceService getPreference() {
        DatabaseService ds =
                (DatabaseService) PiCarService.getInstance().getMeriService(9);
        return ds.getPreferenceService(PI_CAR_SERVICE);
    }

    public static void putBoolean(String key, boolean value) {
        getPreference().putBoolean(key, value);
    }

    /**
     * A key that was never stored reads as false.
     */
    public static boolean getBoolean(String key) {
        return getPreference().getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        getPreference().putString(key, value);
    }

    /**
     * A key that was never stored reads as null, so callers need to check for null.
     */
    public static String getString(String key) {
        return getPreference().getString(key, null);
    }

    public static void putLong(String key, long value) {
        getPreference().putLong(key, value);
    }

    /**
     * defValue is returned when the key was never stored.
     */
    public static long getLong(String key, long defValue) {
        return getPreference().getLong(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreference().putInt(key, value);
    }

    public static int getInt(String key, int defValue) {
        return getPreference().getInt(key, defValue);
    }

}
