package unnamed;

/**
 * The hybrid bridge of the same name from com.telsalia.ilife.common.hybrid, as used by the native modules.
 */
public class HybridSensor extends com.telsalia.ilife.common.hybrid.HybridSensor {
}
