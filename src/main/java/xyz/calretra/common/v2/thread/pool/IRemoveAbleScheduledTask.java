package xyz.calretra.common.v2.thread.pool;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A repeating job on its scope's scheduler that can be stopped and started again.
 */
public class IRemoveAbleScheduledTask {
    private final Runnable mCommand;
    private final String mScope;
    private ScheduledFuture<?> mFuture;

    public IRemoveAbleScheduledTask(Runnable command, String scope) {
        this.mCommand = command;
        this.mScope = scope;
    }

    protected synchronized void startScheduled(long initialDelay, long period, TimeUnit timeUnit) {
        stopScheduled();
        if (mCommand == null) {
            return;
        }
        mFuture = ScopeThreadPoolManager.getInstance().getOrCreateImplement(null, mScope)
                .scheduleAtFixedRate(mCommand, initialDelay, period, timeUnit);
    }

    protected synchronized void stopScheduled() {
        if (mFuture != null) {
            mFuture.cancel(false);
            mFuture = null;
        }
    }

    public synchronized boolean isScheduled() {
        return mFuture != null && !mFuture.isDone();
    }
}
