package com.alipay.mobile.beehive.utils;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

/**
 * Runnable task utilities
 */
public class RunnableUtils {

    public static Handler mainHandler = new Handler(Looper.getMainLooper()); // main thread handler

    public static TaskScheduleService scheduleService; // schedule service

    /**
     * Runs inline when already on the main looper, so the task finishes before this returns; from
     * any other thread it is posted and runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * ensure task schedule service instance
     */
    public static void ensureScheduleService() {
        // Looked up once on first use and kept in the static field for later calls.
        if (scheduleService == null) {
            scheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
        }
    }

    /**
     * execute the task with high priority
     *
     * @param runnable task
     */
    public static void executeUrgent(Runnable runnable) {
        // Must come first because scheduleService stays null until the first lookup.
        ensureScheduleService();
        scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(runnable);
    }

    private static final java.util.concurrent.ExecutorService orderedExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();

    /**
     * Runs the task off the main thread; tasks run one at a time in submission order.
     */
    public static void execute(Runnable runnable, String orderKey) {
        orderedExecutor.execute(runnable);
    }

    /**
     * Posts the task to the main thread.
     */
    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void noop() {
    }
}
