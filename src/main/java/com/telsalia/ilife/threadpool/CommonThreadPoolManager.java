/*
 * Runs named tasks on one shared thread pool and tracks each task from submission to completion.
 * Ordinary tasks go into an adding queue and the waiting list, and a handler thread feeds the
 * adding queue into the executor one task per message, holding back while the pool is paused.
 * Urgent and cost-time tasks skip the adding queue and are handed to the executor directly from
 * the handler thread, which may also enlarge the core size. As the executor's listener, the
 * manager moves a started task from the waiting list into the running map with its thread, then
 * removes and times it when it ends. mQueenLock guards the task collections, mObserverLock guards
 * the observer lists, and observers are called on the handler thread from copied lists.
 */
package com.telsalia.ilife.threadpool;

import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CommonThreadPoolManager implements CommonThreadPoolExecutor.IExecutorListener,
    IThreadPoolManager {

  public static final boolean DEBUG = false;
  public static final String TAG = "ThreadPool";
  public static final int MSG_EXCUTE_TASK = 1;
  public static final int MIN_NORMAL_THREAD_COUNT = 4;
  public static final int MAX_THREAD_COUNT = 18;
  /**
   * Wall-clock time of the last pauseThreadPool call, or 0 after wakeupThreadPool; the handler
   * reads it to decide when a pause has expired.
   */
  public static long mPauseStartTime;
  /**
   * Pause length in milliseconds; with 0 or less the handler never wakes the pool itself, so only
   * wakeupThreadPool ends that pause.
   */
  public static long mPauseExpireTime;

  /**
   * Bound to mPoolHanlerThread's looper; every hand-off to the executor and every observer
   * callback goes through it, so they run one at a time on that thread.
   */
  public PoolHanlder mHandler;
  public HandlerThread mPoolHanlerThread;

  /**
   * Guards both observer lists; readers copy a list under the read lock and iterate the copy, so
   * callbacks run without holding this lock.
   */
  public ReentrantReadWriteLock mObserverLock = new ReentrantReadWriteLock();
  public ArrayList<IThreadPoolStatusObserver> mStatusObserverMap = new ArrayList<IThreadPoolStatusObserver>();
  public ArrayList<IThreadPoolInfoObserver> mInfoObserverMap = new ArrayList<IThreadPoolInfoObserver>();

  /**
   * Guards mAddingTaskQueue, mWaitingTaskQueue and mRunningThreadQueue, and is also held while the
   * pause fields are written.
   */
  public ReentrantReadWriteLock mQueenLock = new ReentrantReadWriteLock();
  /**
   * Work queue handed to the executor; removeTask and removeWeakTask pull not-yet-started wrappers
   * out of it through the executor.
   */
  public CustomPriorityBlockingQueue<Runnable> mThreadWorkQueue = new CustomPriorityBlockingQueue<Runnable>(
      5);
  /**
   * Wrappers from addTask not yet given to the executor; excuteTask takes them first-in first-out,
   * one per handler message.
   */
  public LinkedList<InnerRunnable> mAddingTaskQueue = new LinkedList<InnerRunnable>();
  /**
   * Each accepted task that has not started, whichever path added it; beforeExecute removes an
   * entry when its task starts, and the removal and lookup methods search here.
   */
  public ArrayList<InnerRunnable> mWaitingTaskQueue = new ArrayList<InnerRunnable>();
  /**
   * Started wrappers mapped to the worker thread running them; filled in beforeExecute, emptied in
   * afterExecute, and searched to find a thread to interrupt.
   */
  public HashMap<InnerRunnable, Thread> mRunningThreadQueue = new HashMap<InnerRunnable, Thread>();

  public CommonThreadPoolExecutor mThreadPoolExecutor = null;
  /**
   * Set after the first tracked task starts and not cleared in this class, so later starts skip
   * onActivate.
   */
  public boolean isActive = false;

  /**
   * Volatile so the handler thread sees a pause or wake-up made on another thread without taking
   * mQueenLock.
   */
  public volatile boolean isThreadPoolPause = false;

  /**
   * Normal core size, computed once; the executor's core grows above it for urgent and cost-time
   * tasks and is brought back to it by expandToNormalCorePoolSize.
   */
  public int mCorePoolSize = getNormalCorePoolSize();

  private CommonThreadPoolManager() {
    // Core 0 and maximum mCorePoolSize + 2, e.g. maximum 10 when the normal size is 8; with
    // CallerRunsPolicy a rejected task runs on the submitting thread, which is the handler thread
    // for every submission here.
    mThreadPoolExecutor = new CommonThreadPoolExecutor(0, mCorePoolSize + 2, 3L,
        TimeUnit.SECONDS, mThreadWorkQueue,
        new ThreadPoolExecutor.CallerRunsPolicy());
    // Registers this manager for the executor's before and after callbacks, which keep the waiting
    // list and running map in step.
    mThreadPoolExecutor.setExecutorListener(this);

    mPoolHanlerThread = new HandlerThread("TMS_THREAD_POOL_HANDLER");
    // The thread must be started first, because getLooper returns a usable looper only for a
    // started thread.
    mPoolHanlerThread.start();
    mHandler = new PoolHanlder(mPoolHanlerThread.getLooper());
  }

  public static CommonThreadPoolManager getInstance() {
    // Holder is initialized on the first call, so the pool, handler thread and executor are built
    // lazily and once, protected by class initialization.
    return Holder.instance;
  }

  public static class Holder {

    public static final CommonThreadPoolManager instance = new CommonThreadPoolManager();
  }

  public void addTask(Runnable task, String taskName) {
    addTask(task, taskName, false, null);
  }

  public void addTask(int priority, Runnable task, String taskName) {
    addTask(priority, task, taskName, false, null);
  }

  public void addWeakTask(Runnable task, String taskName, Object owner) {
    addTask(task, taskName, true, owner);
  }

  public void addUrgentTask(Runnable task, String taskName) {
    addUrgentTask(task, taskName, false, null);
  }

  /**
   * 紧急任务，会立即执行，不能执行的，会被放入等待队列
   */
  public void addUrgentWeakTask(Runnable task, String taskName, Object owner) {
    addUrgentTask(task, taskName, true, owner);
  }

  /**
   * Default priority 5, which beforeExecute later applies unchanged to the worker thread.
   */
  public void addTask(Runnable task, String taskName, boolean isWeak, Object owner) {
    addTask(5, task, taskName, isWeak, owner);
  }

  public void addUrgentTask(final Runnable task, final String taskName, boolean isWeak,
      Object owner) {
    // Integer.MAX_VALUE as priority; beforeExecute clamps it to Thread.MAX_PRIORITY for the
    // worker.
    final InnerRunnable runnable = new InnerRunnable(Integer.MAX_VALUE, task, taskName,
        isWeak, owner);
    // 将任务加入到等待队列中
    mQueenLock.writeLock().lock();
    try {
      // Listed as waiting before the post so that beforeExecute finds it and moves it into the
      // running map once a worker starts it.
      mWaitingTaskQueue.add(runnable);
    }finally {
      mQueenLock.writeLock().unlock();
    }// finish waiting queue

    try {
      mHandler.post(new Runnable() {

        @Override
        public void run() {
          // Given straight to the executor on the handler thread, bypassing mAddingTaskQueue and
          // the pause check.
          mThreadPoolExecutor.execute(runnable);

          // Grows by one core thread when at least the normal number of threads are active and the
          // core is below MAX_THREAD_COUNT; e.g. normal size 8, 8 active, core 8 gives maximum 10
          // then core 9. Raising the maximum first keeps it above the new core at each step.
          if (mThreadPoolExecutor.getActiveCount() >= mCorePoolSize
              && mThreadPoolExecutor.getCorePoolSize() < MAX_THREAD_COUNT) {
            // 扩大核心线程
            mThreadPoolExecutor.setMaximumPoolSize(mThreadPoolExecutor.getCorePoolSize() + 2);
            mThreadPoolExecutor.setCorePoolSize(mThreadPoolExecutor.getCorePoolSize() + 1);

            CRGTLog.i(TAG, "expand urgent core pool size: " + mCorePoolSize);
          } else {
            // 恢复正常核心缓存池数量
            expandToNormalCorePoolSize(false);
          }
          // Iterates a copy of the info observers, so an observer may register or unregister
          // during the callback.
          for (IThreadPoolInfoObserver observer : getThreadPoolInfoListener()) {
            observer.onTaskAdd(runnable.getInfo(), mThreadPoolExecutor.getActiveCount());
          }
        }
      });
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }// end of addUrgentTask

  public void addCostTimeTask(Runnable task, String taskName) {
    addCostTimeTask(task, taskName, false, null);
  }

  public void addCostTimeTask(Runnable task, String taskName, boolean isWeak, Object owner) {
    CRGTLog.i(TAG, "add costtime task: " + task.getClass().getName() + ", name: " + taskName
        + ", isWeak: " + isWeak + ", owner: "
        + (owner != null ? owner.getClass().getName() : null));
    // Same top priority as an urgent task until the handler decides whether the pool may still
    // grow.
    final InnerRunnable innerTask = new InnerRunnable(Integer.MAX_VALUE, task, taskName,
        isWeak, owner);

    mQueenLock.writeLock().lock();
    try {
      mWaitingTaskQueue.add(innerTask);
    }finally {
      mQueenLock.writeLock().unlock();
    }

    mHandler.post(new Runnable() {

      @Override
      public void run() {
        CRGTLog.i(TAG, "add cost before: mThreadPoolExecutor.getCorePoolSize()"
            + mThreadPoolExecutor.getCorePoolSize());
        // Below MAX_THREAD_COUNT each cost-time task raises the core by one after being queued,
        // e.g. core 8 becomes maximum 10 and core 9; at the limit the task drops to priority 5 and
        // queues like an ordinary one.
        if (mThreadPoolExecutor.getCorePoolSize() < MAX_THREAD_COUNT) {
          mThreadPoolExecutor.execute(innerTask);
          mThreadPoolExecutor.setMaximumPoolSize(mThreadPoolExecutor.getCorePoolSize() + 2);
          mThreadPoolExecutor.setCorePoolSize(mThreadPoolExecutor.getCorePoolSize() + 1);
        } else {
          // The wrapper already sits in the waiting list, so this change affects both its ordering
          // in compareTo and the priority beforeExecute gives its worker.
          innerTask.mTaskInfo.priority = 5;
          mThreadPoolExecutor.execute(innerTask);
        }
        CRGTLog.i(TAG, "add cost after: mThreadPoolExecutor.getCorePoolSize()"
            + mThreadPoolExecutor.getCorePoolSize());
        for (IThreadPoolInfoObserver observer : getThreadPoolInfoListener()) {
          observer.onTaskAdd(innerTask.getInfo(), mThreadPoolExecutor.getActiveCount());
        }
      }
    });

  }// end of addCostTimeTask

  public void addWeakTask(int priority, Runnable task, String taskName, Object owner) {
    addTask(priority, task, taskName, true, owner);
  }

  public void addTask(int priority, Runnable task, String taskName, boolean isWeak, Object owner) {
    // Both queue additions and the message happen under the write lock, so excuteTask never takes
    // a task from the adding queue that is missing from the waiting list.
    mQueenLock.writeLock().lock();
    try {
      CRGTLog.i(TAG, "add task: " + task.getClass().getName() + ", priority: " + priority
          + ", name: " + taskName + ", isWeak: " + isWeak + ", owner: "
          + (owner != null ? owner.getClass().getName() : null));
      InnerRunnable runnable = new InnerRunnable(priority, task, taskName, isWeak, owner);

      mAddingTaskQueue.add(runnable);
      mWaitingTaskQueue.add(runnable);
      // Repeated messages collapse: handleMessage drops pending duplicates and excuteTask reposts
      // while the adding queue is non-empty, so one message per burst is enough.
      mHandler.sendEmptyMessage(MSG_EXCUTE_TASK);

      CRGTLog.i(TAG, "add task, adding: " + mAddingTaskQueue.size() + ", waiting: "
          + mWaitingTaskQueue.size());
    }finally {
      mQueenLock.writeLock().unlock();
    }
  }// end of addTask

  public void interruptTask(Runnable task) {
    // A running task is interrupted through its worker thread and whether it stops depends on the
    // task's own code; a task not yet started is removed instead, and one in neither place is left
    // alone.
    Thread t = getRunningThread(task);
    if (t != null) {
      t.interrupt();
    } else {
      removeTask(task);
    }
  }

  public boolean containsTask(Runnable task) {
    mQueenLock.readLock().lock();
    try {
      // The read lock is reentrant, so the nested read locks taken by isTaskRunning and
      // isTaskAwaiting succeed on this thread.
      if (isTaskRunning(task) || isTaskAwaiting(task)) {
        return true;
      }
      return false;
    }finally {
      mQueenLock.readLock().unlock();
    }
  }

  /**
   * 将等待列表中的任务移除
   */
  public boolean removeTask(Runnable task) {
    // Matches the caller's Runnable rather than the wrapper and stops at the first match, so a
    // Runnable added twice needs two calls.
    if (task == null) {
      return false;
    }
    boolean isRemoved = false;
    mQueenLock.writeLock().lock();
    try {
      Iterator<InnerRunnable> iter = mWaitingTaskQueue.iterator();
      if (iter != null) {
        while (iter.hasNext()) {
          InnerRunnable item = iter.next();
          if (item != null && item.getInfo() != null && task.equals(item.getInfo().trueTask)) {
            iter.remove();
            mAddingTaskQueue.remove(item);
            // Also takes the wrapper out of the executor's queue, if it is still queued there, so
            // it does not start after removal.
            mThreadPoolExecutor.remove(item);
            isRemoved = true;
            break;
          }
        }// end of while
      }

    }finally {
      mQueenLock.writeLock().unlock();
    }

    return isRemoved;
  }// end of removeTask

  /**
   * Scans running wrappers, then waiting ones, for a TaskInfo whose ident equals taskIdent; the
   * waiting scan runs only when no running task matched.
   */
  public boolean containsTaskOfCaller(long taskIdent) {
    boolean contains = false;
    mQueenLock.readLock().lock();
    try {
      Iterator<InnerRunnable> iter = mRunningThreadQueue.keySet().iterator();
      if (iter != null) {
        while (iter.hasNext()) {
          InnerRunnable item = iter.next();
          if (item.getInfo() != null && taskIdent == item.getInfo().ident) {
            contains = true;
          }
        }// end of while
      }
      if (contains) {
        return contains;
      }
      contains = false;
      iter = mWaitingTaskQueue.iterator();
      if (iter != null) {
        while (iter.hasNext()) {
          InnerRunnable item = iter.next();
          if (item.getInfo() != null && taskIdent == item.getInfo().ident) {
            contains = true;
          }
        }
      }
    }finally {
      mQueenLock.readLock().unlock();
    }
    return contains;
  }

  /**
   * 表示线程池是否有需要长时间运行的线程
   */
  /*
   * 1 excuting the task by addtask 2 an excution by addCostTimeTask or addUrgentTask that #TaskInfo
   * is not weak
   */
  public boolean isThreadPoolBusy() {
    // True if any running or waiting task is not weak; weak tasks, which their owner can cancel
    // through removeWeakTask, do not count.
    boolean isBusy = false;
    mQueenLock.readLock().lock();
    try {
      Iterator<InnerRunnable> iter = mRunningThreadQueue.keySet().iterator();
      if (iter != null) {
        while (iter.hasNext()) {
          InnerRunnable item = iter.next();
          if (item != null && !item.getInfo().isWeakTask) {
            isBusy = true;
            CRGTLog.i(TAG, "Busy - running task: " + item.getInfo().ident + " | "
                + item.getInfo().name);
            break;
          }
        }// end of while
      }
      if (isBusy) {
        return isBusy;
      }
      iter = mWaitingTaskQueue.iterator();
      if (iter != null) {
        while (iter.hasNext()) {
          InnerRunnable item = iter.next();
          if (item != null && !item.getInfo().isWeakTask) {
            isBusy = true;
            break;
          }
        }
      }
    }finally {
      mQueenLock.readLock().unlock();
    }
    return isBusy;
  }

  private void printCurrentInfo() {
  }

  /**
   * expireTime is in milliseconds from now; only the adding-queue path waits, since urgent and
   * cost-time tasks reach the executor without the pause check.
   */
  public void pauseThreadPool(long expireTime) {
    mQueenLock.writeLock().lock();
    try {
      isThreadPoolPause = true;
      mPauseStartTime = System.currentTimeMillis();
      mPauseExpireTime = expireTime;
    }finally {
      mQueenLock.writeLock().unlock();
    }
  }

  public void wakeupThreadPool() {
    mQueenLock.writeLock().lock();
    try {
      isThreadPoolPause = false;
      mPauseStartTime = 0;
      mPauseExpireTime = 0;
      CRGTLog.i(TAG, "wake up threa pool");
    }finally {
      mQueenLock.writeLock().unlock();
    }
  }

  /**
   * Shuts down the executor only; the handler thread keeps running, and later submissions reach
   * CallerRunsPolicy, which discards tasks once the executor is shut down.
   */
  public void shutdown() {
    if (mThreadPoolExecutor != null) {
      mThreadPoolExecutor.shutdown();
    }
  }// end of shutdown

  private boolean isThreadPoolPause() {
    return isThreadPoolPause;
  }

  /**
   * Runs on the handler thread for each MSG_EXCUTE_TASK while not paused, moving one task from the
   * adding queue to the executor.
   */
  private void excuteTask() {
    InnerRunnable runnable = null;
    // 首先将正在add的任务添加
    mQueenLock.writeLock().lock();
    try {
      if (!mAddingTaskQueue.isEmpty()) {
        Iterator<InnerRunnable> iter = mAddingTaskQueue.iterator();
        if (iter != null && iter.hasNext()) {
          // Oldest addition first.
          runnable = iter.next();// 获取第一个
          iter.remove();
        }
      }// end of if

      // Reposting while tasks remain lets each message handle one task and lets a pause take
      // effect between tasks.
      if (!mAddingTaskQueue.isEmpty()) {
        mHandler.sendEmptyMessage(MSG_EXCUTE_TASK);
      }
    }finally {
      mQueenLock.writeLock().unlock();
    }

    // Shrink rule: with normal size 8, three active threads give 3 + 4 <= 8, so core and maximum
    // are forced back to 8 before the task is queued; five active would leave them unchanged.
    if (runnable != null) {
      // 活跃线程较少时，将核心缓存池数目恢复正常
      if (mThreadPoolExecutor.getActiveCount() + MIN_NORMAL_THREAD_COUNT <= mCorePoolSize) {
        expandToNormalCorePoolSize(true);
      }

      // The wrapper stays in the waiting list until beforeExecute removes it.
      mThreadPoolExecutor.execute(runnable);
      CRGTLog.i(TAG, "excute task: " + runnable.getInfo().name);
      for (IThreadPoolInfoObserver observer : getThreadPoolInfoListener()) {
        observer.onTaskAdd(runnable.getInfo(), mThreadPoolExecutor.getActiveCount());
      }
    }
  } // ebd of excuteTask

  /**
   * Collects the TaskInfo objects themselves, not copies, under the read lock; their order follows
   * HashMap iteration.
   */
  public List<TaskInfo> getRunningTasks() {
    mQueenLock.readLock().lock();
    try {
      List<TaskInfo> tmp = new ArrayList<TaskInfo>();
      Iterator<InnerRunnable> iterator = mRunningThreadQueue.keySet().iterator();

      while (iterator.hasNext()) {
        InnerRunnable runnable = iterator.next();
        tmp.add(runnable.getInfo());
      }
      return tmp;
    }finally {
      mQueenLock.readLock().unlock();
    }
  }

  public boolean isTaskRunning(Runnable task) {
    return getRunningThread(task) != null;
  }

  public boolean isTaskAwaiting(Runnable task) {
    mQueenLock.readLock().lock();
    try {
      Iterator<InnerRunnable> iter = mWaitingTaskQueue.iterator();
      if (iter != null) {
        while (iter.hasNext()) {
          InnerRunnable item = iter.next();
          if (item != null && item.getInfo() != null && task.equals(item.getInfo().trueTask)) {
            return true;
          }
        }// end of while
      }
      return false;
    }finally {
      mQueenLock.readLock().unlock();
    }
  }// end of isTaskAwaiting

  /**
   * Linear search of the running map by the caller's Runnable; returns null for a null task or one
   * that is not running.
   */
  public Thread getRunningThread(Runnable task) {
    if (task == null) {
      return null;
    }
    mQueenLock.readLock().lock();
    try {
      Iterator<InnerRunnable> iter = mRunningThreadQueue.keySet().iterator();
      if (iter != null) {
        InnerRunnable trueTask = null;
        while (iter.hasNext()) {
          InnerRunnable item = iter.next();
          if (item != null && item.getInfo() != null && task.equals(item.getInfo().trueTask)) {
            trueTask = item;
            break;
          }
        }// end of while

        return trueTask != null ? mRunningThreadQueue.get(trueTask) : null;
      }
    }finally {
      mQueenLock.readLock().unlock();
    }

    return null;
  }// end of getRunningThread

  public void removeThreadPoolStatusObserver(IThreadPoolStatusObserver observer) {
    mObserverLock.writeLock().lock();
    try {
      mStatusObserverMap.remove(observer);
    }finally {
      mObserverLock.writeLock().unlock();
    }
  }

  public void addThreadPoolStatusObserver(IThreadPoolStatusObserver observer) {
    mObserverLock.writeLock().lock();
    try {
      mStatusObserverMap.add(observer);
    }finally {
      mObserverLock.writeLock().unlock();
    }
  }

  /**
   * Copy taken under the read lock, so callers iterate without holding it while the observer list
   * may change.
   */
  public ArrayList<IThreadPoolStatusObserver> getThreadPoolStatusObserver() {
    ArrayList<IThreadPoolStatusObserver> tmpObserver = new ArrayList<IThreadPoolManager.IThreadPoolStatusObserver>();
    mObserverLock.readLock().lock();
    try {
      tmpObserver.addAll(mStatusObserverMap);
    }finally {
      mObserverLock.readLock().unlock();
    }
    return tmpObserver;
  }

  /**
   * 用于ThreadPoolInfoListener的管理
   */
  public void addThreadPoolInfoObserver(IThreadPoolInfoObserver observer) {
    mObserverLock.writeLock().lock();
    try {
      mInfoObserverMap.add(observer);
    }finally {
      mObserverLock.writeLock().unlock();
    }
  }

  public void removeThreadPoolInfoListener(IThreadPoolInfoObserver observer) {
    mObserverLock.writeLock().lock();
    try {
      mInfoObserverMap.remove(observer);
    }finally {
      mObserverLock.writeLock().unlock();
    }
  }

  public ArrayList<IThreadPoolInfoObserver> getThreadPoolInfoListener() {
    ArrayList<IThreadPoolInfoObserver> tmpObserver = new ArrayList<IThreadPoolManager.IThreadPoolInfoObserver>();
    mObserverLock.readLock().lock();
    try {
      tmpObserver.addAll(mInfoObserverMap);
    }finally {
      mObserverLock.readLock().unlock();
    }
    return tmpObserver;
  }

  /**
   * Exposes the live executor; sizes set on it directly are outside the core-size rules kept by
   * this class.
   */
  public ThreadPoolExecutor getThreadPoolExecutor() {
    return mThreadPoolExecutor;
  }

  /**
   * Delegates to FreeHandlerThreadFactory; this class keeps no reference to the returned thread.
   */
  @Deprecated
  public HandlerThread newFreeHandlerThread(String name, int priority) {
    return FreeHandlerThreadFactory.newFreeHandlerThread(name, priority);
  }

  /**
   * Removes every matching weak entry from the waiting list, the adding queue and the executor
   * queue.
   */
  public void removeWeakTask(Object target) {
    // Running tasks of the owner keep running; only not-yet-started entries are matched, by equals
    // on the owner.
    if (target == null) {
      return;
    }
    mQueenLock.writeLock().lock();
    try {
      CRGTLog.i(TAG, "remove weak task of object: " + target.getClass().getName() + "$" + target);
      Iterator<InnerRunnable> iter = mWaitingTaskQueue.iterator();
      while (iter.hasNext()) {
        InnerRunnable item = iter.next();
        if (item != null && item.getInfo().isWeakTask && target.equals(item.getInfo().owner)) {
          iter.remove();
          mAddingTaskQueue.remove(item);
          mThreadPoolExecutor.remove(item);
        }
      }// end of while
    }finally {
      mQueenLock.writeLock().unlock();
    }
  }// end of removeWeakTask

  public void removeWeakTaskOfObject(Object target) {
    removeWeakTask(target);
  }

  /**
   * Listener callback for a wrapper about to run on worker t; a runnable not found in the waiting
   * list is not tracked, timed or announced.
   */
  @Override
  public void beforeExecute(Thread t, Runnable r) {
    boolean isExist = false;
    InnerRunnable tmpTask = null;
    mQueenLock.writeLock().lock();
    try {
      Iterator<InnerRunnable> iter = mWaitingTaskQueue.iterator();
      if (iter != null) {
        InnerRunnable item = null;

        // The cast requires every runnable reaching the executor to be an InnerRunnable, which all
        // three submission paths in this class supply.
        tmpTask = (InnerRunnable) r;
        while (iter.hasNext()) {
          item = iter.next();
          if (item != null && item.equals(tmpTask)) {
            isExist = true;
            iter.remove();
            break;
          }
        }// end of while
      }
    }finally {
      mQueenLock.writeLock().unlock();
    }

    if (!isExist) {
      return;
    }

    // 记录开始时间并加入运行队列
    tmpTask.getInfo().usedTime = System.currentTimeMillis();
    // Start readings; afterExecute subtracts them from second readings to get elapsed wall time
    // and thread CPU time.
    tmpTask.getInfo().cpuTime = Debug.threadCpuTimeNanos();
    mQueenLock.writeLock().lock();
    try {
      // Keyed by wrapper identity, so two submissions of the same Runnable are separate entries.
      mRunningThreadQueue.put(tmpTask, t);
    }finally {
      mQueenLock.writeLock().unlock();
    }

    // 设置优先级
    int priority = tmpTask.getInfo().priority;
    // Clamps into the Thread range 1 to 10: urgent Integer.MAX_VALUE becomes 10, the default 5
    // stays 5, and 0 becomes 1.
    if (priority < Thread.MIN_PRIORITY) {
      priority = Thread.MIN_PRIORITY;
    } else if (priority > Thread.MAX_PRIORITY) {
      priority = Thread.MAX_PRIORITY;
    }

    t.setPriority(priority);

    // Pool threads keep the name of the last task they ran.
    t.setName(tmpTask.getInfo().name);

    final InnerRunnable temptask = tmpTask;
    // 线程池首次执行任务时通知状态观察者
    final boolean active = isActive;
    // isActive is read before the post and set after it, so the posted code knows whether this was
    // the first tracked start even though the field changes afterwards.
    mHandler.post(new Runnable() {

      @Override
      public void run() {
        if (!active) {
          for (IThreadPoolStatusObserver observer : getThreadPoolStatusObserver()) {
            observer.onActivate();
          }
        }

        for (IThreadPoolInfoObserver observer : getThreadPoolInfoListener()) {
          observer.beforeTaskExecute(temptask.getInfo());
        }
      }
    });// end of post
    isActive = true;
    CRGTLog.i(TAG, "before execute - task: " + tmpTask.getInfo().name + ", start time: "
        + tmpTask.getInfo().usedTime + ", cpu time: " + tmpTask.getInfo().cpuTime);
  }// end of beforeExecute

  /**
   * Listener callback after a wrapper finishes; a task never tracked, because beforeExecute did
   * not find it waiting, stops at the check below.
   */
  @Override
  public void afterExecute(Runnable r, Throwable t) {
    boolean isExist = false;
    final InnerRunnable temptask;
    mQueenLock.writeLock().lock();
    try {
      // 移除运行队列中的任务
      temptask = (InnerRunnable) r;
      Iterator<InnerRunnable> iter = mRunningThreadQueue.keySet().iterator();
      if (iter != null) {
        while (iter.hasNext()) {
          InnerRunnable item = iter.next();
          if (item != null && item.equals(temptask)) {
            isExist = true;
            iter.remove();
            break;
          }
        }// end of while
      }
    }finally {
      mQueenLock.writeLock().unlock();
    }

    if (!isExist) {
      return;
    }

    /** 计算运行时间 **/
    temptask.getInfo().usedTime = System.currentTimeMillis() - temptask.getInfo().usedTime;
    // The start readings become durations: usedTime in milliseconds, cpuTime in nanoseconds, e.g.
    // start 1000 and finish 1350 give usedTime 350.
    temptask.getInfo().cpuTime = Debug.threadCpuTimeNanos() - temptask.getInfo().cpuTime;
    /** 计算运行时间 **/

    CRGTLog.i(TAG, "after execute - task: " + temptask.getInfo().name + ", used time: "
        + temptask.getInfo().usedTime + ", cpu time: " + temptask.getInfo().cpuTime);

    // Observer failures are caught and logged so the shrink check below still runs.
    mHandler.post(new Runnable() {

      @Override
      public void run() {

        try {
          for (IThreadPoolInfoObserver observer : getThreadPoolInfoListener()) {
            observer.afterTaskExecute(temptask.getInfo());
          }
        } catch (Exception e) {
          CRGTLog.e(TAG, e);
        }
        CRGTLog.i(TAG, "--------after execute------");
        // 动态调整核心线程池线程数目,缓存队列中的任务完成后，可以缩小核心线程池线程数目
        if (mThreadPoolExecutor.getActiveCount() + MIN_NORMAL_THREAD_COUNT <= mCorePoolSize) {
          // Same shrink rule as excuteTask, checked as each task ends so core threads added for
          // urgent or cost-time work are dropped once few are active.
          expandToNormalCorePoolSize(true);
        }
      }
    });
  }

  /**
   * Processor count, but at least MIN_NORMAL_THREAD_COUNT: 2 processors give 4, 8 processors give
   * 8.
   */
  private int getNormalCorePoolSize() {
    int tmpThreadSize = Runtime.getRuntime().availableProcessors();
    if (tmpThreadSize < MIN_NORMAL_THREAD_COUNT) {
      tmpThreadSize = MIN_NORMAL_THREAD_COUNT;
    }
    return tmpThreadSize;
  }

  /**
   * With force false it only raises a core that is below normal, as at start when the executor
   * core is 0; with force true it also lowers an enlarged core. Core is set before maximum, so
   * going from core 9, maximum 10 down to 8 lowers the core first and keeps it at or below the
   * maximum.
   */
  private void expandToNormalCorePoolSize(boolean force) {
    // 恢复正常核心缓存池数量
    if (force || mThreadPoolExecutor.getCorePoolSize() < mCorePoolSize) {
      mThreadPoolExecutor.setCorePoolSize(mCorePoolSize);
      mThreadPoolExecutor.setMaximumPoolSize(mCorePoolSize);

      CRGTLog.i(TAG, "expand to normal core pool size(" + mCorePoolSize + ") = "
          + mThreadPoolExecutor.getCorePoolSize());
    }
  }

  /**
   * Wraps a caller's Runnable with its TaskInfo; equals and hashCode are not overridden, so
   * wrappers compare by identity in the lists and the map.
   */
  public class InnerRunnable implements Runnable, Comparable<InnerRunnable> {

    public TaskInfo mTaskInfo = new TaskInfo();

    public InnerRunnable(int priority, Runnable task, String name, boolean isWeak, Object owner) {

      // A null or empty name falls back to the task's class name.
      if (name == null || name.length() == 0) {
        name = task.getClass().getName();
      }

      mTaskInfo.taskType = 1;
      mTaskInfo.priority = priority;
      mTaskInfo.name = name;
      mTaskInfo.trueTask = task;
      mTaskInfo.isWeakTask = isWeak;
      mTaskInfo.owner = owner;
      // addTime drives the ageing in compareTo.
      mTaskInfo.addTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
      if (mTaskInfo != null && mTaskInfo.trueTask != null) {
        mTaskInfo.trueTask.run();
      }
    }

    // 等待越久的任务优先级越高
    @Override
    public int compareTo(InnerRunnable another) {
      // Ageing: each 200 ms waited adds one to this task's own priority, e.g. priority 5 added 1 s
      // ago scores 10; against another priority-5 task the result is 5 - 10 = -5, so in Comparable
      // order this one comes first. The other task's priority is used without ageing.
      int newPri = (int) (Math.abs(System.currentTimeMillis() - mTaskInfo.addTime) / 200);
      int oldPri = mTaskInfo.priority;
      if (newPri > 0) {
        oldPri += newPri;
      }
      return another.mTaskInfo.priority - oldPri;
    }// end of compareTo

    public TaskInfo getInfo() {
      return mTaskInfo;
    }
  }

  public class PoolHanlder extends Handler {

    public PoolHanlder(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
      case MSG_EXCUTE_TASK:
        // Drops other pending copies of this message; excuteTask reposts while work remains, so
        // none is lost.
        removeMessages(msg.what);

        if (isThreadPoolPause()) {
          CRGTLog.i(TAG, "thread pool is pause");
          long gap = System.currentTimeMillis();
          // E.g. paused at 10,000 ms with expiry 5,000: at 15,500 the gap is 5,500 > 5,000, so the
          // pool wakes, and the delayed message sent below runs excuteTask one second later.
          if (mPauseExpireTime > 0 && Math.abs(mPauseStartTime - gap) > mPauseExpireTime) {
            // 已经超时
            wakeupThreadPool();
          }

          // While paused the handler polls once a second instead of dispatching, leaving tasks in
          // the adding queue.
          sendEmptyMessageDelayed(msg.what, 1000);
        } else {
          excuteTask();
        }

        break;

      default:
        break;
      }
    }// end of handleMessage
  }// end of PoolHanlder

}// end of CommonThreadPoolManager
