package cn.zenbedex.android.core.device;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/** Static readers of context-bound profile values, used by the lazy suppliers. */
public final class DeviceLoader {

    private DeviceLoader() {
    }

    public static String load() {
        return DeviceInfo2.getTimeInfo();
    }

    public static String load(Context context) {
        return DeviceInfo2.getTimeZoneInfo(context);
    }

    public static String loadContext(Context context) {
        return DeviceInfo2.getInstallerPackages(context);
    }

    public static String loadB2(Context context) {
        return DeviceInfo2.getAccessibilityServices(context);
    }

    public static String loadC2(Context context) {
        return DeviceInfo2.getProxyInfo(context);
    }

    public static String loadD2(Context context) {
        return DeviceInfo2.getIpv6Address(context);
    }

    public static String loadE(Context context) {
        return DeviceInfo2.getBroadcastStatus(context);
    }

    public static Integer loadLocation(Context context, LocationManager locationManager) {
        return DeviceInfo2.getLocationFlags(context, locationManager);
    }

    public static String loadNetwork(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        return DeviceInfo2.getNetworkDetails(context, connectivityManager, wifiManager);
    }
}
