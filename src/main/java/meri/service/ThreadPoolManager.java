package meri.service;

import android.os.HandlerThread;

/**
 * The host's shared thread pool (service 4): background tasks by tag and named handler threads.
 */
public interface ThreadPoolManager {

    /** Runs the task on the pool; the name tags the worker thread. */
    void addTask(Runnable task, String name);

    /** A new, not yet started handler thread with the given name and priority. */
    HandlerThread createHandlerThread(String name, int priority);
}
