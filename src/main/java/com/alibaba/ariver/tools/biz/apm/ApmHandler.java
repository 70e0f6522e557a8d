/*
 * Keeps one background thread with its Handler for APM work, plus a Handler on the main looper.
 * getHandler starts the thread on first use, and startThread holds the class lock so only one
 * thread and one handler get created.
 */
package com.alibaba.ariver.tools.biz.apm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ApmHandler {

    public static volatile HandlerThread thread;

    public static volatile Handler handler;

    public static volatile Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        if (handler == null) {
            startThread();
        }
        return handler;
    }

    public static HandlerThread startThread() {
        synchronized (ApmHandler.class) {
            if (thread == null) {
                thread = new HandlerThread("default_apm_thread");
                thread.start();
                // getLooper waits until the started thread has prepared its looper, so the handler
                // is bound to a running loop.
                handler = new Handler(thread.getLooper());
            }
            return thread;
        }
    }
}
