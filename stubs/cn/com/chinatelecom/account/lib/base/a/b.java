// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.base.a;

/** Cached authorisation info. */
public class b {
    public String a;
    public String b;
}
