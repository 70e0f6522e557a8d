package com.tencent.turingmm.sdk;

/**
 * Staleness checks in whole minutes.
 */
public final class TimeUtil3 {
    private TimeUtil3() {
    }

    /** True when at least the given number of minutes lie between the two times, either way. */
    public static boolean hasElapsed(long now, long last, int minutes) {
        return Math.abs(now - last) >= minutes * 60000L;
    }
}
