package com.telsalia.ilife.sp;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Access to the named preference files of the older storage layout. One manager is kept per file
 * name of the application.
 */
public class OldKv {
    private static final Map<String, IPreferenceService> sManagers = new HashMap<>();

    public static synchronized IPreferenceService getDefaultPreferenceManager(Context context, String name) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String key = System.identityHashCode(app) + "/" + name;
        IPreferenceService service = sManagers.get(key);
        if (service == null) {
            service = new DefaultPreferenceManager(app, name, false);
            sManagers.put(key, service);
        }
        return service;
    }
}
