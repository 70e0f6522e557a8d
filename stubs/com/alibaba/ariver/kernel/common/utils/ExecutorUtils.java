// Stand-in for the Ariver container core (host runtime, not rebuilt): thread helpers over RVExecutorService.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ExecutorUtils {
    private static Handler sMainHandler;
    private static ScheduledThreadPoolExecutor sFallbackScheduled;
    private static Executor sFallback;

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    private static RVExecutorService service() {
        return RVProxy.get(null, RVExecutorService.class, true);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    public static void runOnMain(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeOnMain(Runnable runnable) {
        mainHandler().removeCallbacks(runnable);
    }

    public static synchronized ScheduledThreadPoolExecutor getScheduledExecutor() {
        RVExecutorService service = service();
        if (service != null && service.getScheduledExecutor() != null) {
            return service.getScheduledExecutor();
        }
        if (sFallbackScheduled == null) {
            sFallbackScheduled = new ScheduledThreadPoolExecutor(2);
        }
        return sFallbackScheduled;
    }

    public static String getCurrentScheduleType() {
        RVExecutorService service = service();
        return service == null ? null : service.getCurrentScheduleType();
    }

    public static Executor getExecutor(ExecutorType type) {
        RVExecutorService service = service();
        Executor executor = service == null ? null : service.getExecutor(type);
        if (executor != null) {
            return executor;
        }
        if (type == ExecutorType.UI) {
            return ExecutorUtils::runOnMain;
        }
        synchronized (ExecutorUtils.class) {
            if (sFallback == null) {
                sFallback = Executors.newCachedThreadPool();
            }
            return sFallback;
        }
    }

    public static void execute(ExecutorType type, Runnable runnable) {
        getExecutor(type).execute(runnable);
    }

    public static void runNotOnMain(ExecutorType type, Runnable runnable) {
        if (isMainThread()) {
            execute(type, runnable);
        } else {
            runnable.run();
        }
    }
}
