package unnamed;

import android.content.Context;

/**
 * Decides how dialogs react when showing them fails (e.g. the host activity is already gone):
 * in strict mode the failure reaches the caller, otherwise the dialog quietly does not appear.
 */
public final class DialogShowGuard {

    private static volatile boolean sStrict;
    private static volatile boolean sInitialized;

    private DialogShowGuard() {
    }

    /**
     * @param strict true lets show() failures propagate (debug builds)
     */
    public static void init(Context context, boolean strict) {
        sStrict = strict;
        sInitialized = true;
    }

    /**
     * True when show() may be called unguarded, i.e. in strict mode.
     */
    public static boolean canShow() {
        return sStrict;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
