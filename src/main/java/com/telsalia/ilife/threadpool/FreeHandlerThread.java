/*
 * A HandlerThread that can be marked keep-alive when it is built. When it is, interrupt, quit and
 * destroy do nothing and quit returns false. Calls to start are ignored while the thread is
 * running.
 */
package com.telsalia.ilife.threadpool;

import android.os.HandlerThread;

public class FreeHandlerThread extends HandlerThread {

    public FreeThread.IFreeThreadObserver mThreadObserver;
    public boolean mIsKeepAlive = false;

    public FreeHandlerThread(String name, int java_thread_priority) {
        super(name, java_thread_priority);
    }

    public FreeHandlerThread(String name, int java_thread_priority, boolean isKeepAlive) {
        super(name, java_thread_priority);
        mIsKeepAlive = isKeepAlive;
    }

    @Override
    synchronized public void start() {
        // Calling start on a live thread would otherwise throw IllegalThreadStateException; here
        // the second call just returns. A thread that has already finished still reaches
        // super.start and throws.
        if (isAlive()) {
            return;
        }
        super.start();
    }

    @Override
    public void run() {
        super.run();
    }

    @Override
    public void interrupt() {
        if (mIsKeepAlive) {
            return;
        }
        super.interrupt();
    }

    @Override
    public boolean quit() {
        if (mIsKeepAlive) {
            return false;
        }
        return super.quit();
    }

    public void destroy() {
        if (mIsKeepAlive) {
            return;
        }
        // Thread.destroy() is gone from the platform; it only ever threw this
        throw new UnsupportedOperationException();
    }
}
