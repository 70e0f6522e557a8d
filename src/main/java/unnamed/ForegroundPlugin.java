package unnamed;

import java.util.List;

import meri.pluginsdk.IDBCreator;

/**
 * Base of a plugin that runs in the foreground (UI) process. Besides the services of
 * {@link PluginService} it can contribute database creators and tell whether a host service or a
 * sibling plugin is available.
 */
public class ForegroundPlugin extends PluginService {

    /** Database groups the plugin needs; none by default (null). */
    public List<IDBCreator> getDBCreators() {
        return null;
    }

    /** True once the host can hand out the service with this key. */
    public boolean isServiceReady(int key) {
        return getMeriService(key) != null;
    }

    /**
     * True when the plugin (or service) with this id can be used. Plugins here are built into the
     * app, so this is the same as {@link #isServiceReady(int)} for service keys and true otherwise.
     */
    public boolean isPluginReady(int id) {
        Object service = getMeriService(id);
        return service != null || isCreated();
    }
}
