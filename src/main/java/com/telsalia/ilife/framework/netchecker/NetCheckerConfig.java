/*
 * Holds numeric thresholds and counts for a network checker in public fields. toString renders all
 * eight fields for logging, and getDefault builds a preset instance.
 */
package com.telsalia.ilife.framework.netchecker;

public class NetCheckerConfig {

    public long d_time;
    public long g_rtt;
    public long b_rtt;
    public long g_ping;
    public long b_ping;
    public long r_count;
    public float pf_percent;
    public int p_count;

    @Override
    public String toString() {
        // Lists every field by name, in declaration order.
        return "NetCheckerConfig{" +
                "d_time=" + d_time +
                ", g_rtt=" + g_rtt +
                ", b_rtt=" + b_rtt +
                ", g_ping=" + g_ping +
                ", b_ping=" + b_ping +
                ", r_count=" + r_count +
                ", pf_percent=" + pf_percent +
                ", p_count=" + p_count +
                '}';
    }

    /**
     * Each call builds a new object, so a caller may change its fields without altering the
     * defaults other callers receive.
     */
    public static NetCheckerConfig getDefault (){
        NetCheckerConfig config = new NetCheckerConfig();
        config.d_time = 60000L;
        config.g_rtt = 550;
        config.b_rtt = 1300;
        config.g_ping = 100;
        config.b_ping = 1000;
        config.r_count = 4;
        config.pf_percent = 0.3f;
        config.p_count = 10;
        return config;
    }
}
