package com.telsalia.ilife.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * Moves the entries of the legacy default preferences file into the default KV store
 * ({@link SpConfig#getDefaultKV()}). Runs once: a flag in the KV store marks it done. Keys already
 * present in the KV store are not overwritten.
 */
public class SpUtil {
    public static final String KEY_MIGRATED = "sp_util_migrated";

    public static void asyncMigrateSpData(final Context context) {
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                migrateSpData(app);
            }
        }, "sp-migrate");
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    @SuppressWarnings("unchecked")
    public static synchronized void migrateSpData(Context context) {
        IPreferenceService kv = SpConfig.getDefaultKV();
        if (kv.getBoolean(KEY_MIGRATED, false)) {
            return;
        }
        SharedPreferences legacy = context.getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : legacy.getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null || kv.contains(key)) {
                continue;
            }
            if (value instanceof String) {
                kv.putString(key, (String) value);
            } else if (value instanceof Integer) {
                kv.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                kv.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                kv.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                kv.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                kv.putString(key, String.join(",", (Set<String>) value));
            }
        }
        kv.putBoolean(KEY_MIGRATED, true);
    }
}
