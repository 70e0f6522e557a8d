package com.telsalia.android.http.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telsalia.android.http.OkGo;

/**
 * Connectivity checks against the context OkGo was initialised with.
 */
public class NetworkUtil {

    /**
     * True when some network is connected. Without a context (OkGo not initialised) the request
     * is let through, so this answers true.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvaliable() {
        Context context = OkGo.getContext();
        if (context == null) {
            return true;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return true;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            // no ACCESS_NETWORK_STATE permission: cannot tell, so let the request try
            return true;
        }
    }
}
