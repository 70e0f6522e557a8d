package pelmelix.common.messageloop;

/**
 * A unit of work posted to a {@link IMessageLoop}.
 */
public interface ITask extends Runnable {

    /** Statistics of one run, filled in by the loop. */
    class TaskInfo {
        public String queueName;
        /** Wall-clock milliseconds the run took. */
        public long usedTime;
        /** Thread CPU milliseconds the run took. */
        public long cpuTime;
    }

    String getName();

    /** 1 urgent, 0 normal, -1 idle (runs when nothing else is pending). */
    int getPriority();

    /** Absolute wall-clock time before which the task does not run; 0 for no delay. */
    long getDelayRunTime();

    void setDelayRunTime(long delayRunTime);

    boolean cancel();

    boolean isCancel();

    void setHandle(int handle);

    int getHandle();

    void onFinish();

    void onTimeout();

    void setIsRunning(boolean isRunning);

    TaskInfo getTaskInfo();
}
