// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
package com.facebook.react.modules.systeminfo;

import android.os.Build;

public class AndroidInfoHelpers {
    private AndroidInfoHelpers() {
    }

    /** "MODEL - RELEASE - API SDK_INT", as shown to the debugger. */
    public static String getFriendlyDeviceName() {
        return Build.MODEL + " - " + Build.VERSION.RELEASE + " - API " + Build.VERSION.SDK_INT;
    }
}
