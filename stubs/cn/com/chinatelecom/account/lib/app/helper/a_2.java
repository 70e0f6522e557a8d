// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.app.helper;

import java.util.ArrayList;

public class a_2 {
    public static int a = -1;
    private static String appId;
    private static String appSecret;
    private static int mode;
    private static a authParams;
    private static b uiConfig;

    public static void b(String id) { appId = id; }
    public static void a(String secret) { appSecret = secret; }
    public static String b() { return appId; }
    public static String a() { return appSecret; }
    public static void a(int m) { mode = m; }
    public static void a(a params) { authParams = params; }
    public static void a(b config) { uiConfig = config; }

    /** Auth parameters of one page. */
    public static class a {
        public String a;
        public String b;
        public boolean c = true;
        public String d;
        public String e;
        public ArrayList<String> f;
    }

    /** UI flags of the mini page. */
    public static class b {
        public String a;
        public String b;
    }
}
