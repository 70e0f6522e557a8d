// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.app.utils;

import android.content.Context;

/** Data-connection check: "1" means no mobile data, so pages are not opened. */
public class p {
    public static String b(Context context) {
        return "1";
    }
}
