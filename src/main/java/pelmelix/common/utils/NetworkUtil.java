package pelmelix.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.telsalia.ilife.framework.common.AppHolder;

/**
 * State of the active network of the application.
 */
public class NetworkUtil {

    /** Kind of the active network. */
    public enum NetworkType {
        NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, MOBILE_UNKNOWN, OTHER
    }

    /** Codes reported as the "nt" field of statistics: 0 none, 1 wifi, 2..5 2G..5G, 9 other. */
    public static final int CRGT_NONE = 0;
    public static final int CRGT_WIFI = 1;
    public static final int CRGT_2G = 2;
    public static final int CRGT_3G = 3;
    public static final int CRGT_4G = 4;
    public static final int CRGT_5G = 5;
    public static final int CRGT_OTHER = 9;

    private static NetworkInfo activeInfo() {
        Context context = AppHolder.getContext();
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isNetworkAvaliable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.MOBILE_5G;
            default:
                return NetworkType.MOBILE_UNKNOWN;
        }
    }

    public static int getCRGTNetworkType() {
        switch (getNetworkType()) {
            case NONE:
                return CRGT_NONE;
            case WIFI:
                return CRGT_WIFI;
            case MOBILE_2G:
                return CRGT_2G;
            case MOBILE_3G:
                return CRGT_3G;
            case MOBILE_4G:
                return CRGT_4G;
            case MOBILE_5G:
                return CRGT_5G;
            default:
                return CRGT_OTHER;
        }
    }
}
