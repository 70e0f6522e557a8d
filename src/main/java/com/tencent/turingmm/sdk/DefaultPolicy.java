/*
 * Default Policy. It decides from a count whether an upload is due, and it sends event requests
 * through SdkManager's blocking request path.
 */
package com.tencent.turingmm.sdk;

public final class DefaultPolicy implements Policy {

    @Override
    public boolean shouldUpload(int paramInt) {
        // A new threshold is drawn on each call: randomBetween(3, 6) lies in [3, 7), so after
        // truncation the count must reach 3, 4, 5 or 6.
        return paramInt >= (int) randomBetween(3.0D, 6.0D);
    }

    @Override
    public EventWrapper requestEvent(int paramInt, ReportRequest paramReportRequest) {
        return (EventWrapper) SdkManager.request(paramInt, paramReportRequest, new EventWrapper());
    }

    @Override
    public ExtraInfo getExtraInfo(int paramInt, ReportRequest paramReportRequest) {
        return null;
    }

    @Override
    public void onError(int paramInt) {
    }

    public double randomBetween(double min, double max) {
        // Uniform in [min, max + 1), so max itself can come out after truncating to int.
        return min + Math.random() * (max + 1.0D - min);
    }
}
