package unnamed;

/**
 * Reloads the stored settings on the SDK handler thread and copies the remote switches into the
 * core afterwards.
 */
public class LoadConfigRunnable implements Runnable {
    public final GeekSdkCore core;

    public LoadConfigRunnable(GeekSdkCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        try {
            ConfigStore.init(core.context);
            ScanConfig.init(core.context);
            core.applyRemoteConfig();
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(ex);
        }
    }
}
