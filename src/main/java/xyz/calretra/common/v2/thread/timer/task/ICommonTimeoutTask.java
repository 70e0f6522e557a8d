/*
 * Runs onScheduleTimeout once, mTimeoutMillion milliseconds after startCountDown, on a
 * java.util.Timer background thread. Each schedule call first tears down any earlier Timer, so a
 * task has at most one pending run. cancelCountDown stops both the task and its Timer thread.
 */
package xyz.calretra.common.v2.thread.timer.task;

import java.util.Timer;
import java.util.TimerTask;

/**
 * description ：超时任务
 */
public abstract class ICommonTimeoutTask {
    public final InnerTimerTask mTimer;
    public final long mTimeoutMillion;

    public ICommonTimeoutTask(long timeoutMillion) {
        mTimeoutMillion = timeoutMillion;
        mTimer = new InnerTimerTask();
    }

    public void cancelCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void startCountDown() {
        if (mTimer != null) {
            mTimer.schedule(mTimeoutMillion);
        }
    }

    public abstract void onScheduleTimeout();

    public final class InnerTimerTask implements IBaseTimerTask {
        public Timer mTimer;

        public TimerTask mTask;

        private boolean mOneShot;

        private InnerTimerTask() {
        }

        private void resetTimer() {
            cancel();
            mTimer = new Timer();
            // Captured locally so the task cancels its own Timer even after mTimer has been
            // replaced or cleared.
            final Timer timer = mTimer;
            mTask = new TimerTask() {
                @Override
                public void run() {
                    onScheduleTimeout();
                    if (mOneShot) {
                        // A one-shot task is done, so let the Timer's thread end.
                        timer.cancel();
                    }
                }
            };
        }

        @Override
        public void cancel() {
            if (mTask != null) {
                mTask.cancel();
            }
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
            }

            // Clearing both fields makes the next schedule build a fresh Timer, since a cancelled
            // java.util.Timer rejects new tasks.
            mTimer = null;
            mTask = null;
        }

        @Override
        public void schedule(long delay) {
            resetTimer();
            // Set after resetTimer and read when the task runs, so a one-shot run ends its Timer
            // thread while a periodic run keeps it alive.
            mOneShot = true;
            if (mTimer != null) {
                mTimer.schedule(mTask, delay);
            }
        }

        @Override
        public void schedule(long delay, long period) {
            resetTimer();
            mOneShot = false;
            if (mTimer != null) {
                mTimer.schedule(mTask, delay, period);
            }
        }
    }
}
