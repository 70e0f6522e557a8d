package unnamed;

/**
 * Told when an ssid cache download has finished.
 */
public interface SsidDownloadCallback {
    void onDataReady(boolean success, String mainData, boolean isGzip, int xlErrorCode);
}
