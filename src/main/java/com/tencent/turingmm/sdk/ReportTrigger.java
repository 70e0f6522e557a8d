/*
 * Throttling report callback: it schedules a report only when SdkManager's interval has passed,
 * then records the current time.
 */
package com.tencent.turingmm.sdk;

public final class ReportTrigger implements ReportCallback {
    @Override
    public final void onReport(int scene, int tsr) {
        if (SdkManager.shouldRefresh()) {

            SdkManager.scheduleReport(scene, tsr);
            SdkManager.setLastTime(System.currentTimeMillis());
        }

    }
}
