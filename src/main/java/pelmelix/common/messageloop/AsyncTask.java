/*
 * Base task that keeps the cancel and running flags, a handle, a delay run time and a TaskInfo
 * record for the loop to fill, leaving run to subclasses. cancel and setIsRunning share the task's
 * monitor, so once the loop has marked a task running, cancel returns false.
 */
package pelmelix.common.messageloop;

/**
 * 执行异步消息
 */
public abstract class AsyncTask implements ITask {
    private boolean mIsRunning;
    private boolean mCancel;
    private ITask.TaskInfo mTaskInfo;
    private int mHandle;
    /**
     * Absolute wall-clock time in milliseconds when the task is due; zero means it runs as soon as
     * it is dequeued.
     */
    private long mDelayRunTime;

    /** 构造方法 */
    public AsyncTask() {
        mTaskInfo = new ITask.TaskInfo();
    }

    @Override
    public String getName() {
        return this.getClass().getName();
    }

    @Override
    public int getPriority() {
        // MessageLoop sends priority 1 to its urgent list and parks priority -1 in its idle list;
        // 0 goes to the normal incoming list.
        return 0;
    }

    @Override
    public final long getDelayRunTime() {
        return mDelayRunTime;
    }

    @Override
    public final void setDelayRunTime(long delayRunTime) {
        mDelayRunTime = delayRunTime;
    }

    @Override
    public synchronized boolean cancel() {
        if (mIsRunning) {
            return false;
        } else {
            mCancel = true;
            return true;
        }
    }

    @Override
    public synchronized boolean isCancel() {
        return mCancel;
    }

    @Override
    public void setHandle(int handle) {
        mHandle = handle;
    }

    @Override
    public int getHandle() {
        return mHandle;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTimeout() {

    }

    @Deprecated
    @Override
    public final synchronized void setIsRunning(boolean mIsRunning) {
        this.mIsRunning = mIsRunning;
    }

    @Override
    public ITask.TaskInfo getTaskInfo() {
        return mTaskInfo;
    }
}
