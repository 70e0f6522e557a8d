// Stand-in for Alibaba Alpha (start-up task graph library, not served here): one start-up task.
package com.alibaba.android.alpha;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A named unit of start-up work. A task runs either on the main thread or on the shared
 * background worker; when it is done, its finish listeners are told and the given continuation
 * runs.
 */
public abstract class Task {

    public interface OnTaskFinishListener {
        void onTaskFinish(String taskName);
    }

    private static final String TAG = "AlphaTask";
    private static ExecutorService sWorker;
    private static Handler sMainHandler;

    private final String mName;
    private final boolean mInUiThread;
    private final List<OnTaskFinishListener> mFinishListeners = new ArrayList<>();
    private long mExecuteTime;

    public Task(String name) {
        this(name, false);
    }

    public Task(String name, boolean isInUiThread) {
        mName = name;
        mInUiThread = isInUiThread;
    }

    /** The work of this task. */
    public abstract void run();

    public String getName() {
        return mName;
    }

    public boolean isInUiThread() {
        return mInUiThread;
    }

    /** Milliseconds the last execution took. */
    public long getExecuteTime() {
        return mExecuteTime;
    }

    public void addOnTaskFinishListener(OnTaskFinishListener listener) {
        if (listener != null && !mFinishListeners.contains(listener)) {
            mFinishListeners.add(listener);
        }
    }

    /**
     * Runs this task on its thread, then calls {@code onDone} (on the same thread). A failing task
     * is logged and counts as finished, so the tasks after it still run.
     */
    void execute(final Runnable onDone) {
        Runnable body = new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.uptimeMillis();
                try {
                    performRun(new Runnable() {
                        @Override
                        public void run() {
                            mExecuteTime = SystemClock.uptimeMillis() - start;
                            notifyFinished();
                            if (onDone != null) {
                                onDone.run();
                            }
                        }
                    });
                } catch (RuntimeException e) {
                    Log.e(TAG, "task " + mName + " failed", e);
                    mExecuteTime = SystemClock.uptimeMillis() - start;
                    notifyFinished();
                    if (onDone != null) {
                        onDone.run();
                    }
                }
            }
        };
        if (mInUiThread) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                body.run();
            } else {
                mainHandler().post(body);
            }
        } else {
            worker().execute(body);
        }
    }

    /** Does the work and then calls {@code finished}; a project overrides this to chain children. */
    void performRun(Runnable finished) {
        run();
        finished.run();
    }

    private void notifyFinished() {
        for (OnTaskFinishListener listener : new ArrayList<>(mFinishListeners)) {
            listener.onTaskFinish(mName);
        }
    }

    static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    static synchronized ExecutorService worker() {
        if (sWorker == null) {
            sWorker = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "alpha-task");
                t.setDaemon(true);
                return t;
            });
        }
        return sWorker;
    }
}
