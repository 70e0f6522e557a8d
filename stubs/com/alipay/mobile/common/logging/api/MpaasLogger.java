// Stand-in for the mPaaS logging SDK (com.alipay.mobile.common.logging.api, not served here): behaviour events, written to logcat.
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

public class MpaasLogger {
    public void behavior(Behavor behavor, String bizType, String sdkVersion) {
        Log.i("MpaasLogger", bizType + "/" + sdkVersion + " " + behavor);
    }

    public void autoEvent(Behavor behavor) {
        Log.i("MpaasLogger", "auto " + behavor);
    }
}
