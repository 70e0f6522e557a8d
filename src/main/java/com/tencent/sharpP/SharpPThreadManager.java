/*
 * Lazily creates one shared background-priority HandlerThread through a holder-class singleton and
 * hands out its Looper for SharpP decode handlers.
 */
package com.tencent.sharpP;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

public class SharpPThreadManager {

    private SharpPThreadManager() {
        initHandlerThread();
    }

    public HandlerThread mHandlerThread;

    public static SharpPThreadManager getInstance() {
        return LAZYHOLDER.instance;
    }

    public static class LAZYHOLDER {
        public static final SharpPThreadManager instance = new SharpPThreadManager();
    }

    private synchronized void initHandlerThread() {
        mHandlerThread = new HandlerThread("UILib_SharpP_HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
    }

    /**
     * Restarts the thread if it was never created or has ended, for example after onDestory quit
     * it, so callers get a running looper.
     */
    public synchronized Looper getLooper() {
        if (mHandlerThread == null || !mHandlerThread.isAlive()) {
            initHandlerThread();
        }
        return mHandlerThread.getLooper();
    }

    public void onDestory() {
        mHandlerThread.quit();
    }
}
