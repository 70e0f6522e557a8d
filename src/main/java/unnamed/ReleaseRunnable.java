package unnamed;

import geek.core.engine.scan.wifi.WifiScanManager;

/**
 * Releases the SDK singletons on the thread pool. Each release is independent, so one failure does
 * not keep the others from running.
 */
public class ReleaseRunnable implements Runnable {
    @Override
    public void run() {
        GeekSdkCore core = GeekSdkCore.instance;
        if (core != null) {
            GeekSdkCore.stopScanScene(core);
        }
        Runnable[] steps = {
                WifiScanManager::release,
                FenceManager::release,
                MoveCheckDetector::release,
                StepDetector::release,
                LocationTracker::release,
                LogUploader::release,
                ScanScheduler::release,
                NetworkListenerManager::release,
        };
        for (Runnable step : steps) {
            try {
                step.run();
            } catch (Exception ex) {
                ErrorReporter.getInstance().report(ex);
            }
        }
    }
}
