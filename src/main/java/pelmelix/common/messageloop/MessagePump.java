/*
 * Drives a MessageLoop on the looper thread: each pass runs regular work, then at most one due
 * delayed task, then one idle task if neither did anything. If nothing ran and nothing is pending,
 * it sleeps on a semaphore until a post releases a permit or the earliest delay time arrives. quit
 * sets the stop flags and wakes the loop, which breaks out after its current step.
 */
package pelmelix.common.messageloop;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 消息泵，管理消息循环
 */
public class MessagePump implements IMessagePump {

    /** Stop or not*/
    private volatile boolean mStop;
    /** Set by quit and kept until the running loop has ended */
    private volatile boolean mQuitRequested;
    /**
     * Earliest delay run time, written by scheduleDelayWork and doDelayWork and read to choose how
     * long to sleep; 0 means wait without a timeout.
     */
    private AtomicLong mDelayWorkTimeRef = new AtomicLong();
    
    private Semaphore mSemaphore;
    
    /** 构造方法*/
    public MessagePump() {
        mSemaphore = new Semaphore(0);
    }

    @Override
    public void scheduleWork() {
        mSemaphore.release();
    }

    @Override
    public void scheduleDelayWork(long time) {
        mDelayWorkTimeRef.set(time);
    }

    @Override
    public void quit() {
        mQuitRequested = true;
        mStop = true;
        scheduleWork();
    }
    
    @Override
    public boolean isStop() {
        return mStop;
    }

    @Override
    public void run(MessageLoop endpoint) {
        // A quit made before run began is kept in mQuitRequested, so the loop exits after its
        // first doWork and the request is not lost.
        mStop = mQuitRequested;

        do {
            boolean didWork = endpoint.doWork();
            if(mStop) break;
            
            didWork |= endpoint.doDelayWork(mDelayWorkTimeRef);
            if(mStop) break;

            if (didWork || endpoint.doIdleWork()){
                continue;
            }
            
            if(endpoint.hasTask()){
                continue;
            }
            
    
            long curTime = System.currentTimeMillis();
            // Example: wake time 5000 and now 4800 wait up to 200 ms; a past or zero wake time
            // waits for a permit with no limit.
            long delayTime = mDelayWorkTimeRef.get() - curTime;
            try {
                if(delayTime>0){
                    mSemaphore.tryAcquire(delayTime, TimeUnit.MILLISECONDS);
                }else{
                    mSemaphore.acquire();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } while (true);
        // Clears the request so a later restart runs normally, and leaves mStop set so posts see
        // the pump as stopped.
        mQuitRequested = false;
        mStop = true;
    }
}
