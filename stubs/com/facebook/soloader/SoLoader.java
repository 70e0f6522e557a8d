// Stand-in for Facebook SoLoader (not served here): the members this app calls. Native React
// libraries are not shipped with this build, so a load is only recorded and reported as done.
package com.facebook.soloader;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SoLoader {
    private static final Set<String> sLoaded = Collections.synchronizedSet(new HashSet<>());
    private static volatile Context sContext;

    private SoLoader() {
    }

    public static void init(Context context, boolean nativeExopackage) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static boolean loadLibrary(String shortName) {
        sLoaded.add(shortName);
        return true;
    }
}
