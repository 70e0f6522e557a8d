package pelmelix.common.messageloop;

/**
 * A queue of tasks run one after another on its own thread.
 */
public interface IMessageLoop {

    void setTaskHandler(TaskHandler handler);

    TaskHandler getTaskHandler();

    /** Starts the loop thread if it is not running. */
    void run();

    void quit();

    /** Queues the task; returns its handle. */
    int postTask(ITask task);

    /** Queues the task to run after the delay; returns its handle. */
    int postDelayTask(ITask task, long delayMillis);

    int getTaskCount();
}
