package pelmelix.common.messageloop;

/**
 * Drives a message loop on its thread: sleeps until work is scheduled and runs the loop's queues.
 */
public interface IMessagePump {

    /** Wakes the pump for new work. */
    void scheduleWork();

    /** Sets the absolute wall-clock time of the next delayed task. */
    void scheduleDelayWork(long time);

    void quit();

    boolean isStop();

    /** Runs the loop's work until quit; called on the loop's thread. */
    void run(MessageLoop endpoint);
}
