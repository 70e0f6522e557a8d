package pelmelix.common.module.networkload;

import java.util.List;

/**
 * 任务监听器
 *
 * @param <T> 任务类型
 */
public class NetworkLoadTaskListener<T extends NetworkLoadTask> {

    /**
     * 任务在等待队列中
     */
    public static final int TASK_WAITING = 1;

    /**
     * 多个任务在等待队列中
     */
    public static final int TASK_WAITING_LIST = 2;

    /**
     * 任务正在运行
     */
    public static final int TASK_RUNNING = 3;

    /**
     * 任务进度改变
     */
    public static final int TASK_PROGRESS_CHANGED = 4;

    /**
     * 任务执行完成
     */
    public static final int TASK_FINISHED = 5;

    /**
     * 任务已暂停
     */
    public static final int TASK_PAUSED = 6;

    /**
     * 多个任务已暂停
     */
    public static final int TASK_PAUSED_LIST = 7;

    /**
     * 任务执行失败
     */
    public static final int TASK_FAILED = 8;

    /**
     * 任务已删除
     */
    public static final int TASK_DELETED = 9;

    /**
     * 多个任务已删除
     */
    public static final int TASK_DELETED_LIST = 10;


    /**
     * 任务在等待队列中
     *
     * @param t 任务实体
     */
    public void onWaiting(T t) {
    }

    /**
     * 有多任任务在等待队列中
     *
     * @param waitingTasks 任务实体的集合
     */
    public void onWaiting(List<? extends NetworkLoadTask> waitingTasks) {
    }

    /**
     * 任务正在执行
     *
     * @param t 任务实体
     */
    public void onRunning(T t) {
    }

    /**
     * 任务进度改变
     *
     * @param t 任务实体
     */
    public void onProgressChanged(T t) {
    }

    /**
     * 任务执行完成
     *
     * @param t 任务实体
     */
    public void onFinished(T t) {
    }

    /**
     * 任务执行失败
     *
     * @param t 任务实体
     */
    public void onFailed(T t) {
    }

    /**
     * 任务被暂停
     *
     * @param t 任务实体
     */
    public void onPaused(T t) {
    }

    /**
     * 有多任任务被暂停
     *
     * @param pausedTasks 任务实体的集合
     */
    public void onPaused(List<? extends NetworkLoadTask> pausedTasks) {
    }

    /**
     * 任务被删除
     *
     * @param t 任务实体
     */
    public void onDeleted(T t) {
    }

    /**
     * 有多任任务被删除
     *
     * @param deletedTasks 任务实体集合
     */
    public void onDeleted(List<? extends NetworkLoadTask> deletedTasks) {
    }

}
