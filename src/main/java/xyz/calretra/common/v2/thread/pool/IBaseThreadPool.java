package xyz.calretra.common.v2.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import xyz.calretra.common.v2.conn.http.exec.IBaseHttpExecutor;

/**
 * The worker threads of one scope: requests, analytics reports and scheduled jobs each get their
 * own executor.
 */
public class IBaseThreadPool {
    private final ExecutorService requestExecutor = Executors.newFixedThreadPool(3);
    private final ExecutorService analyseExecutor = Executors.newSingleThreadExecutor();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public void executeRequestAsyncTask(IBaseHttpExecutor executor) {
        if (executor != null) {
            requestExecutor.execute(executor);
        }
    }

    public void executeAnalyseAsyncTask(Runnable task) {
        if (task != null) {
            analyseExecutor.execute(task);
        }
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit unit) {
        return scheduler.scheduleAtFixedRate(task, initialDelay, period, unit);
    }

    public void shutdown() {
        requestExecutor.shutdown();
        analyseExecutor.shutdown();
        scheduler.shutdown();
    }
}
