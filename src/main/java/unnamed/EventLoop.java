package unnamed;

import java.util.ArrayDeque;

/**
 * A queue of tasks run one by one by the thread that owns the loop.
 */
public abstract class EventLoop {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public void dispatch(Runnable task) {
        synchronized (queue) {
            queue.addLast(task);
        }
    }

    /**
     * Delay in milliseconds until the next task is due: 0 when one is queued, Long.MAX_VALUE when
     * the queue is empty.
     */
    public long nextTime() {
        synchronized (queue) {
            return queue.isEmpty() ? Long.MAX_VALUE : 0L;
        }
    }

    /**
     * Runs one queued task, if any, and returns the delay until the next one.
     */
    public long processNextEvent() {
        Runnable task;
        synchronized (queue) {
            task = queue.pollFirst();
        }
        if (task != null) {
            task.run();
        }
        return nextTime();
    }
}
