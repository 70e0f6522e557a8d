/*
 * Counts down mMillisInFuture milliseconds on the main looper, calling onTick roughly every
 * mCountdownInterval with the time left, onFinish at zero and onCancel on cancel. start fixes an
 * end time and posts one message, and the handler reposts it after each tick. Pause breaks that
 * chain. Resume adds the paused span to mPauseInterval, which pushes the end later, and posts a
 * new message. All of this state is guarded by this object's monitor.
 */
package xyz.calretra.common.v2.thread.timer.cd;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

/**
 * description ：可暂停的倒计时器
 * <br>
 * 回调运行在主线程
 * 支持暂停/恢复功能
 */
public abstract class PauseAbleCountDown {

    public static final int MSG = 1;

    public boolean mPaused = false;
    public boolean mCancelled = false;
    public boolean mStarted = false;

    public long mLastPauseTime;
    /**
     * Total milliseconds spent paused since start; the handler adds it to mStopTimeInFuture when
     * it works out the time left.
     */
    public long mPauseInterval;
    public long mStopTimeInFuture;
    public final long mCountdownInterval;
    public final long mMillisInFuture;

    public PauseAbleCountDown(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        mCancelled = true;
        mStarted = false;
        mHandler.removeMessages(MSG);
        onCancel();
    }

    public final synchronized void pause() {
        // Only a running, unpaused timer pauses. Pending messages stay queued, and the handler
        // drops them while paused.
        if (mStarted && !mPaused) {
            mPaused = true;
            mLastPauseTime = SystemClock.elapsedRealtime();
        }
    }

    public final synchronized void resume() {
        if (mPaused) {
            mPaused = false;
            mPauseInterval +=
                    (SystemClock.elapsedRealtime() - mLastPauseTime);
            mHandler.removeMessages(MSG);
            // Posted with no delay, so onTick fires at once with the adjusted remaining time.
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
    }

    public final synchronized PauseAbleCountDown start() {
        if (mStarted) {
            return this;
        }

        mPauseInterval = 0L;

        mCancelled = false;
        mPaused = false;
        mStarted = true;

        // A zero or negative duration finishes at once without any tick and leaves the timer
        // restartable.
        if (mMillisInFuture <= 0) {
            mStarted = false;
            onFinish();
            return this;
        }

        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;

        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * 取消时回调
     */
    public abstract void onCancel();

    /**
     * 每间隔countdownInterval时间会回调一次，传入的是剩余的时间
     *
     * @param millisUntilFinished 剩余时间（毫秒）
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 结束时回调
     */
    public abstract void onFinish();

    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {

            synchronized (PauseAbleCountDown.this) {
                if (mCancelled) {
                    return;
                }
                if (mPaused) {
                    return;
                }
                // Example: an end time of 10000, 2000 ms paused and now at 9000 leave 3000 ms.
                final long millisLeft = mStopTimeInFuture + mPauseInterval - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    mStarted = false;
                    mPauseInterval = 0L;
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    long delay;
                    // take into account user's onTick taking time to execute
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    if (millisLeft < mCountdownInterval) {
                        // just delay until done
                        delay = millisLeft - lastTickDuration;

                        if (delay < 0) delay = 0;
                    } else {
                        delay = mCountdownInterval - lastTickDuration;

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += mCountdownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
