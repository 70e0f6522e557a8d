// Stand-in for Nebula H5LogUtil (container runtime, not served here): writes tech log records to logcat.
package com.alipay.mobile.nebula.log;

public class H5LogUtil {
    public static void logNebulaTech(H5LogData data) {
        if (data != null) {
            android.util.Log.i("H5LogUtil", String.valueOf(data));
        }
    }
}
