// Stand-in for the mPaaS framework (com.alipay.mobile.framework.service.common, not served here): thread pools by kind of work, one pool per kind.
package com.alipay.mobile.framework.service.common;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduleService {
    public enum ScheduleType {
        URGENT_DISPLAY, URGENT, NORMAL, IO, RPC
    }

    private final Map<ScheduleType, ThreadPoolExecutor> mExecutors = new EnumMap<>(ScheduleType.class);

    public synchronized ThreadPoolExecutor acquireExecutor(ScheduleType type) {
        ScheduleType key = type == null ? ScheduleType.NORMAL : type;
        ThreadPoolExecutor executor = mExecutors.get(key);
        if (executor == null) {
            int threads = key == ScheduleType.IO || key == ScheduleType.RPC ? 4 : 2;
            executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
            mExecutors.put(key, executor);
        }
        return executor;
    }
}
