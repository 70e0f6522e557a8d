package unnamed;

/**
 * Shares the latest average acceleration magnitude measured by MoveCheckDetector.
 */
public class GyroscopeChecker {
    public static final GyroscopeChecker instance = new GyroscopeChecker();

    public volatile double sqrtAverage;

    public static GyroscopeChecker getInstance() {
        return instance;
    }
}
