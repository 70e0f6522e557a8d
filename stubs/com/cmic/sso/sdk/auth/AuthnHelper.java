// Stand-in for the China Mobile one-tap login SDK (not served here): it sees no carrier, so no operatorType is reported.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    private static AuthnHelper sInstance;

    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthnHelper(context);
        }
        return sInstance;
    }

    /** "networktype": 0 none, 1 mobile data, 2 Wi-Fi. Without the carrier service no "operatorType" is given. */
    public JSONObject getNetworkType(Context caller) {
        JSONObject json = new JSONObject();
        int type = 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps != null) {
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    type = 2;
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    type = 1;
                }
            }
        }
        try {
            json.put("networktype", String.valueOf(type));
        } catch (JSONException ignored) {
            // cannot happen for a string value
        }
        return json;
    }
}
