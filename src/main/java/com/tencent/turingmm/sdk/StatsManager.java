package com.tencent.turingmm.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Counts request results. checkStats asks the dispatcher for a stats report when something was
 * counted; reportStats closes the current counters into a CounterInfo that the next register
 * report carries.
 */
public class StatsManager {
    private static final String TAG = "turingmm";
    private static final int MAX_PENDING = 16;

    private final RequestDispatcher dispatcher;
    private final ArrayList<CounterInfo> pending = new ArrayList<>();
    private CounterInfo current = new CounterInfo();

    public StatsManager(Context context, RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Counts one finished request by its result code. */
    public synchronized void record(int rc, boolean retried) {
        current.typeCount++;
        if (rc == 0) {
            current.successCount++;
        } else if (rc == ErrorCodes.TIMEOUT) {
            current.timeoutCount++;
        } else {
            current.errorCount++;
        }
        if (retried) {
            current.retryCount++;
        }
    }

    public void checkStats() {
        boolean any;
        synchronized (this) {
            any = current.typeCount > 0;
        }
        if (any) {
            dispatcher.scheduleReport();
        }
    }

    /** Closes the current counters (if any, or always when force) into the pending list. */
    public synchronized void reportStats(int type, boolean force) {
        if (current.typeCount == 0 && !force) {
            return;
        }
        if (pending.size() >= MAX_PENDING) {
            pending.remove(0);
        }
        pending.add(current);
        if (dispatcher.getClientConfig() != null && dispatcher.getClientConfig().log) {
            Log.d(TAG, "stats type " + type + ": " + current.successCount + " ok, " + current.errorCount
                    + " failed, " + current.timeoutCount + " timed out of " + current.typeCount);
        }
        current = new CounterInfo();
    }

    /** The closed counters, handed over once. */
    public synchronized ArrayList<CounterInfo> takeCounters() {
        ArrayList<CounterInfo> out = new ArrayList<>(pending);
        pending.clear();
        return out;
    }
}
