// Stand-in for the MVPArms framework (not served here): the members this app calls.
package com.jess.arms.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Facts about the device's screen. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
