package unnamed;

/**
 * Counts Wi-Fi scan-result broadcasts and remembers when the latest one arrived.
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
    }
}
