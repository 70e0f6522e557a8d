/*
 * Process-wide singleton that drives a shared one-second tick on the main thread for countdown
 * listeners. Adding the first listener schedules a tick. Each tick calls onTick on every listener
 * still registered and schedules the next one, and a tick that finds the list empty returns
 * without rescheduling, which ends the chain. stopAll drops all listeners and any pending tick.
 */
package com.telsalia.android.feeds.miaosha;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀Manager
 */
public class SecKillManager {

    public final static int TIMER_MSG_WHAT = 100;

    public final static int handlerTimerInterval = 1000;

    /**
     * Adding a listener that is already registered does nothing, and all changes are expected on
     * the main thread.
     */
    public final List<CountdownListener> countdownListeners = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    public final Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (countdownListeners.isEmpty()) {
                return;
            }
            // Iterate over a snapshot so listeners may unregister themselves during onTick
            for (CountdownListener listener : new ArrayList<>(countdownListeners)) {
                if (countdownListeners.contains(listener)) {
                    listener.onTick();
                }
            }
            sendEmptyMessageDelayed(TIMER_MSG_WHAT, handlerTimerInterval);
        }
    };

    @MainThread
    private SecKillManager() {

    }

    public static final class SecKillManagerHolder {
        public static final SecKillManager instance = new SecKillManager();
    }


    public static SecKillManager getInstance() {
        return SecKillManagerHolder.instance;
    }

    @MainThread
    public void addCountdownListener(@NonNull CountdownListener listener) {

        // A tick may still be pending after the last listener was removed, so it is cancelled
        // before a new one is queued. This keeps a single chain running.
        if (countdownListeners.size() == 0) {
            timerHandler.removeMessages(TIMER_MSG_WHAT);
            timerHandler.sendEmptyMessageDelayed(TIMER_MSG_WHAT, handlerTimerInterval);
        }

        if (!countdownListeners.contains(listener)) {
            countdownListeners.add(listener);
        }
    }

    @MainThread
    public boolean removeCountdownListener(@NonNull CountdownListener listener) {
        // Removing the last listener leaves the pending tick in place, and that tick sees the
        // empty list and stops the chain.
        return countdownListeners.remove(listener);
    }

    @MainThread
    public void stopAll() {
        countdownListeners.clear();
        timerHandler.removeCallbacksAndMessages(null);
    }

    public interface CountdownListener {
        void onTick();

        void onViewDestroyed();
    }

}
