package wo.game.zhui.analytics.event;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import wo.game.zhui.util.IpUtils;

public class NetworkHelper {

    public static String getIpAddress(Context context) {
        return IpUtils.getIpAddress(context);
    }

    /** The SSID of the connected Wi-Fi without quotes, or "" when unknown. */
    public static String getWifiSsid(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            if (ssid == null || "<unknown ssid>".equals(ssid)) {
                return "";
            }
            return ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }
}
