// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.network, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Coarse network type of the device: "WIFI", "MOBILE", "OTHER" or "NONE". */
public class NetworkUtil {
    public static String getSimpleNetworkType(Context context) {
        if (context == null) {
            return "NONE";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "NONE";
        }
        NetworkCapabilities caps;
        try {
            caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        } catch (SecurityException e) {
            return "NONE";
        }
        if (caps == null) {
            return "NONE";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        return "OTHER";
    }
}
