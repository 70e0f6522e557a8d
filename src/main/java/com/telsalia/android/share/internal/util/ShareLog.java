/*
 * Thin logging wrapper that tags every message "ShareModule" and sends it to `CRGTLog`. The
 * `IShareData` overloads append the share platform and type to the message.
 */
package com.telsalia.android.share.internal.util;

import com.telsalia.android.share.internal.IShareData;
import com.telsalia.ilife.xlog.CRGTLog;

public class ShareLog {

    public static final String TAG = "ShareModule";

    public static void d(String log) {
        CRGTLog.d(TAG, log);
    }

    public static void e(String log) {
        CRGTLog.e(TAG, log);
    }

    public static String getShareData(String log, IShareData data) {
        if (data == null) {
            return null;
        }
        // For example, "start" with platform "qq_session" and type 2 gives "start\t(Share
        // Platform: qq_session; Share Type: 2)".
        return String.format("%s\t(Share Platform: %s; Share Type: %d)", log, data.getSharePlatform(), data.getShareType());
    }

    public static void d(IShareData data, final String message) {
        // With null data, the formatted message is null and a null string is logged.
        d(getShareData(message, data));
    }

    public static void e(IShareData data, final String error) {
        e(getShareData(error, data));
    }

}
