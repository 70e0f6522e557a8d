/*
 * Executor service that returns an executor for each ExecutorType. SYNC, UI and IDLE map to fixed
 * executors built in the constructor. Any other type is resolved once, first from the host
 * framework's TaskScheduleService and otherwise from a new local pool. The result is cached in
 * mTypeExecutorMap so later calls reuse it, and a shared scheduled pool with 20 core threads
 * handles delayed work.
 */
package com.mpaas.mriver.integration.proxy;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MriverExecutorService implements RVExecutorService {

    public static final String TAG = "MriverExecutorService";

    public ScheduledThreadPoolExecutor mScheduledThreadPoolExecutor;

    public Executor mUiExecutor;

    public Executor mSyncExecutor;

    public Executor mIdleExecutor;

    /**
     * Per-type cache of resolved executors. Writes happen only inside the synchronized block in
     * getExecutor.
     */
    public Map<ExecutorType, Executor> mTypeExecutorMap;

    public Handler mHandler;

    public MriverExecutorService() {
        mHandler = new Handler(Looper.getMainLooper());
        mScheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(20);
        // Runs the task inline on the calling thread, so the caller blocks until it finishes.
        mSyncExecutor = new Executor() {
            @Override
            public void execute(@NonNull Runnable command) {
                command.run();
            }
        };
        // Posts to the main-looper handler, so tasks run in order on the UI thread and never
        // inline, even when called from that thread.
        mUiExecutor = new Executor() {
            @Override
            public void execute(@NonNull Runnable command) {
                mHandler.post(command);
            }
        };
        // Single-thread pool with a queue of 40. Under the default rejection policy, a task
        // submitted while 40 are already waiting gets a RejectedExecutionException. Threads are
        // named mriver_idle_<id>, and their uncaught exceptions are logged.
        mIdleExecutor = new ThreadPoolExecutor(1, 1,
            10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(40), new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                Thread r = new Thread(runnable);
                r.setName("mriver_idle_" + r.getId());
                r.setPriority(Thread.NORM_PRIORITY);
                r.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        RVLogger.e("H5ThreadPoolFactory", "H5SingleThreadFactory catchUncaughtException " + throwable);
                    }
                });
                return r;
            }
        });
        mTypeExecutorMap = new ConcurrentHashMap<>();
    }

    /**
     * Returns null when the service is not found, which makes getExecutor fall back to a local
     * pool. NETWORK maps to the RPC schedule type, and null or unlisted types map to URGENT.
     */
    private Executor getMpaasExecutor(ExecutorType executorType) {
        TaskScheduleService scheduleService =
            (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(TaskScheduleService.class.getName());
        if (scheduleService == null) {
            RVLogger.d(TAG, "scheduleService == null");
            return null;
        }
        ThreadPoolExecutor mpaasExecutor;

        if (executorType == null || executorType.equals(ExecutorType.URGENT)) {
            mpaasExecutor = scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT);
        } else if (executorType.equals(ExecutorType.NORMAL)) {
            mpaasExecutor = scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        } else if (executorType.equals(ExecutorType.IO)) {
            mpaasExecutor = scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.IO);
        } else if (executorType.equals(ExecutorType.NETWORK)) {
            mpaasExecutor = scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.RPC);
        } else if (executorType.equals(ExecutorType.URGENT_DISPLAY)) {
            mpaasExecutor = scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT_DISPLAY);
        } else {
            // Use urgent for default
            mpaasExecutor = scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT);
        }

        RVLogger.d(TAG, "getMpaasExecutor " + mpaasExecutor.toString());

        return mpaasExecutor;
    }

    /**
     * Each call builds a new pool with 8 core threads, up to 32 threads, and extra threads that
     * stop after 3 idle seconds. With a queue of one, a task that arrives while 8 threads are busy
     * and one task waits starts another thread. Past 32 threads plus one queued task, further
     * tasks are rejected. Thread names use the type's string form, such as mriver_IO_42.
     */
    private Executor getMriverExecutor(final ExecutorType type) {
        ThreadPoolExecutor mriverExecutor = new ThreadPoolExecutor(8, 32, 3, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                String strTag = "";
                if(type != null) {
                    strTag = type.name();
                }
                Thread th = new Thread(r);
                th.setName("mriver_" + String.valueOf(type) + "_" + th.getId());
                return th;
            }
        });
        RVLogger.d(TAG, "getMriverExecutor " + mriverExecutor.toString());
        return mriverExecutor;
    }

    /**
     * Only tells whether the caller is on the main thread. Every other thread gets UNKNOW.
     */
    @Override
    public String getCurrentScheduleType() {
        if (ExecutorUtils.isMainThread()) {
            return "UI";
        } else {
            return "UNKNOW";
        }
    }

    @Override
    public ScheduledThreadPoolExecutor getScheduledExecutor() {
        return this.mScheduledThreadPoolExecutor;
    }

    @Override
    public Executor getExecutor(ExecutorType executorType) {
        // These three types skip the cache and the TaskScheduleService lookup.
        if (executorType == ExecutorType.SYNC) {
            return mSyncExecutor;
        }
        if (executorType == ExecutorType.UI) {
            return mUiExecutor;
        }

        if(executorType == ExecutorType.IDLE) {
            return mIdleExecutor;
        }

        // 从缓存取一下
        Executor executor = mTypeExecutorMap.get(executorType);
        // Double-checked lookup. The lock makes two threads that ask for the same uncached type
        // create and store only one executor.
        if(executor == null) {
            synchronized (mTypeExecutorMap) {
                executor = mTypeExecutorMap.get(executorType);
                if (executor == null) {
                    // 优先从mpaas拿线程池
                    executor = getMpaasExecutor(executorType);
                    if (executor == null) {
                        // mpaas拿不到，再从mriver自己拿一个
                        executor = getMriverExecutor(executorType);
                    }
                    mTypeExecutorMap.put(executorType, executor);
                }
            }
        }
        return executor;
    }
}
