package unnamed;

import app.sdk.core.module.ble.BleScanner;

import java.util.TimerTask;

/**
 * Each tick posts the scanner's batch task to its handler thread.
 */
public class ScanTimerTask extends TimerTask {
    public final BleScanner scanner;

    public ScanTimerTask(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        Runnable task = scanner.scanRunnable;
        if (task != null) {
            HandlerThreadPool.getInstance().getHandler9().post(task);
        }
    }
}
