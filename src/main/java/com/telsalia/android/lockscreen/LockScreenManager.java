package com.telsalia.android.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the pending lock screen events and, while any is held, listens for the screen turning off
 * to open {@link LockScreenActivity} with the top event. The screen-off broadcast can only be
 * received by a registered receiver, so the receiver lives as long as there are events.
 */
public class LockScreenManager {
    private static final String TAG = "LockScreenManager";

    private static volatile LockScreenManager sInstance;

    public interface OnEventChangeListener {
        /** Called on the main thread with the current top event, or null when none is left. */
        void onTopEventChanged(LockScreenEvent topEvent);
    }

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, LockScreenEvent> events = new LinkedHashMap<>();
    private final List<OnEventChangeListener> listeners = new ArrayList<>();
    private boolean receiverRegistered;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                showLockScreen();
            }
        }
    };

    private LockScreenManager(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static LockScreenManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LockScreenManager.class) {
                if (sInstance == null) {
                    sInstance = new LockScreenManager(context);
                }
            }
        }
        return sInstance;
    }

    /** Adds the event, or replaces the held event of the same type. */
    public void sendEvent(LockScreenEvent event) {
        if (event == null || event.type == null) {
            return;
        }
        synchronized (events) {
            events.put(event.type, event);
        }
        mainHandler.post(this::onEventsChanged);
    }

    public void removeEvent(String type) {
        boolean removed;
        synchronized (events) {
            removed = events.remove(type) != null;
        }
        if (removed) {
            mainHandler.post(this::onEventsChanged);
        }
    }

    public boolean hasEvent(String type) {
        synchronized (events) {
            return events.containsKey(type);
        }
    }

    /** The held event with the highest priority; of equal priorities the one sent first. */
    public LockScreenEvent getTopEvent() {
        synchronized (events) {
            LockScreenEvent top = null;
            for (LockScreenEvent e : events.values()) {
                if (top == null || e.priority > top.priority) {
                    top = e;
                }
            }
            return top;
        }
    }

    public void addOnEventChangeListener(OnEventChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnEventChangeListener(OnEventChangeListener listener) {
        listeners.remove(listener);
    }

    private void onEventsChanged() {
        LockScreenEvent top = getTopEvent();
        if (top != null) {
            registerReceiver();
        } else {
            unregisterReceiver();
        }
        for (OnEventChangeListener l : new ArrayList<>(listeners)) {
            l.onTopEventChanged(top);
        }
    }

    private void registerReceiver() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(screenReceiver, filter);
        }
        receiverRegistered = true;
    }

    private void unregisterReceiver() {
        if (!receiverRegistered) {
            return;
        }
        try {
            appContext.unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "receiver was not registered", e);
        }
        receiverRegistered = false;
    }

    private void showLockScreen() {
        if (getTopEvent() == null) {
            return;
        }
        Intent intent = new Intent(appContext, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        try {
            appContext.startActivity(intent);
        } catch (RuntimeException e) {
            // Background activity starts may be refused by the system.
            Log.w(TAG, "cannot show the lock screen page", e);
        }
    }
}
