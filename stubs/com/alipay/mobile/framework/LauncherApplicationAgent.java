// Stand-in for vendor mini-program container SDK (com.alipay.mobile.framework, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.framework;

public class LauncherApplicationAgent {
    public static com.alipay.mobile.framework.LauncherApplicationAgent getInstance() {
        return null;
    }
    public static android.app.Application getApplicationContext() {
        return null;
    }
    public static android.content.Context getBaseContext() {
        return null;
    }
    public static com.alipay.mobile.framework.MicroApplicationContext getMicroApplicationContext() {
        return null;
    }
    public static android.content.SharedPreferences getSharedPreferences(String p0, int p1) {
        return null;
    }
}
