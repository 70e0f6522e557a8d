// Stand-in for OkDownload (not served here): measures bytes per second of a download.
package com.liulishuo.okdownload;

import android.os.SystemClock;

public class SpeedCalculator {
    private long beginTime;
    private long totalBytes;
    private long lastTime;
    private long lastBytes;
    private long instantBytesPerSecond;

    public synchronized void downloading(long increaseBytes) {
        long now = SystemClock.uptimeMillis();
        if (beginTime == 0) {
            beginTime = now;
            lastTime = now;
        }
        totalBytes += increaseBytes;
        if (now - lastTime >= 1000) {
            instantBytesPerSecond = (totalBytes - lastBytes) * 1000 / (now - lastTime);
            lastTime = now;
            lastBytes = totalBytes;
        }
    }

    public synchronized long getInstantBytesPerSecondAndFlush() {
        return instantBytesPerSecond;
    }

    public synchronized long getBytesPerSecondFromBegin() {
        long elapsed = SystemClock.uptimeMillis() - beginTime;
        return beginTime == 0 || elapsed <= 0 ? 0 : totalBytes * 1000 / elapsed;
    }

    public String speed() {
        return humanReadable(getInstantBytesPerSecondAndFlush()) + "/s";
    }

    public String averageSpeed() {
        return humanReadable(getBytesPerSecondFromBegin()) + "/s";
    }

    private static String humanReadable(long bytes) {
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format(java.util.Locale.US, "%.1f kB", bytes / 1024f);
        return String.format(java.util.Locale.US, "%.1f MB", bytes / (1024f * 1024f));
    }
}
