package unnamed;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * The enter-shop work of one scan strategy (SceneLogicManager.MODE_FOREGROUND, MODE_BACKGROUND or
 * MODE_LOCATION).
 */
public class ScanProfile {
    public final int mode;

    public ScanProfile(int mode) {
        this.mode = mode;
    }

    public void processScanResults(List<ScanResult> filteredResults, List<ScanResult> scanResults) {
        SceneLogicManager manager = SceneLogicManager.getInstance();
        List<ScanResult> results = filteredResults != null && !filteredResults.isEmpty() ? filteredResults : scanResults;
        if (results == null || results.isEmpty()) {
            return;
        }
        manager.collectScanResults(results, mode == SceneLogicManager.MODE_FOREGROUND);
        if (mode == SceneLogicManager.MODE_FOREGROUND) {
            manager.foregroundFinished = true;
        }
    }
}
