package unnamed;

/**
 * Receives each log message that {@link LogListeners} dispatches.
 */
public interface LogListener {
    void onLog(String msg);
}
