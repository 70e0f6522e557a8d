/*
 * A Thread that remembers its target Runnable and reports to an optional observer when it is
 * started, just before the target runs and just after it ends. The observer must be set before
 * start for onThreadStart to fire. onThreadStart runs on the thread that calls start, while
 * beforeExecute and afterExecute run on the new thread.
 */
package com.telsalia.ilife.threadpool;

public class FreeThread extends Thread {

    public IFreeThreadObserver mThreadObserver;
    public Runnable mTask;

    public FreeThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
        mTask = target;
    }

    @Override
    synchronized public void start() {
        if (mThreadObserver != null) {
            mThreadObserver.onThreadStart(this, mTask);
        }
        super.start();
    }

    @Override
    public void run() {
        IFreeThreadObserver observer = mThreadObserver;
        if (observer != null) {
            observer.beforeExecute(this, mTask);
        }
        // afterExecute runs even if the task throws.
        try {
            super.run();
        } finally {
            IFreeThreadObserver afterObserver = mThreadObserver;
            if (afterObserver != null) {
                afterObserver.afterExecute(this, mTask);
            }
        }
    }

    public void setThreadObserver(IFreeThreadObserver threadObserver) {
        mThreadObserver = threadObserver;
    }

    public interface IFreeThreadObserver {
        void onThreadStart(Thread t, Runnable r);
        void beforeExecute(Thread t, Runnable r);
        void afterExecute(Thread t, Runnable r);
    }
}
