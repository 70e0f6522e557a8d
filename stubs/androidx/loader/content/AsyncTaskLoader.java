// Stand-in for AndroidX AsyncTaskLoader (not served here): runs loadInBackground on a worker thread and delivers on the main thread.
package androidx.loader.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class AsyncTaskLoader<D> extends Loader<D> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Task mTask;

    private final class Task implements Runnable {
        volatile boolean cancelled;
        Future<?> future;

        @Override
        public void run() {
            D result = null;
            Throwable error = null;
            try {
                if (!cancelled) result = onLoadInBackground();
            } catch (Throwable t) {
                error = t;
            }
            final D data = result;
            final Throwable failure = error;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (failure instanceof RuntimeException && !cancelled) throw (RuntimeException) failure;
                    finish(Task.this, data);
                }
            });
        }
    }

    public AsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        cancelLoad();
        mTask = new Task();
        mTask.future = EXECUTOR.submit(mTask);
    }

    @Override
    protected boolean onCancelLoad() {
        if (mTask == null) return false;
        mTask.cancelled = true;
        if (mTask.future != null) mTask.future.cancel(false);
        Task t = mTask;
        mTask = null;
        cancelLoadInBackground();
        return t != null;
    }

    private void finish(Task task, D data) {
        if (task.cancelled || mTask != task) {
            onCanceled(data);
            return;
        }
        mTask = null;
        if (isAbandoned()) {
            onCanceled(data);
        } else {
            commitContentChanged();
            deliverResult(data);
        }
    }

    public void onCanceled(D data) {
    }

    public abstract D loadInBackground();

    protected D onLoadInBackground() {
        return loadInBackground();
    }

    public void cancelLoadInBackground() {
    }

    public boolean isLoadInBackgroundCanceled() {
        return mTask != null && mTask.cancelled;
    }
}
