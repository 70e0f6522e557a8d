// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.tracker, host runtime, not rebuilt): the tracking sink; records go to logcat (no log server here).
package com.mpaas.mriver.integration.tracker;

import android.util.Log;

public class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();

    public static TrackerManager get() {
        return INSTANCE;
    }

    public void track(TrackerData data) {
        Log.i("TrackerManager", String.valueOf(data));
    }
}
