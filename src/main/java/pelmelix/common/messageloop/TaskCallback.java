/*
 * Forwards a finish code to onFinish, either at once on the thread that calls doForward (mode 1,
 * the default) or as a Runnable added to the TaskExecutor that ServiceLocator returns for 4 (mode
 * 4).
 */
package pelmelix.common.messageloop;

import unnamed.ServiceLocator;
import unnamed.TaskExecutor;

/**
 * 任务回调
 */
public abstract class TaskCallback implements ICallback {
    private int mRunOnThread;

    /** 构造方法 */
    public TaskCallback() {
        mRunOnThread = 1;
    }

    /**
     * 构造方法，可以设置回调的线程
     *
     * @param runOnThread 回调所在的线程类型
     */
    public TaskCallback(int runOnThread) {
        mRunOnThread = runOnThread;
    }

    public void doForward(final int finishCode) {
        // A mode other than 1 or 4 matches no case, so onFinish is not called.
        switch (mRunOnThread) {
            case 1:
                onFinish(finishCode);
                break;
            case 4:
                TaskExecutor taskExecutor = (TaskExecutor) ServiceLocator.getService(4);
                taskExecutor.addTask(new Runnable() {
                    @Override
                    public void run() {
                        onFinish(finishCode);
                    }
                }, "TaskCallback");
                break;
        }
    }
}
