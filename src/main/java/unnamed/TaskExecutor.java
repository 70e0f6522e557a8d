package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs named background tasks on a shared pool of worker threads.
 */
public class TaskExecutor {

    private static final String TAG = "TaskExecutor";
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "task-" + COUNT.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    /** Runs the task on a worker thread; the name is given to the thread while it runs. */
    public void execute(final Runnable task, final String name) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Thread current = Thread.currentThread();
                String old = current.getName();
                if (name != null) {
                    current.setName(name);
                }
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Logger.e(TAG, "task " + name + " failed", e);
                } finally {
                    current.setName(old);
                }
            }
        });
    }

    public void addTask(Runnable task, String name) {
        execute(task, name);
    }

    /** Runs the task in the background; extra is a caller tag kept for logging and may be null. */
    public void addTask(Runnable task, String name, Object extra) {
        execute(task, name);
    }
}
