package geek.sdk.core.internal.scan;

/**
 * When the last location request went out. LocationTracker stamps it when it asks for a fix and
 * sets it back to 0 when the request is done or given up, so 0 means no request is pending.
 */
public class LocationRetryState {

    public static volatile LocationRetryState instance;

    public volatile long lastLocationTime;

    public static LocationRetryState getInstance() {
        if (instance == null) {
            synchronized (LocationRetryState.class) {
                if (instance == null) {
                    instance = new LocationRetryState();
                }
            }
        }
        return instance;
    }
}
