package unnamed;

import android.content.Intent;

/**
 * One kind of work of the task service. The callback hears of its end (with the intent's "seq"),
 * also when the work fails.
 */
public abstract class TaskHandler {

    public interface TaskCallback {
        void onComplete(int seqNo);
    }

    /** The work itself, on the calling thread. */
    protected abstract void doTask(Intent intent);

    /** Runs the work on the service's task thread. */
    public void handleTask(Intent intent, TaskCallback callback) {
        run(intent, callback);
    }

    /** Runs the work at once, on the thread that started the service. */
    public void handleTaskRightNow(Intent intent, TaskCallback callback) {
        run(intent, callback);
    }

    private void run(Intent intent, TaskCallback callback) {
        try {
            doTask(intent);
        } catch (RuntimeException e) {
            Logger.e(getClass().getSimpleName(), "task failed", e);
        } finally {
            callback.onComplete(intent.getIntExtra("seq", -1));
        }
    }
}
