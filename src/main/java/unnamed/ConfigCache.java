package unnamed;

import org.json.JSONObject;

/**
 * Holds the asset config JSON once it has been read, so later lookups skip the asset read.
 */
public class ConfigCache {

    private static final ConfigCache INSTANCE = new ConfigCache();

    public volatile JSONObject cachedConfig;

    public static ConfigCache getInstance() {
        return INSTANCE;
    }
}
