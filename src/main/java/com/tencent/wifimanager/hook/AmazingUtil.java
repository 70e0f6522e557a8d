package com.tencent.wifimanager.hook;

import android.content.Context;

import com.tencent.wifimanager.base.AmazingContextUtil;

/**
 * Puts the masked WifiManager into a process's contexts (see {@link AmazingContextUtil}).
 */
public class AmazingUtil {

    /** Hooks {@code context} and, when given, {@code other} (e.g. an activity of the process). */
    public static void hook(Context context, Context other) {
        AmazingContextUtil.amazeContextIfNeeded(context);
        if (other != null) {
            AmazingContextUtil.amazeContextIfNeeded(other);
        }
    }
}
