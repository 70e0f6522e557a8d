// Stand-in for the mPaaS logging SDK (com.alipay.mobile.common.logging.api.monitor, not served here): performance records, written to logcat.
package com.alipay.mobile.common.logging.api.monitor;

import android.util.Log;

import java.util.Map;

public class MonitorLogger {
    public void performance(String performanceId, Performance performance, Map<String, String> extra) {
        Log.i("MonitorLogger", performanceId + " " + performance + " " + extra);
    }
}
