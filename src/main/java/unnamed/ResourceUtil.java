package unnamed;

/**
 * String lookups against the plugin context held by PluginContextHolder.
 */
public class ResourceUtil {
    public static String getString(int resId) {
        return PluginContextHolder.getContext().getString(resId);
    }
}
