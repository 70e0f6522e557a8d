package unnamed;

import java.util.List;

import meri.pluginsdk.IDBCreator;

/**
 * Base of a plugin that runs in the background process: the same services as
 * {@link PluginService} plus its database creators.
 */
public class BackgroundPlugin extends PluginService {

    /** Database groups the plugin needs; none by default (null). */
    public List<IDBCreator> getDBCreators() {
        return null;
    }
}
