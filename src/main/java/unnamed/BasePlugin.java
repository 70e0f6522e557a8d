package unnamed;

import com.obvidor.service.ServiceCenter;

import java.util.ArrayList;
import java.util.List;

import meri.pluginsdk.IDBCreator;

/**
 * Base of a plugin's entry object: the host calls onCreate/onDestroy, asks for the plugin's
 * database creators, and hands out the host services by their numeric key.
 */
public abstract class BasePlugin {

    /** Called once when the host starts the plugin. */
    public void onCreate() {
    }

    /** Called when the host unloads the plugin. */
    public void onDestroy() throws Exception {
    }

    /** The plugin's table groups; none by default. */
    public List<IDBCreator> getDBCreators() {
        return new ArrayList<>();
    }

    /** A host service by key (e.g. 4 thread pool, 9 storage, 44 http); null for an unknown key. */
    public Object getMeriService(int key) {
        return ServiceCenter.getService(key);
    }
}
