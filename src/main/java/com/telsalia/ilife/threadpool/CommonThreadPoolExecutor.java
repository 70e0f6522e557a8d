/*
 * A ThreadPoolExecutor that takes its threads from CommonThreadFactory and forwards its before-
 * and after-execution hooks to one optional listener. Callers install the listener with
 * setExecutorListener. Each hook runs the base hook first and then the listener, if one is set, on
 * the worker thread that runs the task.
 */
package com.telsalia.ilife.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// 自定义线程池并执行线程任务
public class CommonThreadPoolExecutor extends ThreadPoolExecutor {

    public IExecutorListener mListener = null;

    public CommonThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                    BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new CommonThreadFactory(), handler);
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        // The field is read once into a local. If another thread calls setExecutorListener(null)
        // between the null check and the call, that cannot cause a NullPointerException.
        IExecutorListener listener = mListener;
        if (listener != null) {
            listener.beforeExecute(t, r);
        }
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        IExecutorListener listener = mListener;
        if (listener != null) {
            listener.afterExecute(r, t);
        }
    }

    @Override
    public void execute(Runnable command) {
        super.execute(command);
    }

    public void setExecutorListener(IExecutorListener listener) {
        mListener = listener;
    }

    public interface IExecutorListener {
        void beforeExecute(Thread t, Runnable r);

        void afterExecute(Runnable r, Throwable t);
    }
}
