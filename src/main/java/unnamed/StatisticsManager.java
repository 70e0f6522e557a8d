package unnamed;

/**
 * Counts the scan batches handled by the scene logic.
 */
public class StatisticsManager {
    private static volatile StatisticsManager instance;
    public long startTime;
    public long lastRefreshTime;
    public int batchCount;

    public static StatisticsManager getInstance() {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }
        return instance;
    }

    public synchronized void prepare() {
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
    }

    public synchronized void refresh() {
        batchCount++;
        lastRefreshTime = System.currentTimeMillis();
    }
}
