// Stand-in for the mPaaS logging SDK (com.alipay.mobile.common.logging.api, not served here): behaviour events, written to logcat.
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

public class MpaasLogger {
    public void behavior(Behavor behavor, BizType bizType, String sdkVersion) {
        Log.i("MpaasLogger", bizType + "/" + sdkVersion + " " + behavor);
    }

    public void performance(com.alipay.mobile.common.logging.api.monitor.Performance performance, String subType,
                            java.util.Map<String, String> header, BizType bizType, String sdkVersion) {
        Log.i("MpaasLogger", bizType + "/" + sdkVersion + " " + subType + header + " " + performance);
    }

    public void autoEvent(Behavor behavor) {
        Log.i("MpaasLogger", "auto " + behavor);
    }
}
