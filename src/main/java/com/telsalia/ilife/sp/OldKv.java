package com.telsalia.ilife.sp;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Access to the named preference files of the older storage layout. One manager is kept per file
 * name.
 */
public class OldKv {
    private static final Map<String, IPreferenceService> sManagers = new HashMap<>();

    public static synchronized IPreferenceService getDefaultPreferenceManager(Context context, String name) {
        IPreferenceService service = sManagers.get(name);
        if (service == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            service = new DefaultPreferenceManager(app, name, false);
            sManagers.put(name, service);
        }
        return service;
    }
}
