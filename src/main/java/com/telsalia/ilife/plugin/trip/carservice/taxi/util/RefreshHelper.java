/*
 * Calls a subclass's onRefresh again and again on a background looper thread of its own. A Timer
 * fires at a fixed period and posts an empty message, and the handler bound to that thread then
 * calls onRefresh. The synchronized start and cancel methods share the timer and handler fields.
 * Start does nothing while both fields are set; cancel stops the timer, drops pending messages and
 * quits the looper, so a later start builds a new thread.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.telsalia.ilife.plugin.trip.carservice.fg.PiCarService;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.LegacyRequestBase;

public abstract class RefreshHelper {

    public static final long DEFAULT_INTERVAL = 60 * 1000;

    /**
     * Lower bound that correctInterval applies to any requested period.
     */
    public static final long MIN_INTERVAL = 15 * 1000;

    public static final String TAG = "RefreshHelper";

    public Timer timer;

    public Handler mHandler;

    public long mInterval = DEFAULT_INTERVAL;

    /**
     * Each call starts a new HandlerThread, and only the looper quit in cancelAutoRefresh ends it.
     */
    private Handler getHandler() {
        HandlerThread m_HandlerThread = ((LegacyRequestBase) PiCarService.getInstance()
                .getMeriService(4)).newHandlerThread(TAG, 5);
        m_HandlerThread.start();
        return new Handler(m_HandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onRefresh();
            }
        };
    }

    public synchronized void cancelAutoRefresh() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        // Quitting the looper lets the handler thread finish once cancel has run.
        if (mHandler != null && mHandler.getLooper() != null) {
            mHandler.getLooper().quit();
        }
        mHandler = null;
    }

    public synchronized void startAutoRefresh(long interval) {
        if (timer != null && mHandler != null) {
            return;
        }
        mInterval = correctInterval(interval);

        timer = new Timer();
        mHandler = getHandler();
        // The first run is immediate (delay 0) and later runs follow every mInterval ms; the
        // handler is copied to a local so that a concurrent cancel setting mHandler to null cannot
        // interfere between the check and the send.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        }, 0, mInterval);
    }

    /**
     * Example: 5000 becomes 15000, while 60000 stays 60000.
     */
    private long correctInterval(long interval) {

        if (interval < MIN_INTERVAL) {
            return MIN_INTERVAL;
        }

        return interval;
    }

    public abstract void onRefresh();

}
