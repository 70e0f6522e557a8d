/*
 * Static holder for a map from threads to task info, two observer slots, and a synchronized
 * creator of FreeHandlerThread instances that are not keep-alive.
 */
package com.telsalia.ilife.threadpool;

import android.os.HandlerThread;

import java.util.HashMap;

public class FreeHandlerThreadFactory {

    public static HashMap<Thread, IThreadPoolManager.TaskInfo> mThreadInfoMap = new HashMap<>();
    public static IThreadPoolManager.IThreadPoolInfoObserver mInfoObserver = null;
    public static FreeThread.IFreeThreadObserver mFreeHandlerThreadObserver;

    public static int activeCount() {
       // Counts the entries in mThreadInfoMap rather than checking whether any thread is alive.
       return mThreadInfoMap.size();
    }

    public static FreeThread.IFreeThreadObserver getFreeHandlerThreadObserver() {
        return mFreeHandlerThreadObserver;
    }

    public static synchronized HandlerThread newFreeHandlerThread(String name, int priority) {
        // Uses the two-argument constructor, so the thread is not keep-alive and its quit and
        // interrupt behave as in HandlerThread.
        HandlerThread thread = new FreeHandlerThread(name, priority);
        return thread;
    }

    public static void setThreadPoolInfoObserver(IThreadPoolManager.IThreadPoolInfoObserver observer) {
        mInfoObserver = observer;
    }
}
