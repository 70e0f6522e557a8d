package com.tencent.turingmm.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs named tasks of the SDK on a small pool of daemon threads.
 */
public class ThreadPool {
    private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "turingmm-pool");
        t.setDaemon(true);
        return t;
    });

    public void addTask(final Runnable task, final String name) {
        executor.execute(() -> {
            Thread current = Thread.currentThread();
            String old = current.getName();
            current.setName(name == null ? old : name);
            try {
                task.run();
            } catch (RuntimeException ignored) {
            } finally {
                current.setName(old);
            }
        });
    }
}
