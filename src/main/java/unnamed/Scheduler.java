package unnamed;

/**
 * Runs named background tasks (the view of the host thread pool, service 4, that the home page
 * repository uses).
 */
public interface Scheduler {

    /** Runs the task on a worker thread; the name tags the thread while it runs. */
    void addTask(Runnable task, String name);
}
