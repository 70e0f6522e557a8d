// Stand-in for the Alipay native player core (not served here): the members this app calls.
package com.alipay.nativeplayer;

import android.content.Context;

/** Identity the native core reports with; kept per player name. */
public class Profile {
    private static String sPlayerName;
    private static String sUserAgent;

    public static void initProfile(String playerName, String userAgent, Context context) {
        sPlayerName = playerName;
        sUserAgent = userAgent;
    }

    public static String getPlayerName() {
        return sPlayerName;
    }

    public static String getUserAgent() {
        return sUserAgent;
    }
}
