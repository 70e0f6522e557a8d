// Stand-in for the Youzan mall SDK (com.youzan.androidsdk, not served here): the members this app calls.
package com.youzan.androidsdk;

import android.content.Context;

/**
 * Keeps the client id and the synced login. The shop itself is only a web page here, so the SDK is
 * ready once init has run.
 */
public class YouzanSDK {

    private static String clientId;
    private static Object adapter;
    private static YouzanToken token;

    public static synchronized void init(Context context, String id, Object sdkAdapter) {
        clientId = id;
        adapter = sdkAdapter;
    }

    public static synchronized boolean isReady() {
        return clientId != null;
    }

    public static synchronized void sync(Context context, YouzanToken youzanToken) {
        token = youzanToken;
    }

    public static synchronized void userLogout(Context context) {
        token = null;
    }

    public static synchronized YouzanToken getToken() {
        return token;
    }
}
