/*
 * Runs a repeating detection timer on its own background thread. start posts taskRunnable, and
 * each run recomputes nextTaskInterval in adjustInterval, calls the listener unless the frame is
 * abandoned, and reposts itself after the new interval. The interval shrinks after a positive
 * result reported through setActivated and grows otherwise. It is then clamped to the config's min
 * and max, and finally stretched, or the frame abandoned, according to the CPU usage fed in by
 * setStatisticsData. setConfig resets the interval to the configured minimum, and all state lives
 * in public fields that the handler thread reads.
 */
package com.alipay.mobile.beehive.contentsec.schedule;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alipay.mobile.beehive.contentsec.config.VideoPornDetectConfig;
import com.alipay.mobile.beehive.utils.LogUtils;

import java.util.Map;

public class AlgoScheduler {
    /**
     * Delay in ms before the next run; it starts at 10000 until setConfig replaces it, and every
     * run rewrites it.
     */
    public long nextTaskInterval = 10000;
    public IScheduleListener listener;
    /**
     * Holds for one run only: adjustInterval resets it to false at the start of each adjustment
     * and sets it to true when CPU usage exceeds the configured maximum.
     */
    public boolean abandoned = false;
    public boolean activated;
    /**
     * -1 means no sample yet; any value at or below 0 skips the CPU-based adjustment entirely.
     */
    public int cpuUsage = -1;
    public HandlerThread handlerThread;
    public Handler handler;
    public VideoPornDetectConfig config;


    public interface IScheduleListener {
        /**
         * 算法调度，由视频内容安全对视频帧进行处理
         */
        void onSchedule();
    }

    public AlgoScheduler(IScheduleListener listener) {
        this.listener = listener;
        // The thread is started before its looper is requested, since getLooper returns null for a
        // HandlerThread that has not started.
        handlerThread = new HandlerThread("PornDetectorThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LogUtils.info("[ConSecurity]AlgoScheduler", "handleMessage, msg=" + msg);
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 启动算法调度
     */
    public final void start() {
        LogUtils.info("[ConSecurity]AlgoScheduler", "start");
        // stop nulls handlerThread, so a start after stop builds a new thread and handler here.
        if(handlerThread == null) {
            handlerThread = new HandlerThread("PornDetectorThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        if(handler != null) {
            // Removing first keeps at most one pending run, so repeated start calls do not stack
            // loops; the first run comes after 1 s.
            handler.removeCallbacks(taskRunnable);
            handler.postDelayed(taskRunnable, 1000);
        }
    }

    /**
     * 停止算法调度
     */
    public final void stop() {
        LogUtils.info("[ConSecurity]AlgoScheduler", "stop");
        if(handler != null) {
            handler.removeCallbacks(taskRunnable);
        }
        // Quitting the looper drops any run still queued on it, and nulling the field lets start
        // rebuild the thread.
        if(handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }


    /**
     * 设置统计数据，用于算法调度的参考
     *
     * @param data 统计数据
     */
    public final void setStatisticsData(Map<String, Object> data) {
        LogUtils.info("[ConSecurity]AlgoScheduler", "setStatisticsData, data=" + data);
        if(data != null) {
            Object cpuData = data.get("cpu-usage");
            // Only an Integer value is taken; a missing entry or one of another type leaves the
            // previous cpuUsage in place.
            if(cpuData != null && cpuData instanceof Integer) {
                cpuUsage = (int)cpuData;
                LogUtils.d("[ConSecurity]AlgoScheduler", "setStatisticsData, cpuUsage=" + cpuUsage);
            }
        }
    }

    /**
     * 设置配置信息
     *
     * @param config 配置信息
     */
    public final void setConfig(VideoPornDetectConfig config) {
        this.config = config;
        LogUtils.info("[ConSecurity]AlgoScheduler", "setConfig, mConfig=" + this.config);
        if(this.config != null) {
            // A new config restarts the interval at its minimum; a null config keeps the current
            // interval and disables clamping and the CPU checks.
            nextTaskInterval = config.minTaskInterval;
            LogUtils.info("[ConSecurity]AlgoScheduler", "setConfig, mNextTaskInterval=" + nextTaskInterval);
        }
    }

    /**
     * 设置当前算法的处理结果，为是否是涉黄内容
     *
     * @param isActivated 是否是涉黄内容
     */
    public final void setActivated(boolean isActivated) {
        LogUtils.e("[ConSecurity]AlgoScheduler", "setActivated, isActivated=" + isActivated);
        activated = isActivated;
    }


    public Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            // The interval is adjusted before the listener check, so abandoned reflects the
            // current CPU sample when it is tested just below.
            nextTaskInterval = adjustInterval(nextTaskInterval);
            LogUtils.e("[ConSecurity]AlgoScheduler", "TaskRunnable Activated， nextInterval=" + nextTaskInterval + ", mAbandon=" + abandoned);
            if(listener != null && !abandoned) {
                listener.onSchedule();
            }
            // Reposted after every run, abandoned or not, so the loop continues until stop removes
            // the callback.
            handler.postDelayed(taskRunnable, nextTaskInterval);
        }
    };

    /**
     * 根据上次算法处理结果修正算法调度时间
     */
    private long adjustInterval(long interval) {
        LogUtils.info("[ConSecurity]AlgoScheduler", "adjustInterval, currentInterval=" + interval);
        abandoned = false;
        long newInterval = interval;
        // 上次处理结果为涉黄，调度时间减小
        if(activated) {
            // Example: from 10000 with a positive result, this subtracts 2000 to 3999, giving 6001
            // to 8000 before clamping.
            newInterval -= 2000 + (int)(2000 * Math.random());
            LogUtils.info("[ConSecurity]AlgoScheduler", "adjustInterval, last time activated, interval=" + newInterval);
        } else {
            // Example: from 10000 with a negative result, this adds 1000 to 3999, giving 11000 to
            // 13999 before clamping.
            newInterval += 1000 + (int)(3000 * Math.random());
            LogUtils.info("[ConSecurity]AlgoScheduler", "adjustInterval, last time not activated, interval=" + newInterval);
        }

        // 调度时间检查，防止超出配置范围
        if(config != null) {
            // Clamping happens before the CPU adjustment, so the CPU stretch below can push the
            // result above maxTaskInterval.
            if(newInterval > config.maxTaskInterval) {
                newInterval = config.maxTaskInterval;
            }
            else if(newInterval < config.minTaskInterval) {
                newInterval = config.minTaskInterval;
            }

        }
        LogUtils.info("[ConSecurity]AlgoScheduler", "adjustInterval, after adjusted, interval=" + newInterval);

        // Example with maxCpuPercent 50: the thresholds are 50, 40, 30 and 15, so usage 45 turns
        // 12000 into 12000 + 9600 = 21600. Usage above 50 abandons the frame and leaves the
        // interval unchanged.
        LogUtils.info("[ConSecurity]AlgoScheduler", "adjustInterval, mCpuUsage=" + cpuUsage + ", maxCpuPercent=" + (config != null ? config.maxCpuPercent : null));
        // 根据当前cpu占用情况做调整
        // 当前cpu占用大于0，且配置项不为空
        if(cpuUsage > 0 && config != null) {
            // 当前占用大于配置
            if(cpuUsage > config.maxCpuPercent) {
                // cpu占用过高，直接抛弃当前帧
                abandoned = true;
                LogUtils.info("[ConSecurity]AlgoScheduler", "adjustInterval, adjust by cpu, abandon frame");
            }
            // 当前占用大于配置的80%
            else if(cpuUsage > (int)(config.maxCpuPercent * 0.8f)) {
                // 时间适当放大
                newInterval += (int)(newInterval * 0.8f);
                LogUtils.info("[ConSecurity]AlgoScheduler", "adjustInterval, adjust by 80% cpu, interval=" + newInterval);
            }
            // 当前占用大于配置的60%
            else if(cpuUsage > (int)(config.maxCpuPercent * 0.6f)) {
                // 时间适当放大
                newInterval += (int)(newInterval * 0.3f);
                LogUtils.info("[ConSecurity]AlgoScheduler", "adjustInterval, adjust by 60% cpu, interval=" + newInterval);
            }
            // 当前占用大于配置的30%
            else if(cpuUsage > (int)(config.maxCpuPercent * 0.3f)) {
                // 时间适当放大
                newInterval += (int)(newInterval * 0.1f);
                LogUtils.info("[ConSecurity]AlgoScheduler", "adjustInterval, adjust by 30% cpu, interval=" + newInterval);
            }
        }

        LogUtils.info("[ConSecurity]AlgoScheduler", "adjustInterval finished, interval=" + newInterval + ", abandon=" + abandoned);
        return newInterval;
    }

}
