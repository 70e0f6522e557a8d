/*
 * Calls an abstract onTick repeatedly on the Android main thread: schedule starts a
 * java.util.Timer whose background task posts each tick to a main-looper Handler.
 */
package com.ralrotra.reader.wo.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public abstract class RepeatingTimer {
    public Timer timer = null;
    public Handler uiHandler = null;


    public RepeatingTimer()
    {
        timer = null;
        uiHandler = new Handler(Looper.getMainLooper());
    }

    public abstract void onTick();


    public void schedule(long delay, long period)
    {
        // Cancelling first means a second schedule call replaces the running timer instead of
        // adding another.
        cancel();
        timer = new Timer();
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                uiHandler.post(new Runnable()
                {
                    public void run()
                    {
                        onTick();
                    }
                });
            }
        }, delay, period);
    }

    public void cancel()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }
}
