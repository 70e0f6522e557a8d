/*
 * Implements ExecutorService without owning any threads. Each call is handed to the shared
 * ThreadPoolExecutor from CommonThreadPoolManager, except execute, which queues work through
 * CThreadUtils.addTask under the "okhttp" label. Most methods log their arguments or result with
 * CRGTLog before returning the pool's answer. Because the pool is shared, shutdown and shutdownNow
 * only log, and every status query reports the state of that shared pool.
 */
package com.telsalia.android.http.executor;

import com.telsalia.ilife.threadpool.CThreadUtils;
import com.telsalia.ilife.threadpool.CommonThreadPoolManager;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DispatcherExecutorService implements ExecutorService {
    public static final String TAG = "DispatcherExecutorService";
    public DispatcherExecutorService() {

    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        // Blocks until the shared pool terminates or the timeout runs out. Calling shutdown here
        // never starts termination, so the pool must be shut down by its owner for this to return
        // true.
        boolean result = CommonThreadPoolManager.getInstance().getThreadPoolExecutor().awaitTermination(timeout, unit);
        CRGTLog.i(TAG,"awaitTermination invoke and result is"+result);
        return result;

    }

    @Override
    public void execute(Runnable command) { //正常情况下走这一个
        // A null command is dropped silently instead of raising NullPointerException, unlike the
        // submit methods.
        if (command != null) {
            // Plain Runnables take a different route from submit, going through CThreadUtils
            // rather than straight into the pool's executor.
            CThreadUtils.addTask(command,"okhttp");
        }
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        // The whole collection is turned into a string before the tasks are handed over, so a
        // large batch produces a long log line.
        CRGTLog.i(TAG,"invokeAll Callables invoke and tasks is"+tasks.toString());
        return CommonThreadPoolManager.getInstance().getThreadPoolExecutor().invokeAll(tasks);

    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
            throws ExecutionException, InterruptedException {
        CRGTLog.i(TAG,"invokeAny Callables invoke and tasks is"+tasks.toString());
        // Returns the result of one task that completes without throwing; per the ExecutorService
        // contract, the others are cancelled.
        return CommonThreadPoolManager.getInstance().getThreadPoolExecutor().invokeAny(tasks);
    }

    @Override
    public boolean isShutdown() {
        // Reports the shared pool's flag, which shutdown here never changes.
        boolean flag = CommonThreadPoolManager.getInstance().getThreadPoolExecutor().isShutdown();
        CRGTLog.i(TAG,"isShutdown invoke and result is"+flag);
        return flag;
    }

    @Override
    public boolean isTerminated() {
        boolean flag = CommonThreadPoolManager.getInstance().getThreadPoolExecutor().isTerminated();
        CRGTLog.i(TAG,"isTerminated invoke and result is"+flag);
        return flag;
    }

    /**
     *  poolExecutor 不能shutdown
     */
    @Override
    public void shutdown() {
        // Only logs, so tasks that were already queued keep running and new tasks are still
        // accepted.
        CRGTLog.i(TAG,"shutdown invoke");
    }

    @Override
    public List<Runnable> shutdownNow() {
        CRGTLog.i(TAG,"shutdownNow invoke");
        // Returns null rather than a list of pending tasks, and cancels nothing, so callers must
        // not iterate the result.
        return null;
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        CRGTLog.i(TAG,"submit Callable invoke and task is"+task.toString());
        // Task toString is called for the log before delegation, so a null task fails here.
        return CommonThreadPoolManager.getInstance().getThreadPoolExecutor().submit(task);
    }
    @Override
    public Future<?> submit(Runnable task) {
        CRGTLog.i(TAG,"submit Runnable invoke and task is"+task.toString());
        return CommonThreadPoolManager.getInstance().getThreadPoolExecutor().submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        CRGTLog.i(TAG,"submit Runnable invoke and task is"+task.toString()+"  result is"+result);
        return CommonThreadPoolManager.getInstance().getThreadPoolExecutor().submit(task, result);
    }
    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks,
                                         long timeout, TimeUnit unit) throws InterruptedException {
        CRGTLog.i(TAG,"invokeAll Callables invoke and tasks is"+tasks.toString()+"  timeout is"+timeout);
        // The timeout applies to the whole batch; tasks that have not finished when it expires are
        // cancelled by the pool.
        return CommonThreadPoolManager.getInstance().getThreadPoolExecutor().invokeAll(tasks,timeout,unit);
    }
    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks,
                           long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        CRGTLog.i(TAG,"invokeAny Callables invoke and tasks is"+tasks.toString()+"  timeout is"+timeout);
        return CommonThreadPoolManager.getInstance().getThreadPoolExecutor().invokeAny(tasks,timeout,unit);
    }
}
