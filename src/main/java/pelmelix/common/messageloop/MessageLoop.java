/*
 * Runs tasks one at a time on a lazily started looper thread, which hands itself to the pump; the
 * pump calls doWork, doDelayWork and doIdleWork in turn. Posters on any thread add tasks to an
 * urgent or incoming list under a lock. doWork swaps a whole pending list into the work list, runs
 * ready tasks and parks delayed ones in a time-sorted list, while idle-priority tasks wait for a
 * pass with nothing else to do. The work, delay and idle lists are changed only from the do
 * methods the pump calls. Each run fills the task's TaskInfo and reports it to the observer, and a
 * post that finds one task running past the timeout logs the looper stack and interrupts that
 * thread.
 */
package pelmelix.common.messageloop;

import android.os.Debug;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.Logger;

/**
 * 消息队列
 */
public class MessageLoop implements IMessageLoop {
    /**
     * Called on the looper thread after each task that has a TaskInfo, once queue name, wall time
     * and CPU time are filled in.
     */
    public interface ILooperObserver {
        void afterTaskExecute(ITask.TaskInfo taskInfo);
    }

    private IMessagePump mPump;

    /**
     * Both pending lists are guarded by mIncomingQueueLock because posters on any thread append to
     * them.
     */
    private LinkedList<ITask> mUrgentQueue = new LinkedList<ITask>();
    private LinkedList<ITask> mIncomingQueue = new LinkedList<ITask>();

    /**
     * Filled by swapping with a whole pending list in reloadWorkQueue, so it holds one batch at a
     * time.
     */
    private LinkedList<ITask> mWorkQueue = new LinkedList<ITask>();
    /**
     * Sorted by ascending delay run time; a new task goes after any with an equal time.
     */
    private LinkedList<ITask> mDelayWorkQueue = new LinkedList<ITask>();
    /**
     * Priority -1 tasks whose turn came; one is run per pass, only when the pass did no other
     * work.
     */
    private LinkedList<ITask> mIdleQueue = new LinkedList<ITask>();

    private final Object mIncomingQueueLock = new Object();
    /**
     * Milliseconds one task may run before the next post logs the looper stack and interrupts it;
     * 60 s by default.
     */
    private int mTimeOut = 60 * 1000;
    private int mTimeOutStrategy = 0;
    private ILooperObserver mLooperObserver;

    /**
     * Start time of the running task, or 0 between tasks; addToInComingQueue reads it to spot a
     * task that runs too long.
     */
    private long mLastRunTime;
    /** 是否输出log */
    public static final boolean WITH_LOG = false;
    private String mThreadName;
    private Thread mLooperThread;
    /**
     * Set by quit to the thread being stopped; a later post restarts the loop only when
     * mLooperThread still equals it.
     */
    private volatile Thread mQuitThread;
    public static final String TAG = "MessageLoop";
    private static final String TAG_PERFORMANCE = "messageLoop_performance";
    /**
     * Set once the looper thread starts and cleared by that thread when pump.run returns, so a
     * later post can start a new one.
     */
    private boolean mStarted;
    private TaskHandler mTaskHandler;

    /**
     * 构造消息队列
     * @param threadName 执行消息队列的线程名
     * @param messagePump 消息泵
     */
    public MessageLoop(String threadName, IMessagePump messagePump) {
        mThreadName = threadName;
        if (null == mThreadName)
            mThreadName = "unknown_message_loop";
        mPump = messagePump;
    }

    /**
     * 设置taskHandler
     * @param handler taskHandler
     */
    @Override
    public void setTaskHandler(TaskHandler handler) {
        mTaskHandler = handler;
    }

    /**
     * 获取taskHandler
     * @return taskHandler
     */
    @Override
    public TaskHandler getTaskHandler() {
        return mTaskHandler;
    }

    /** 
     * 设置Looper的timeout时间
     * @param timeout 单位：毫秒
     */
    public void setLooperTimeOut(int timeout) {
        if (timeout > 0) mTimeOut = timeout;
    }

    /** 
     * 设置Looper的timeout策略
     * @param strategy 待实现
     */
    public void setLooperTimeOutStrategy(int strategy) {
        mTimeOutStrategy = strategy;
    }

    /**
     * 设置Looper的Observer
     * @param observer Looper的Observer
     */
    public void setLooperObserver(ILooperObserver observer) {
        mLooperObserver = observer;
    }

    /**
     * 获取消息队列的名称
     * @return 消息队列的名称
     */
    public String getName() {
        return mThreadName;
    }

    /**
     * Keeps refilling and draining until both pending lists are empty, and returns true if any
     * batch was taken, even when every task in it was delayed or cancelled.
     */
    boolean doWork() {
        boolean didWork = false;
        for (;;) {
            reloadWorkQueue();

            // reloadWorkQueue takes the urgent list before the incoming one, so urgent batches run
            // ahead of queued normal tasks.
            if (mWorkQueue.isEmpty()) {
                break;
            }
            for (;;) {
                ITask pendingTask = mWorkQueue.poll();
                if (pendingTask == null) {
                    break;
                }
                // Any positive time means the task goes through the delay list, even one already
                // due; doDelayWork then runs it on this or a later pass. Example: posted at 10000
                // with delay 500, time 10500, parked.
                if (pendingTask.getDelayRunTime() > 0) {
                    addToDelayWorkQueue(pendingTask);
                    // The pump holds only one wake time, so it is set to the earliest parked
                    // task's time.
                    mPump.scheduleDelayWork(mDelayWorkQueue.peek().getDelayRunTime());
                } else {
                    runPendingTask(pendingTask);
                }
            }
            didWork = true;
        }
        return didWork;
    }

    /**
     * Runs at most one due task per call. The delay queue is kept in run-time order and only its
     * head is checked. An empty queue sets the wake time to 0, which makes the pump wait without a
     * timeout.
     */
    boolean doDelayWork(AtomicLong nextPendingDelayedTime) {
        if (mDelayWorkQueue.isEmpty()) {
            nextPendingDelayedTime.set(0);
            return false;
        }
        ITask delayPendingTask = mDelayWorkQueue.peek();
        long currentTime = System.currentTimeMillis();

        if (delayPendingTask != null) {
            if (delayPendingTask.getDelayRunTime() > currentTime) {
                nextPendingDelayedTime.set(delayPendingTask.getDelayRunTime());
                return false;
            }
            mDelayWorkQueue.poll();
            if (!mDelayWorkQueue.isEmpty()) {
                nextPendingDelayedTime.set(mDelayWorkQueue.peek().getDelayRunTime());
            }
            runPendingTask(delayPendingTask);
        }
        return true;
    }

    /**
     * Calls runTask directly, since runPendingTask would put a priority -1 task back into the idle
     * list.
     */
    boolean doIdleWork() {
        ITask task = mIdleQueue.poll();
        if (task == null) {
            return false;
        }
        runTask(task);
        return true;
    }

    @Override
    public void run() {
        // The lock is on MessageLoop.class and so shared by all loops; the second check keeps two
        // posters from starting two threads.
        if (!mStarted) {
            synchronized (MessageLoop.class) {
                if (!mStarted) {
                    mLooperThread = new Thread(mThreadName) {
                        @Override
                        public void run() {
                            if (mPump != null) {
                                mPump.run(MessageLoop.this);
                            }
                            mStarted = false;
                        }
                    };
                    mLooperThread.start();
                    mStarted = true;
                }
            }
        }
    }

    @Override
    public void quit() {
        // Remembered so that addToInComingQueue restarts only a loop whose current thread is the
        // one this quit stopped.
        mQuitThread = mLooperThread;
        if (mPump != null) {
            mPump.quit();
        }
    }

    @Override
    public int postTask(ITask task) {
        // -1 is also what a post returns when no TaskHandler is set.
        if (task == null) {
            return -1;
        }
        return addToInComingQueue(task);
    }

    @Override
    public int postDelayTask(ITask task, long delayMillis) {
        if (task == null) {
            return -1;
        }
        // A delay of zero or less leaves the task's delay run time untouched. Example: delay 200
        // at time 10000 sets 10200.
        if (delayMillis > 0) {
            task.setDelayRunTime(System.currentTimeMillis() + delayMillis);
        }
        return addToInComingQueue(task);
    }

    /**
     * 该消息队列中是否还有消息
     * @return false:没有消息，true:还有消息
     */
    boolean hasTask() {
        // Counts only the two posted lists, so the pump may sleep while delayed tasks are waiting.
        synchronized (mIncomingQueueLock) {
            return mIncomingQueue.isEmpty() && mUrgentQueue.isEmpty() ? false : true;
        }
    }

    private int addToInComingQueue(ITask task) {
        int handle = -1;

        synchronized (mIncomingQueueLock) {
            // Everything except priority 1, including -1 idle tasks, enters the incoming list;
            // idle tasks are sorted out when they reach runPendingTask.
            if (task.getPriority() == 1) {
                mUrgentQueue.add(task);
            } else {
                mIncomingQueue.add(task);
            }

            // The task gets its handle before the lock is released and before the pump is woken,
            // so it is registered before it can run.
            if (mTaskHandler != null) {
                handle = mTaskHandler.addTask(task);
            }
        }
        // Start mLooperThread if not start
        if (!mStarted) {
            // The first post starts the looper thread.
            run();
        } else if(mLastRunTime > 0) {
            // Example: task started at 100000, post at 170000, 70000 ms exceeds the 60000 ms
            // default, so the stack is logged and the thread interrupted. The curTime >
            // mLastRunTime check skips a clock that went backwards.
            long curTime = System.currentTimeMillis();
            if (curTime > mLastRunTime && (curTime - mLastRunTime > mTimeOut)) {
                StackTraceElement[] stackTraceElement = mLooperThread.getStackTrace();
                StringBuilder sb = new StringBuilder();

                if (stackTraceElement != null) {
                    for (StackTraceElement stack : stackTraceElement) {
                        sb.append(stack.toString());
                        sb.append("\n");
                    }
                }
                Logger.e(TAG, "eventloop timeout" + sb.toString());
                mLooperThread.interrupt();
            }
        }
        // A pump that has stopped after quit is restarted by the next post, but only if quit
        // stopped the current looper thread; mStarted is cleared first so run starts a new thread.
        if (mPump.isStop()) {
            synchronized (MessageLoop.class) {
                if (mPump.isStop() && mLooperThread == mQuitThread) {
                    mStarted = false;
                    run();
                }
            }
        }

        // Releases one permit to wake a sleeping pump; permits add up, so several posts may cause
        // extra passes that find nothing.
        mPump.scheduleWork();
        return handle;
    }

    /**
     * Cancelled tasks are dropped here without onFinish; priority -1 tasks are moved to the idle
     * list and also return false.
     */
    private boolean runPendingTask(ITask task) {
        if (task.isCancel()) {
           Logger.d(TAG, "runPendingTask|Task Cancel|name=" + task.getName());
            return false;
        }
        
        if(task.getPriority() ==  -1){
            Logger.i(TAG, "runPendingTask|addToIdleTask|name=" + task.getName());
            mIdleQueue.add(task);
        }else{
            return runTask(task);
        }
        return false;
    }

    private boolean runTask(ITask task) {
        // The check and the running mark are one step under the task's lock, as cancel is.
        synchronized (task) {
            if (task.isCancel()) {
                Logger.d(TAG, mThreadName + "|runTask|Task Cancel|name=" + task.getName());
                return false;
            }
            task.setIsRunning(true);
        }
        mLastRunTime = System.currentTimeMillis();
        // Thread CPU time of the looper, so cpuTime leaves out time the task spent blocked.
        long timeThread = Debug.threadCpuTimeNanos();
        long usedTime = 0;
        
        task.run();
        task.onFinish();
        
        if (mTaskHandler != null) {
            mTaskHandler.remove(task);
        }
        task.setIsRunning(false);
        // Wall time in ms; a run over 3000 ms is logged at debug level, others at info.
        usedTime = System.currentTimeMillis() - mLastRunTime;
        long cpuTime = Debug.threadCpuTimeNanos() - timeThread;
        mLastRunTime = 0;

        if (usedTime > 3000) {
            Logger.d("messageLoop_performance", mThreadName
                    + "runTask|taskName=" + task.getName() + "cost="
                    + usedTime);
        } else {
            Logger.i("messageLoop_performance", mThreadName
                    + "runTask|taskName=" + task.getName() + "cost="
                    + usedTime);
        }
        ITask.TaskInfo taskInfo = task.getTaskInfo();
        if (taskInfo != null) {
            taskInfo.queueName = mThreadName;
            taskInfo.usedTime = usedTime;
            taskInfo.cpuTime = cpuTime;
            if (mLooperObserver != null) {
                mLooperObserver.afterTaskExecute(taskInfo);
            }
        }
        return true;
    }

    /**
     * Swaps list references instead of copying, so the lock is held only for the exchange and the
     * emptied work list becomes the new pending list. Nothing happens while the current batch is
     * unfinished.
     */
    private void reloadWorkQueue() {
        if (mWorkQueue.isEmpty()) {
            synchronized (mIncomingQueueLock) {
                if (!mUrgentQueue.isEmpty()) {
                    LinkedList<ITask> taskTmp = mUrgentQueue;
                    mUrgentQueue = mWorkQueue;
                    mWorkQueue = taskTmp;
                } else if (!mIncomingQueue.isEmpty()) {
                    LinkedList<ITask> taskTmp = mIncomingQueue;
                    mIncomingQueue = mWorkQueue;
                    mWorkQueue = taskTmp;
                }
            }
        }
    }

    /**
     * Stops at the first task due later and inserts before it. Example: times 100, 200, 300 and a
     * new 200 give 100, 200, new 200, 300.
     */
    private void addToDelayWorkQueue(ITask task) {
        ListIterator<ITask> it = mDelayWorkQueue.listIterator();
        while (it.hasNext()) {
            if (it.next().getDelayRunTime() > task.getDelayRunTime()) {
                it.previous();
                break;
            }
        }
        it.add(task);
    }

    @Override
    public int getTaskCount() {
        // Urgent and incoming sizes are read under the lock, the work and delay sizes without it;
        // idle tasks are not counted, and each call also logs the sizes.
        int totalCount = -1;
        synchronized (mIncomingQueueLock) {
            totalCount = mUrgentQueue.size() + mIncomingQueue.size();
        }
        totalCount = totalCount + mDelayWorkQueue.size() + mWorkQueue.size();
        printDetails();

        return totalCount;
    }

    public void printDetails() {
        Logger.i("WorkQueue", getName() + " --  Work: " + mWorkQueue.size()
                + " Urgent: " + mUrgentQueue.size() + " Incoming: "
                + mIncomingQueue.size() + " Delay: " + mDelayWorkQueue.size());
    }
}
