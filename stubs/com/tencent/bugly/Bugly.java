// Stand-in for Tencent Bugly (not served here): the members this app calls. Init only records its
// arguments; nothing is reported anywhere.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static volatile String sAppId;
    private static volatile BuglyStrategy sStrategy;

    private Bugly() {
    }

    public static synchronized void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
        sAppId = appId;
        sStrategy = strategy;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static BuglyStrategy getStrategy() {
        return sStrategy;
    }
}
