package unnamed;

/**
 * Shared scan state flags. pendingStateUpdate is set while a state change is waiting to be applied;
 * request answers that arrive meanwhile are not used.
 */
public class ScanStateManager {

    private static volatile ScanStateManager instance;

    public volatile boolean pendingStateUpdate;

    public static ScanStateManager getInstance() {
        if (instance == null) {
            synchronized (ScanStateManager.class) {
                if (instance == null) {
                    instance = new ScanStateManager();
                }
            }
        }
        return instance;
    }
}
