package com.tencent.turingmm.sdk;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells the callback registered for a view when that view has new touch data. A registration
 * that does not repeat is dropped after it fired once; registrations go with their view.
 */
public final class ViewScheduler {
    private static final ViewScheduler INSTANCE = new ViewScheduler();

    private static final class Entry {
        final int scene;
        final boolean repeat;
        final ReportCallback callback;

        Entry(int scene, boolean repeat, ReportCallback callback) {
            this.scene = scene;
            this.repeat = repeat;
            this.callback = callback;
        }
    }

    private final Map<View, Entry> entries = new WeakHashMap<>();

    public static ViewScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(int scene, View view, boolean repeat, ReportCallback callback) {
        if (view == null || callback == null) {
            return;
        }
        entries.put(view, new Entry(scene, repeat, callback));
    }

    /** Called by ViewMonitor with the number of points of the track just recorded. */
    public void onTrack(View view, int pointCount) {
        Entry e;
        synchronized (this) {
            e = entries.get(view);
            if (e != null && !e.repeat) {
                entries.remove(view);
            }
        }
        if (e != null) {
            e.callback.onReport(e.scene, pointCount);
        }
    }
}
