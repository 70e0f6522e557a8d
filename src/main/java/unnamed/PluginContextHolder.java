package unnamed;

import android.content.Context;

/**
 * The context plugins resolve their resources against. Plugins are built into the app, so this is
 * the application context.
 */
public final class PluginContextHolder {

    private PluginContextHolder() {
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
