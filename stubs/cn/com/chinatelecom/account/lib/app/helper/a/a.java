// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.app.helper.a;

import cn.com.chinatelecom.account.lib.app.helper.listener.AuthResultListener;

/** Holds the listener of the page being opened. */
public class a {
    private static AuthResultListener listener;

    public static void a(AuthResultListener l) { listener = l; }

    public static AuthResultListener take() {
        AuthResultListener l = listener;
        listener = null;
        return l;
    }
}
