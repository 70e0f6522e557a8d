// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.service.performancepanel, host runtime, not rebuilt): the start-up milestones of the app being opened.
package com.mpaas.mriver.integration.service.performancepanel;

import java.util.EnumMap;
import java.util.Map;

public class PerformanceLogger {
    public enum TrackType {
        STARTUP_APP_LOADED
    }

    private static final Map<TrackType, Long> sTimes = new EnumMap<>(TrackType.class);
    private static String sAppId;
    private static long sOpenAppTime;

    public static synchronized void init(String appId) {
        sAppId = appId;
        sTimes.clear();
    }

    public static synchronized void setOpenAppTime(long time, android.os.Bundle startParams) {
        sOpenAppTime = time;
    }

    public static synchronized void track(TrackType type, long time) {
        sTimes.put(type, time);
    }

    /** The time recorded for the milestone, or -1. */
    public static synchronized long getTime(TrackType type) {
        Long t = sTimes.get(type);
        return t == null ? -1 : t;
    }
}
