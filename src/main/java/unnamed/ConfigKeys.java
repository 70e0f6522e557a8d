package unnamed;

/**
 * Key material of the SDK cache files (mixed with Codec.key by CacheUtils).
 */
public final class ConfigKeys {

    public static final String configKey = "sdcfg7Qm";

    private ConfigKeys() {
    }
}
