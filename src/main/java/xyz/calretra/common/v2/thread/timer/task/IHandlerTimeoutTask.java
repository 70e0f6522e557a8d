/*
 * Moves the timeout callback off the Timer thread. onScheduleTimeout posts SCHEDULE_TIMEOUT_MSG to
 * a TimeoutHandler, which calls handleMessageExecute and then cancels the countdown. Cancelling
 * also removes a timeout message that is still waiting in the queue.
 */
package xyz.calretra.common.v2.thread.timer.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import xyz.calretra.common.v2.handle.WeakReferenceHandler;

/**
 * description ：
 * 超时任务
 */
public abstract class IHandlerTimeoutTask extends ICommonTimeoutTask {

    public final Handler mTaskHandler;
    public static final int SCHEDULE_TIMEOUT_MSG = 1001;
    public static final int TIMEOUT_INIT_CONFIG = 10000;
    public static final int TIMEOUT_REQUEST_AD_DEFAULT = 10000;

    public IHandlerTimeoutTask(Context context, long timeoutMillion) {
        super(timeoutMillion);

        mTaskHandler = new TimeoutHandler(context, this);
    }

    public static class TimeoutHandler extends WeakReferenceHandler {
        public final IHandlerTimeoutTask task;

        @Override
        public void scopeHandleMessage(Message msg) {
            if (msg != null && msg.what == SCHEDULE_TIMEOUT_MSG && this.task != null) {
                // The callback runs before cancelCountDown, which removes any further queued
                // timeout message and shuts down the Timer.
                task.handleMessageExecute();
                task.cancelCountDown();
            }
        }

        private TimeoutHandler(Context context, IHandlerTimeoutTask task) {
            super(context);
            this.task = task;
        }
    }


    @Override
    public void cancelCountDown() {
        if (this.mTaskHandler != null && this.mTaskHandler.hasMessages(SCHEDULE_TIMEOUT_MSG)) {
            this.mTaskHandler.removeMessages(SCHEDULE_TIMEOUT_MSG);
        }

        super.cancelCountDown();
    }

    @Override
    public void onScheduleTimeout() {
        // Called on the Timer thread; sendEmptyMessage hands the work over to the handler's looper
        // thread.
        this.mTaskHandler.sendEmptyMessage(SCHEDULE_TIMEOUT_MSG);
    }

    public abstract void handleMessageExecute();
}
