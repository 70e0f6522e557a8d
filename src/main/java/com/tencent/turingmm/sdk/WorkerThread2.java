package com.tencent.turingmm.sdk;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The SDK's one background looper, started on first use.
 */
public final class WorkerThread2 {
    private static HandlerThread thread;

    private WorkerThread2() {
    }

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("turingmm-worker");
            thread.start();
        }
        return thread.getLooper();
    }
}
