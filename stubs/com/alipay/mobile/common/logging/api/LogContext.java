// Stand-in for the mPaaS logging SDK (com.alipay.mobile.common.logging.api, not served here): process-wide log context (user id, context params).
package com.alipay.mobile.common.logging.api;

import android.content.Context;

public interface LogContext {
    Context getApplicationContext();

    String getUserId();

    void setUserId(String userId);

    String getContextParam(String key);

    /** 64 on a 64-bit process, else 32. */
    int runningBit();
}
