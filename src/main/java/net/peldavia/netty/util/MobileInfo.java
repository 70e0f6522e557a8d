package net.peldavia.netty.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Network type and device facts for the location requests.
 */
public final class MobileInfo {

    public static final int NET_UNKNOWN = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_2G = 2;
    public static final int NET_3G = 3;
    public static final int NET_4G = 4;

    private MobileInfo() {
    }

    /** 0 unknown, 1 Wi-Fi, 2/3/4 for 2G/3G/4G-or-newer mobile data. */
    public static int getCurrentNetTypeInt(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NET_UNKNOWN;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NET_WIFI;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NET_UNKNOWN;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NET_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NET_3G;
                default:
                    return NET_4G;
            }
        } catch (Exception e) {
            return NET_UNKNOWN;
        }
    }

    /** App version, OS and model of the device. */
    public static Map<String, Object> getDeviceInfos(Context context) {
        Map<String, Object> infos = new HashMap<>();
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
        } catch (Exception ignored) {
        }
        infos.put("appVersionCode", versionCode);
        infos.put("appVersionName", versionName);
        infos.put("osVersion", Build.VERSION.RELEASE);
        infos.put("sdkInt", Build.VERSION.SDK_INT);
        infos.put("model", Build.MODEL);
        infos.put("brand", Build.BRAND);
        infos.put("netType", getCurrentNetTypeInt(context));
        return infos;
    }
}
