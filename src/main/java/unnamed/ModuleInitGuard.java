package unnamed;

import android.content.Context;

/**
 * Records that the shared modules were set up for this process, so code that needs them can
 * check before use.
 */
public final class ModuleInitGuard {

    private static volatile Context sContext;
    private static volatile boolean sDebug;

    private ModuleInitGuard() {
    }

    public static void init(Context context, boolean debug) {
        sContext = context == null ? null : context.getApplicationContext();
        sDebug = debug;
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    /**
     * Throws in debug mode when the modules were not set up yet; returns whether they were.
     */
    public static boolean check(String who) {
        if (sContext == null && sDebug) {
            throw new IllegalStateException(who + " used before ModuleInitGuard.init");
        }
        return sContext != null;
    }
}
