package xyz.calretra.common.v2.thread.timer.task;

public interface IBaseTimerTask {
    void cancel();

    void schedule(long delay);

    void schedule(long delay, long period);
}
