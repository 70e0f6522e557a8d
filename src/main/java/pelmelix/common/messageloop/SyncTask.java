/*
 * Task whose poster blocks until the looper has run it: run stores the result of doTask and
 * releases a semaphore that starts with no permits. sendToTarget posts the task and then acquires
 * that semaphore. cancel also releases it, so the waiter wakes without a result, and an
 * interrupted wait stores getErrorData instead.
 */
package pelmelix.common.messageloop;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import unnamed.Logger;

/**
 * 同步消息：
 * 继承该类后，实现doTask()方法
 * @param <T> 消息返回类型
 */
public abstract class SyncTask<T> extends AsyncTask {

    /**
     * Written on the looper thread in run and read by the poster after acquire; the semaphore
     * release and acquire make the write visible to the reader.
     */
    private T mData;
    private final Semaphore mLock = new Semaphore(0);

    /** 获取消息处理过后返回的结果 */
    public final T getData() {
        return mData;
    }

    @Override
    public final void run() {
        try {
            mData = doTask();
        } finally {
            // Released in finally so the waiter wakes even when doTask throws; mData then keeps
            // its earlier value.
            mLock.release();
        }
    }

    /** 实现该方法执行消息 */
    public abstract T doTask();

    /** 等待结果被中断时，返回默认结果 */
    public abstract T getErrorData();

    @Override
    public boolean cancel() {
        // The permit is released whether or not the cancel took effect, so a blocked sendToTarget
        // is woken either way.
        boolean ret = super.cancel();
        mLock.release();
        return ret;
    }

    /**
     * 发送消息到消息loop，会阻塞当前线程，直到获取消息的处理结果
     * @param looper 待发送的消息loop
     */
    public final void sendToTarget(IMessageLoop looper) {
        sendToTarget(looper, 0);
    }

    /**
     * 发送消息到消息loop，会阻塞当前线程，直到获取消息的处理结果。
     * @param looper 待发送的消息loop
     * @param timeOutMillis timeout的时间，超时后继续等待
     */
    public final void sendToTarget(IMessageLoop looper, long timeOutMillis) {
        // Posting comes before the wait, so the looper may already have released the permit when
        // acquire runs.
        looper.postTask(this);
        try {
            if (timeOutMillis > 0) {
                // When the timeout passes, the code waits again with no limit, so the call still
                // returns only after run or cancel releases.
                if (!mLock.tryAcquire(timeOutMillis, TimeUnit.MILLISECONDS)) {
                    mLock.acquire();
                }
            } else {
                mLock.acquire();
            }
        } catch (InterruptedException e) {
            // Only an interrupt ends the wait early, and the fallback value then replaces any
            // result.
            mData = getErrorData();
            Logger.e("synctask", e);
        }
    }

    /**
     * 发送延时消息到目标消息loop，会阻塞当前线程，直到获取消息的处理结果。
     * @param looper 待发送的消息loop
     * @param delayMillis 延时delayMillis发送
     */
    public final void delaySendToTarget(IMessageLoop looper, long delayMillis) {
        delaySendToTarget(looper, delayMillis, 0);
    }

    /**
     * 发送延时消息到目标消息loop，会阻塞当前线程，直到获取消息的处理结果。
     * @param looper 待发送的消息loop
     * @param delayMillis 延时delayMillis发送
     * @param timeOutMillis timeout的时间，超时后继续等待
     */
    public final void delaySendToTarget(IMessageLoop looper, long delayMillis, long timeOutMillis) {
        // The delay is set by postDelayTask; the wait that follows matches sendToTarget.
        looper.postDelayTask(this, delayMillis);
        try {
            if (timeOutMillis > 0) {
                if (!mLock.tryAcquire(timeOutMillis, TimeUnit.MILLISECONDS)) {
                    mLock.acquire();
                }
            } else {
                mLock.acquire();
            }
        } catch (InterruptedException e) {
            mData = getErrorData();
            Logger.e("synctask", e);
        }
    }
}
