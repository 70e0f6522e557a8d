/*
 * Runs a task on the main thread and hands its result back to the calling thread. Also finds the
 * app at the top of the app stack held by the shared proxy pool.
 */
package com.alibaba.ariver.commonability.map.api.uitls;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.commonability.map.MapSDKProxyPool;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.Stack;
import java.util.concurrent.Callable;

public class RVMapUtils {

    public static final String TAG = "RVMapUtils";

    /**
     * Mutable holder written on the main thread and read by the waiting caller. Volatile makes
     * that write visible, and callOnMain also uses the holder as its lock.
     */
    public static class Ref<V> {
        public volatile V value;
    }

    /**
     * Blocks a background caller until the posted task finishes, and a task that throws gives null
     * after logging. On the main thread the task runs inline, because waiting there for work
     * queued to that same thread would never end.
     */
    public static <V> V callOnMain(final Callable<V> task) {
        if (task == null) {
            return null;
        }
        if (ExecutorUtils.isMainThread()) {
            try {
                return task.call();
            } catch (Throwable t) {
                RVLogger.e(TAG, t);
            }
            return null;
        }
        final Ref<V> result = new Ref<V>();
        final boolean[] done = new boolean[1];
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    result.value = task.call();
                } catch (Throwable e) {
                    RVLogger.e(TAG, e);
                } finally {
                    // done is set and waiters are woken in finally, so the caller wakes even when
                    // the task throws.
                    synchronized (result) {
                        done[0] = true;
                        result.notifyAll();
                    }
                }
            }
        });
        synchronized (result) {
            try {
                // The loop checks done before each wait. This covers the task finishing before the
                // caller starts waiting, and it covers spurious wakeups. An interrupt ends the
                // wait early and returns whatever result holds, possibly null.
                while (!done[0]) {
                    result.wait();
                }
            } catch (Throwable e) {
                RVLogger.e(TAG, e);
            }
        }
        return result.value;
    }

    public static App getTopApp() {
        AppManager appManager = MapSDKProxyPool.INSTANCE.appManager.get();
        if (appManager == null) {
            return null;
        }
        Stack<App> appStack = appManager.getAppStack();
        if (appStack == null) {
            return null;
        }
        // Locks the stack itself so reading its size and its last element happen as one step. The
        // last element is the top app, and an empty stack yields null.
        synchronized (appStack) {
            return appStack.size() == 0 ? null : appStack.lastElement();
        }
    }

    public static String getTopAppId() {
        App topApp = getTopApp();
        if (topApp != null) {
            return topApp.getAppId();
        }
        return null;
    }

}
