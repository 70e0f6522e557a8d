/*
 * Fires TripManager.triggerByTimer once a minute, with the first run aligned to the next whole
 * minute of the wall clock. start is ignored while a task is scheduled, and cancel stops the task
 * but keeps the Timer for a later start.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.Logger;

public class TripTimer {

    private static final String TAG = "TripTimer";
    private TimerTask task;
    private Timer timer;

    public TripTimer() {
        timer = new Timer();
    }

    public void start() {
        if (task == null) {
            Logger.log(TAG, "TripTimer start");
            task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, not the main thread.
                    TripManager.getInstance().triggerByTimer();
                }
            };

            long current = System.currentTimeMillis();
            long interval = 60 * 1000;// 一分钟
            // Time left to the next minute boundary: at current = 125000, 125000 % 60000 = 5000,
            // so delta = 55000 and the first run comes at 180000.
            long delta = interval - (current % interval);
            if (delta <= 0) {
                delta = 10;
            }
            timer.schedule(task, delta, interval);
        }
    }

    public void cancel() {
        if (task != null) {
            Logger.log(TAG, "TripTimer cancel");
            task.cancel();
            task = null;
        }
    }
}
