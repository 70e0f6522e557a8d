/*
 * Queues tasks onto one shared worker thread, so they run one at a time in submission order.
 */
package com.ralrotra.reader.wo.analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 内置线程池
 *
 */
public class BackgroundExecutor {
    public static final ExecutorService executor = Executors.newFixedThreadPool(1);

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
