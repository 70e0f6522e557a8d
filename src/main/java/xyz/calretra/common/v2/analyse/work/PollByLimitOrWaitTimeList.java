/*
 * A copy-on-write list that hands its whole content to a listener and empties itself when its size
 * reaches a limit or when a wait timer times out. The timer starts on the add into an empty list.
 * Both paths poll under the list's own monitor, so the listener runs while that lock is held.
 */
package xyz.calretra.common.v2.analyse.work;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import xyz.calretra.common.v2.persistent.db.IBaseDatabaseModel;
import xyz.calretra.common.v2.thread.timer.task.ICommonTimeoutTask;

/**
 * 在达到顶峰后会清空自身内容+集合中途新增进来的数量，并返回集合
 * 会在首次增加数据后，启动定时器
 * 会在达到顶峰后，停止定时器
 * 会在定时器回调时，返回数据后, 停止定时器
 */
public final class PollByLimitOrWaitTimeList<E extends IBaseDatabaseModel> extends CopyOnWriteArrayList<E> {

    public final int mLimit;
    public PollListener<E> mPollListener;
    public final QueueMaxWaitTimer queueMaxWaitTimer;

    public PollByLimitOrWaitTimeList(int limit, long waitTime) {
        // A limit below 1 is raised to 1, which makes every add poll at once.
        this.mLimit = limit <= 0 ? 1 : limit;
        this.queueMaxWaitTimer = new QueueMaxWaitTimer(waitTime);
    }

    public void setSizeListener(PollListener<E> listener) {
        this.mPollListener = listener;
    }

    @Override
    public boolean add(E model) {
        synchronized (this) {
            boolean isFlagSuccess = super.add(model);
            // Example with limit 3: adding a starts the timer, b waits, and c reaches 3, which
            // cancels the timer and polls [a,b,c]. The next add restarts the timer.
            if (isFlagSuccess && size() == 1){
                queueMaxWaitTimer.startCountDown();
            }

            if (isFlagSuccess && size() == mLimit) {
                pollByTimeUpOrLimit();
            }
            return isFlagSuccess;
        }
    }

    private void pollByTimeUpOrLimit(){
        //剩余未轮询的事件直接上报
        queueMaxWaitTimer.cancelCountDown();
        List<E> pollList = poll();
        callbackPoll(pollList);
    }

    private void callbackPoll(List<E> pollList) {
        if (mPollListener != null){
            mPollListener.onListPoll(pollList);
        }
    }

    /**
     * Copies before clearing, so the list handed to the listener is not touched by later adds.
     */
    private List<E> poll() {
        synchronized (this) {
            //集合指针不应该发生变化
            List<E> pollList = new ArrayList<>(this);
            this.clear();
            return pollList;
        }
    }

    public class QueueMaxWaitTimer extends ICommonTimeoutTask{

        public QueueMaxWaitTimer(long waitTime) {
            super(waitTime);
        }

        @Override
        public void onScheduleTimeout() {
            // Takes the same lock as add, so a timeout cannot poll in the middle of an add.
            synchronized (PollByLimitOrWaitTimeList.this) {
                pollByTimeUpOrLimit();
            }
        }
    }


    public interface PollListener<E extends IBaseDatabaseModel>{
        void onListPoll(List<E> pollList);
    }

}
