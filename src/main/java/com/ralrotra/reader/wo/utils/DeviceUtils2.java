package com.ralrotra.reader.wo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ralrotra.reader.wo.ReaderPlugGlobl;

import java.util.UUID;

public class DeviceUtils2 {
    private static final String PREFS = "reader_device";
    private static final String KEY_ID = "unique_id";
    private static String uniqueId;

    public static String getDeviceType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * A random id made on first use and kept in preferences, so it stays the same across runs.
     */
    public static synchronized String getUniqueId() {
        if (uniqueId != null) {
            return uniqueId;
        }
        Context context = ReaderPlugGlobl.getContext();
        if (context == null) {
            uniqueId = UUID.randomUUID().toString();
            return uniqueId;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_ID, id).apply();
        }
        uniqueId = id;
        return id;
    }
}
