// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.app.utils;

/** Message of a result code. */
public class n {
    public static String a(int code) {
        switch (code) {
            case -7999001: return "mobile data is not available";
            case -8100001: return "telecom login is not available";
            default: return "login failed (" + code + ")";
        }
    }
}
