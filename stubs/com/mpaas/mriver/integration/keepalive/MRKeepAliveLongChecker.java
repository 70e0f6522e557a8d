// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.keepalive, host runtime, not rebuilt): the keep-alive checker, started once with the application at container init.
package com.mpaas.mriver.integration.keepalive;

import android.content.Context;

public class MRKeepAliveLongChecker {
    private static volatile Context sContext;

    public static void init(Context context) {
        if (context != null && sContext == null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
