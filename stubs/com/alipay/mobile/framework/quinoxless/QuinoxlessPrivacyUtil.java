// Stand-in for mPaaS Quinoxless privacy helper (host runtime, not served here): the members this app calls.
package com.alipay.mobile.framework.quinoxless;

import android.content.Context;
import android.content.Intent;

public class QuinoxlessPrivacyUtil {

    public static final String ACTION_PRIVACY_AGREED = "com.alipay.mobile.framework.quinoxless.PRIVACY_AGREED";
    private static final String PREFS = "quinoxless_privacy";
    private static final String KEY_AGREED = "agreed";

    /** Forgets any stored consent state. */
    public static void clearPrivacyState(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_AGREED).apply();
    }

    /** Stores consent and tells the container (in this package) by a local broadcast. */
    public static void sendPrivacyAgreedBroadcast(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
        Intent intent = new Intent(ACTION_PRIVACY_AGREED);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static boolean isPrivacyAgreed(Context context) {
        return context != null
                && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }
}
