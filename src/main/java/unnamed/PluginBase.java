package unnamed;

/**
 * Base of a feature plugin: the lifecycle and services of {@link ForegroundPlugin}.
 */
public class PluginBase extends ForegroundPlugin {
}
