/*
 * Mutable settings bean with public fields plus plain getters and setters. Setters store values
 * unchecked, so zero or negative counts, durations and thresholds pass through unchanged.
 */
package com.telsalia.ilife.framework.netchecker.data;

public class WlanConfig {
    public String ip;
    public int count; //一共ping的次数
    public long duration;
    public float threshold;


    public String getIp() {
        return ip;
    }

    public int getCount() {
        return count;
    }

    public long getDuration() {
        return duration;
    }

    public float getThreshold() {
        return threshold;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    /**
     * Wraps ip in single quotes, so a null ip prints as 'null'.
     */
    @Override
    public String toString() {
        return "WlanConfig{" +
                "ip='" + ip + '\'' +
                ", count=" + count +
                ", duration=" + duration +
                ", threshold=" + threshold +
                '}';
    }
}
