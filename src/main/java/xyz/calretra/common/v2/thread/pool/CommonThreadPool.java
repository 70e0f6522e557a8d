package xyz.calretra.common.v2.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool for resource caching and clean-up jobs.
 */
public final class CommonThreadPool {
    private static final CommonThreadPool INSTANCE = new CommonThreadPool();
    private final ExecutorService resourceExecutor = Executors.newFixedThreadPool(2);

    private CommonThreadPool() {
    }

    public static CommonThreadPool getInstance() {
        return INSTANCE;
    }

    public void executeResourceCacheTask(Runnable task) {
        if (task != null) {
            resourceExecutor.execute(task);
        }
    }
}
