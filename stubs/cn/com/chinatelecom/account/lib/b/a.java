// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.b;

import android.content.Context;

/** Usage report of the SDK; nothing is sent. */
public class a {
    public static void a(Context context, String appId, String appSecret, String action, String s1, String s2, String s3,
                         String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11) {
    }
}
