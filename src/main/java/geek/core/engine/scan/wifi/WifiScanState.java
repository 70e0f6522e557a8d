package geek.core.engine.scan.wifi;

/**
 * Shared state of the Wi-Fi scan in progress. WifiScanManager sets locked when it has asked the
 * system for a scan; whoever takes the results clears it again.
 */
public class WifiScanState {

    public static volatile WifiScanState instance;

    /**
     * True from the moment a system scan was started until its results have been taken.
     */
    public volatile boolean locked;

    public static WifiScanState getInstance() {
        if (instance == null) {
            synchronized (WifiScanState.class) {
                if (instance == null) {
                    instance = new WifiScanState();
                }
            }
        }
        return instance;
    }
}
