/*
 * Calls TripManager.triggerByTimer once a minute on a java.util.Timer thread, with the first run
 * aligned to the next whole minute.
 */
package com.telsalia.ilife.plugin.trip.tripcenter;

import com.telsalia.ilife.xlog.CRGTLog;

import java.util.Timer;
import java.util.TimerTask;

public class TripTimer {
    public static final String TAG = "TripTimer";

    public TimerTask task;
    public Timer timer;

    public TripTimer() {
        timer = new Timer();
    }

    public void start() {
        if (task == null) {
            CRGTLog.writeFile(TAG, "TripTimer start");
            task = new TimerTask() {
                @Override
                public void run() {
                    TripManager.getInstance().triggerByTimer();
                }
            };

            // 对齐到下一个整分钟
            long startDelay = 60 * 1000 - System.currentTimeMillis() % (60 * 1000);
            // Example: at 45000 ms past the minute, the first delay is 15000 ms.
            if (startDelay <= 0) {
                startDelay = 10;
            }
            timer.schedule(task, startDelay, 60 * 1000);
        }
    }

    /**
     * Only the task is cancelled and the Timer is kept, so start can schedule a new task; start
     * does nothing while a task exists.
     */
    public void cancel() {
        if (task != null) {
            CRGTLog.writeFile(TAG, "TripTimer cancel");
            task.cancel();
            task = null;
        }
    }
}
