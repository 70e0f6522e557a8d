/*
 * Static entry points that prefix a caller-supplied name with a fixed tag and pass the task or
 * thread request to the CommonThreadPoolManager singleton, so each name handed over from here
 * starts with the same tag.
 */
package com.telsalia.ilife.threadpool;

import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CThreadUtils {
    public static final String THREAD_NAME_TAG = "com.telsalia.ilife";

    /**
     * Joins the prefix with no separator, so "worker" becomes "com.telsalia.ilifeworker".
     */
    public static String getThreadName(String name) {
        return THREAD_NAME_TAG + name;
    }

    /**
     * 如：HandlerThread
     */
    @Deprecated
    public static HandlerThread newFreeHandlerThread(@NonNull String name, int java_thread_priority) {
        return CommonThreadPoolManager.getInstance().newFreeHandlerThread(getThreadName(name), java_thread_priority);
    }

    @Deprecated
    public static HandlerThread newFreeHandlerThread(@NonNull String name) {
        // Passes priority 0 to the manager's two-argument overload, so this form differs from the
        // one above only in that fixed priority.
        return CommonThreadPoolManager.getInstance().newFreeHandlerThread(getThreadName(name), 0);
    }

    public static void addTask(@NonNull Runnable task, @NonNull String name) {
        CommonThreadPoolManager.getInstance().addTask(task, getThreadName(name));
    }

    public static void addUrgentTask(@NonNull Runnable task, @NonNull String name) {
        CommonThreadPoolManager.getInstance().addUrgentTask(task, getThreadName(name));
    }

    /**
     * The context may be null and is forwarded as is, next to the tagged name.
     */
    public static void addWeakTask(@NonNull Runnable task, @NonNull String name, @Nullable Object context) {
        CommonThreadPoolManager.getInstance().addWeakTask(task, getThreadName(name), context);
    }
}
