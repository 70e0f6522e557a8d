/*
 * Reports the device's current network type to the hybrid page as a numeric code. getNetworkType
 * reads the active NetworkInfo, getConnectionInfo and getType turn it into a type string, and
 * netWorkTypeToCode maps that string to an int. Wi-Fi is split into ordinary Wi-Fi and Wi-Fi whose
 * SSID starts with SessionManagerConst.CRGT_SSID_NAME. The second kind also requires Wi-Fi to be
 * enabled and counted as connected. The Wi-Fi helpers catch exceptions and fall back to false or
 * null.
 */
package com.telsalia.ilife.common.hybrid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.telsalia.android.tools.SessionManagerConst;
import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridDevice extends AbstractHybridBridge {

    // Connection type
    public static final String MOBILE = "mobile";
    /**
     * WIFI and TYPE_WIFI hold the same value; getType compares against TYPE_WIFI.
     */
    public static final String WIFI = "wifi";
    public static final String TYPE_WIFI_CRGT = "wifi_crgt";
    public static final String TYPE_WIFI = "wifi";
    public static final String WIMAX = "wimax";
    public static final String CELLULAR = "cellular";

    public static final String TYPE_ETHERNET = "ethernet";
    public static final String TYPE_ETHERNET_SHORT = "eth";

    // 自定义网络类型
    public static final String TYPE_NONE = "none";
    public static final String TYPE_UNKNOWN = "unknown";
    public static final String TYPE_2G = "2g";
    public static final String TYPE_3G = "3g";
    public static final String TYPE_4G = "4g";
    public static final String TYPE_5G = "5g";

    // 2G
    public static final String GSM = "gsm";
    public static final String GPRS = "gprs";
    public static final String EDGE = "edge";
    public static final String TWO_G = "2g";

    // 3G
    public static final String CDMA = "cdma";
    public static final String UMTS = "umts";
    public static final String ONEXRTT = "1xrtt";
    public static final String EHRPD = "ehrpd";
    public static final String HSUPA = "hsupa";
    public static final String HSDPA = "hsdpa";
    public static final String HSPA = "hspa";
    public static final String THREE_G = "3g";

    // 4G
    public static final String LTE = "lte";
    public static final String UMB = "umb";
    public static final String HSPA_PLUS = "hspa+";
    public static final String FOUR_G = "4g";

    public static final String TAG = "HybridDevice";

    /**
     * The type stays "none" for a null or unconnected network, but extraInfo is still read
     * whenever info exists. If that value is null, JSONObject.put leaves the key out.
     */
    private JSONObject getConnectionInfo(NetworkInfo info) throws JSONException {
        String type = TYPE_NONE;
        String extraInfo = "";

        if (info != null) {
            if (info.isConnected()) {
                type = getType(info);
            }
            extraInfo = info.getExtraInfo();
        }

        CRGTLog.d(TAG, "Connection Type: " + type);
        CRGTLog.d(TAG, "Connection Extra Info: " + extraInfo);

        JSONObject connection = new JSONObject();
        connection.put("type", type);
        connection.put("extraInfo", extraInfo);
        return connection;
    }

    private String getType(NetworkInfo info) {
        if (info == null) {
            return TYPE_NONE;
        }
        // The type name is lower-cased with Locale.US, so the comparisons below do not depend on
        // the device locale.
        String type = info.getTypeName().toLowerCase(Locale.US);
        String extraInfo = info.getExtraInfo();
        CRGTLog.d(TAG, "toLower : " + type.toLowerCase());
        CRGTLog.d(TAG, "wifi : " + WIFI);

        // Only a Wi-Fi connection triggers the SSID check. That check uses the application
        // context's WifiManager, not the caller's activity.
        if (type.equals(TYPE_WIFI)) {
            if (isConnectedCrgtWifi((WifiManager) AppHolder.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE))) {
                return TYPE_WIFI_CRGT;
            } else {
                return TYPE_WIFI;
            }
        } else if (type.toLowerCase().equals(TYPE_ETHERNET) || type.toLowerCase().startsWith(TYPE_ETHERNET_SHORT)) {
            return TYPE_ETHERNET;
        } else if (type.equals(MOBILE) || type.equals(CELLULAR)) {
            // The subtype is lower-cased before matching, and CDMA is matched by prefix: for
            // example, "CDMA - EvDo rev. A" becomes "cdma - evdo rev. a" and maps to 3g. Unmatched
            // subtypes fall through to unknown, as do other type names such as "bluetooth".
            String subType = info.getSubtypeName().toLowerCase(Locale.US);
            if (subType.equals(GSM) || subType.equals(GPRS) || subType.equals(EDGE) || subType.equals(TWO_G)) {
                return TYPE_2G;
            } else if (subType.startsWith(CDMA) || subType.equals(UMTS) || subType.equals(ONEXRTT) || subType.equals(EHRPD)
                    || subType.equals(HSUPA) || subType.equals(HSDPA) || subType.equals(HSPA) || subType.equals(THREE_G)) {
                return TYPE_3G;
            } else if (subType.equals(LTE) || subType.equals(UMB) || subType.equals(HSPA_PLUS) || subType.equals(FOUR_G)) {
                return TYPE_4G;
            }
        }
        return TYPE_UNKNOWN;
    }

    /**
     * For example, "wifi" gives 2 and "4g" gives 5. Ethernet has no case, so it falls to the
     * default 0, like unknown and none.
     */
    private int netWorkTypeToCode(String networkType) {
        switch (networkType) {
            case TYPE_WIFI_CRGT:
                return 1;
            case TYPE_WIFI:
                return 2;
            // 2G code是3
            case TYPE_2G:
                return 3;
            // 3G code是4
            case TYPE_3G:
                return 4;
            // 4G code是5
            case TYPE_4G:
                return 5;
            case TYPE_5G:
                return 6;
            case TYPE_UNKNOWN:
            case TYPE_NONE:
            default:
                return 0;
        }
    }

    /**
     * Returns without calling the callback when there is no delegate or activity. The result holds
     * only the numeric code under "type" and is sent with code 0; a JSON error gives onError(-1).
     */
    public void getNetworkType(IContextDelegate contextDelegate, HybridCallback hybridCallback) {
        if (contextDelegate == null || contextDelegate.getActivity() == null) {
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) contextDelegate.getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        try {
            JSONObject connectionInfo = getConnectionInfo(activeNetwork);
            String type = connectionInfo.get("type").toString();
            int typeCode = netWorkTypeToCode(type);
            JSONObject jsonResult = new JSONObject();
            jsonResult.put("type", typeCode);
            hybridCallback.onSuccess(0, jsonResult);
        } catch (JSONException e) {
            CRGTLog.e(TAG, e);
            hybridCallback.onError(-1, e.getLocalizedMessage());
        }
    }

    /**
     * Return true if the currently connected wifi looks like a CRGT wifi SSID
     */
    private boolean isCurrentCrgtWifi(WifiManager wifiManager) {
        return isCrgtWifi(getWifiName(wifiManager));
    }

    /**
     * Return true if the SSID looks like a CRGT wifi SSID.
     */
    private boolean isCrgtWifi(String SSID) {
        // Null-safe prefix test against SessionManagerConst.CRGT_SSID_NAME.
        return SSID != null && SSID.startsWith(SessionManagerConst.CRGT_SSID_NAME);
    }

    /**
     * Return true if the WiFi is enabled, connected and the current SSID
     * looks like a CRGT wifi SSID.
     */
    private boolean isConnectedCrgtWifi(WifiManager wifiManager) {
        // The checks short-circuit in this order, so the SSID is read only after Wi-Fi is found
        // enabled and connected.
        return isWifiEnabled(wifiManager) && isWifiConnected(AppHolder.getContext(), wifiManager) && isCurrentCrgtWifi(wifiManager);
    }

    /**
     * Return the current WiFi SSID, or "Unkown" if the wifi info can't be read.
     *
     * @return the SSID connected to the device.
     */
    private String getWifiName(WifiManager wifiManager) {
        WifiInfo wifiInfo = getConnectionInfo(wifiManager);
        // Surrounding quotes are stripped from a readable SSID before the prefix test: for
        // example, an SSID reported with quotes around Abc becomes Abc.
        return (wifiInfo != null) ? removeDoubleQuotes(wifiInfo.getSSID()) : "Unkown";
    }

    /**
     * Wi-Fi counts as connected when ConnectivityManager reports its network connected. Failing
     * that, it counts as connected when the supplicant state is anything but DISCONNECTED, for
     * example while still associating. Any exception gives false.
     */
    public static boolean isWifiConnected(Context context, WifiManager wifiManager) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifNetworkInfo != null && wifNetworkInfo.isConnected()) {
                return true;
            }

            WifiInfo wifInfo = wifiManager.getConnectionInfo();
            if (wifInfo == null) {
                return false;
            }
            return wifInfo.getSupplicantState() != SupplicantState.DISCONNECTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Return whether WiFi is enabled
     *
     * @return true if enabled
     */
    private boolean isWifiEnabled(WifiManager wifiManager) {
        // Catches Throwable, so any failure is read as Wi-Fi being disabled.
        try {
            return wifiManager.isWifiEnabled();
        } catch (Throwable e) {
            CRGTLog.e(TAG, e.toString());
        }
        return false;
    }

    /**
     * WifiManager's getWifiInfo, such as getConnectionInfo(), returns the wifi
     * info. Catch any exceptions caused by unpredicted reasons there.
     *
     * @return the wifi info
     */
    private WifiInfo getConnectionInfo(WifiManager wifiManager) {
        // Overloads the NetworkInfo version by parameter type. Returns null on any Throwable, and
        // getWifiName turns that into "Unkown".
        try {
            return wifiManager.getConnectionInfo();
        } catch (Throwable e) {
            CRGTLog.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * Remove double quotes from a string if it's surrounded by double quotes.
     *
     * @return the removed string or "" if source is null
     */
    public static String removeDoubleQuotes(String source) {
        if (source == null) {
            return "";
        } else {
            // Quotes are stripped only when both ends are quotes and the length is at least 2. A
            // lone quote is returned unchanged, and two quotes with nothing between them yield "".
            int length = source.length();
            if ((length > 1) && (source.charAt(0) == '\"') && (source.charAt(length - 1) == '\"')) {
                return source.substring(1, length - 1);
            } else {
                return source;
            }
        }
    }
}
