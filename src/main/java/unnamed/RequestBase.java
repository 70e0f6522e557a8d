package unnamed;

import android.os.HandlerThread;
import android.os.Process;

import meri.service.ThreadPoolManager;

/**
 * Task executor of one component, named by its tag. It is the host thread pool handed out as
 * service 4 by ServiceCenter, so it answers to every view of that service: TaskExecutor,
 * ThreadPoolManager and Scheduler.
 */
public class RequestBase extends ThreadPoolService implements ThreadPoolManager, Scheduler {

    private final String tag;

    public RequestBase(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /** Runs the task on the pool; extra is a caller tag kept for logging and may be null. */
    public void execute(Runnable task, String name, Object extra) {
        execute(task, name);
    }

    /** Same as execute: runs the task on a worker thread named after the task. */
    public void runTask(Runnable task, String name) {
        execute(task, name);
    }

    /**
     * A new, not yet started handler thread. The priority is a java.lang.Thread priority
     * (1 to 10, 5 normal) and is turned into the matching Linux thread priority.
     */
    @Override
    public HandlerThread createHandlerThread(String name, int priority) {
        return new HandlerThread(name, toProcessPriority(priority));
    }

    /** Same as createHandlerThread. */
    public HandlerThread newHandlerThread(String name, int priority) {
        return createHandlerThread(name, priority);
    }

    private static int toProcessPriority(int javaPriority) {
        if (javaPriority >= Thread.MAX_PRIORITY) {
            return Process.THREAD_PRIORITY_URGENT_DISPLAY;
        }
        if (javaPriority > Thread.NORM_PRIORITY) {
            return Process.THREAD_PRIORITY_DISPLAY;
        }
        if (javaPriority == Thread.NORM_PRIORITY) {
            return Process.THREAD_PRIORITY_DEFAULT;
        }
        if (javaPriority <= Thread.MIN_PRIORITY) {
            return Process.THREAD_PRIORITY_LOWEST;
        }
        return Process.THREAD_PRIORITY_BACKGROUND;
    }
}
