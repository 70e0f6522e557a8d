package unnamed;

import geek.core.engine.scan.wifi.WifiScanManager;

/**
 * Counts Wi-Fi scan-result broadcasts, remembers when the latest one arrived and hands the new
 * scan to the scene logic.
 */
public class ScanResultsMonitor {
    public static final ScanResultsMonitor instance = new ScanResultsMonitor();

    public volatile long lastResultTime;
    public volatile int resultCount;

    public static ScanResultsMonitor getInstance() {
        return instance;
    }

    public synchronized void onScanResultsAvailable() {
        lastResultTime = System.currentTimeMillis();
        resultCount++;
        SceneLogicManager.getInstance().handleScanResults(WifiScanManager.getInstance().getScanResults());
    }
}
