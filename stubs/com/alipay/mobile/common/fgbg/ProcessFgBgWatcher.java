// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.fgbg, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.fgbg;

public interface ProcessFgBgWatcher {
    /** Told when the process goes to the background or comes back, with the activity involved. */
    interface FgBgCallback {
        void onMoveToBackground(String activityName);
        void onMoveToForeground(String activityName);
    }
}
