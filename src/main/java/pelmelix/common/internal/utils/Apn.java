package pelmelix.common.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current access point kind, refreshed when connectivity changes.
 */
public class Apn {

    public static final int APN_UNKNOWN = 0;
    public static final int APN_WIFI = 1;
    public static final int APN_MOBILE = 2;
    public static final int APN_NONE = 3;

    private static volatile int sApnType = APN_UNKNOWN;
    private static volatile String sExtraInfo;

    public static void handleChange(Context context) {
        int type = APN_NONE;
        String extra = null;
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    type = info.getType() == ConnectivityManager.TYPE_WIFI ? APN_WIFI : APN_MOBILE;
                    extra = info.getExtraInfo();
                }
            } catch (SecurityException e) {
                type = APN_UNKNOWN;
            }
        }
        sApnType = type;
        sExtraInfo = extra;
    }

    public static int getApnType() {
        return sApnType;
    }

    public static String getExtraInfo() {
        return sExtraInfo;
    }
}
