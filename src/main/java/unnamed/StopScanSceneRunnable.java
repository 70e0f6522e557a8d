package unnamed;

public class StopScanSceneRunnable implements Runnable {
    public final GeekSdkCore core;

    public StopScanSceneRunnable(GeekSdkCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        GeekSdkCore.stopScanScene(core);
    }
}
