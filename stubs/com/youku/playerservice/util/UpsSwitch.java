// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.util;

import android.content.Context;

/** Which ups interface version to use; this build keeps version 1. */
public class UpsSwitch {
    public static boolean isUseUpsV2(Context context) {
        return false;
    }

    public static boolean isUpsV2Compress(Context context) {
        return false;
    }
}
