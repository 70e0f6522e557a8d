// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.c;

import android.content.Context;

/** One-time SDK setup; keeps the app context. */
public class b {
    public static Context context;

    public void a(Context ctx, String appId, String appSecret) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
