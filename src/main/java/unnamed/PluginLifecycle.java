package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps track of the live export providers and the host each was created in.
 */
public final class PluginLifecycle {
    private static final Map<ExportProvider, PluginHost> LIVE = new ConcurrentHashMap<>();

    private PluginLifecycle() {
    }

    public static void onPluginCreate(ExportProvider provider, PluginHost host) {
        if (provider != null && host != null) {
            LIVE.put(provider, host);
        }
    }

    public static void onPluginDestroy(ExportProvider provider) {
        if (provider != null) {
            LIVE.remove(provider);
        }
    }

    /**
     * The host the provider was created in, or null once it is destroyed.
     */
    public static PluginHost getHost(ExportProvider provider) {
        return provider == null ? null : LIVE.get(provider);
    }
}
