package unnamed;

import com.obvidor.service.ServiceCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a plugin: lifecycle callbacks, the components it contributes, and access to the host's
 * services by key.
 */
public class PluginService {

    private boolean created;

    /** Called once when the plugin is loaded. */
    public void onCreate() {
        created = true;
    }

    /** Called when the plugin is unloaded. */
    public void onDestroy() throws Exception {
        created = false;
    }

    public boolean isCreated() {
        return created;
    }

    /** Components this plugin contributes; none by default. */
    public List<PluginComponent> getComponents() {
        return new ArrayList<>();
    }

    /** Same as {@link #getComponents()}. */
    public List<PluginComponent> getPlugins() {
        return getComponents();
    }

    /** A host service by its key (see {@link ServiceCenter}). */
    public Object getService(int key) {
        return ServiceCenter.getService(key);
    }

    /** The host application's context. */
    public static android.content.Context getApplicationContext() {
        return AppContextHolder.getAppContext();
    }

    public Object getMeriService(int key) {
        return ServiceCenter.getService(key);
    }
}
