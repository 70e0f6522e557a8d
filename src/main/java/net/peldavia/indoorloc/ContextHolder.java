package net.peldavia.indoorloc;

import android.content.Context;

/**
 * The application context of the indoor-location SDK, kept once at start-up.
 */
public final class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();
    private Context context;

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }
    }

    public Context getContext() {
        return context;
    }
}
