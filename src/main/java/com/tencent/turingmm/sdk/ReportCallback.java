package com.tencent.turingmm.sdk;

/**
 * Told by ViewScheduler when a monitored view has new touch data for a scene.
 */
public interface ReportCallback {
    void onReport(int scene, int tsr);
}
