package unnamed;

/**
 * Base of the trip plugin entry (PiTrip): a foreground plugin that contributes database creators
 * and hands out host services by key.
 */
public class TripPluginBase extends ForegroundPlugin {
}
