/*
 * Declares a keep-alive constant, a mutable record describing a task, and two observer interfaces.
 * One observer hears about the pool being activated or shrunk; the other hears when a task is
 * added and before and after it runs.
 */
package com.telsalia.ilife.threadpool;

public interface IThreadPoolManager {

    // size>核心线程数（corePoolSize）之后的等待时间
    long KEEP_ALIVE_TIME = 3L;

    class TaskInfo {
        public static final int COMMON_THREAD = 1;
        /**
         * The three type codes come out as 1, 2 and 3.
         */
        public static final int FREE_THREAD = 1+1;
        public static final int HANDLER_THREAD = 1+1+1;
        public Runnable trueTask;
        public String name;
        public long ident;
        public int taskType;
        public int priority;
        public long addTime;   //添加进线程池的时间
        public long usedTime;  //执行耗费的时间
        public long cpuTime;   //执行耗费的cpu资源
        public boolean isWeakTask;
        public Object owner;
    }

    interface IThreadPoolStatusObserver {
        void onActivate();
        void onShrink();
    }

    interface IThreadPoolInfoObserver {
        void onTaskAdd(TaskInfo task, int java_thread_priority);
        void beforeTaskExecute(TaskInfo task);
        void afterTaskExecute(TaskInfo task);
    }
}
