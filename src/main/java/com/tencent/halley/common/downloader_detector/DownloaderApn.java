/*
 * Tracks the device's current network as static state: type (Wifi, 2G, 3G, 4G or unknown), APN or
 * Wifi name, WAP proxy address, connectivity and signal strength. init must run once the app
 * context exists; it reads the state a first time, then registers a connectivity broadcast
 * receiver that calls updateApn on each change and a telephony listener that refreshes mobile
 * signal strength. updateApn rebuilds the fields under a class lock and, when the recorded name
 * changes, notifies the single registered ApnNetworkSwitchListener. Getters such as getNetType and
 * getProxy only read these fields, and ConfigManager uses getNetType to choose timeouts and
 * section sizes.
 */
package com.tencent.halley.common.downloader_detector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.halley.common.FileLog;
import com.tencent.halley.common.SDKBaseInfo;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * 网络检测类，判断当前网络类型及WAP代理。此类为工具类，使用静态实现。
 */
public class DownloaderApn {

    /**
     * 当有网络切换时，请实现该监听接口
     */
    public interface ApnNetworkSwitchListener {
        /**
         * Called from the finally block of updateApn when sApnName differs from its value at the
         * start of that update, with the new type code and name.
         */
        public void onNetworkSwitch(int currentNetwork, String currentNetworkName);
    }


    public static final String TAG = "DownloaderApn";

    // 2G/3G/4G/WIFI四种网络
    public final static int DL_NetType_Unknow = 0;
    public final static int DL_NetType_Wifi = 1;
    public final static int DL_NetType_2G = 2;
    public final static int DL_NetType_3G = 3;
    /**
     * Set only for the LTE mobile subtype; isMobile counts it as mobile, but ConfigManager's
     * switches have no 4G case and use their defaults.
     */
    public final static int DL_NetType_4G = 4;


    // apn名称
    public static String APN_CMWAP = "cmwap";
    public static String APN_CMNET = "cmnet";
    public static String APN_UNIWAP = "uniwap";
    public static String APN_UNINET = "uninet";
    public static String APN_CTNET = "ctnet";
    public static String APN_CTWAP = "ctwap";
    /**
     * updateApn matches these names as substrings of the lowercased APN, testing the 3G WAP name
     * first, then the other WAP names in order.
     */
    public static String APN_3GWAP = "3gwap";
    public static String APN_3GNET = "3gnet";
    public static String APN_777 = "#777";

    // WAP代理IP地址
    public static final String PROXY_ADDRESS_CMWAP = "10.0.0.172";
    /**
     * Used by getProxy as an HTTP proxy host on port 80 when the matching WAP APN is active.
     */
    public static final String PROXY_ADDRESS_UNIWAP = "10.0.0.172";
    public static final String PROXY_ADDRESS_CTWAP = "10.0.0.200";
    public static final String PROXY_ADDRESS_3GWAP = "10.0.0.172";

    /**
     * Serves as the change key in updateApn; for Wifi it holds "wifi_" plus SSID and BSSID, so
     * moving to another access point counts as a switch.
     */
    public static String sApnName = "";             // 当前APN名称
    public static int sNetType = DL_NetType_Unknow; // 网络类别
    public static boolean sIsProxy = false;         // 是否为代理方式
    public static String sProxyAddress = "";        // 代理ip地址
    /**
     * Volatile so download threads see the value set by updateApn; onUnknow does not reset it.
     */
    public static volatile boolean sIsNetworkOk = true;   // 是否可通讯
    public static int sSignalStrength = 0;          // 数据的信号强度, 取值范围[0,5]
    public static int sWifiStrength = 0;            // wifi的信号强度, 取值范围[0,5]

    public static ApnNetworkSwitchListener sSwitchListener = null;     // 网络切换监听器

    // 是否正在更新网络状态
    public static volatile boolean isUpdating = false;

    /**
     * Registered by init for connectivity changes; each broadcast re-reads the network and logs
     * the result.
     */
    public static BroadcastReceiver sNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateApn();
            showApnInfo();
        }
    };

    public static void setApnNetworkSwitchListener(ApnNetworkSwitchListener listener) {
        sSwitchListener = listener;
    }

    /**
     * 获得当前网络代理IP，软件调用网络时需要知道
     */
    public static Proxy getProxy() {
        // Returns null when not on a WAP APN or when no address was found, so callers connect
        // directly in that case.
        if (sIsProxy && !TextUtils.isEmpty(sProxyAddress))
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(sProxyAddress, 80));
        else
            return null;
    }

    /**
     * 判断是否为手机网络
     */
    public static boolean isMobile() {
        return (sNetType == DL_NetType_2G) || (sNetType == DL_NetType_3G) || (sNetType == DL_NetType_4G);
    }

    public static boolean is2G() {
        return sNetType == DL_NetType_2G;
    }

    public static boolean isWifi() {
        return sNetType == DL_NetType_Wifi;
    }

    /**
     * 是否是代理模式
     */
    public static boolean isProxy() {
        return sIsProxy;
    }

    public static int getNetType() {
        return sNetType;
    }

    public static int getNetStrength() {
        // Picks the Wifi level on Wifi and the mobile level otherwise, both on the 0 to 5 scale.
        return isWifi() ? sWifiStrength : sSignalStrength;
    }

    public static boolean isNetworkOk() {
        return sIsNetworkOk;
    }

    public static boolean isPhoneCallState() {
        // Only mobile networks consult the suspend flag, which stays false unless
        // DownloaderPhoneCallState.startListen has registered its listener.
        if (isMobile()) {
            return DownloaderPhoneCallState.getIsDataSuspend();
        } else {
            return false;
        }
    }

    /**
     * must call after application start.
     */
    public static void init() {
        // Reads the state once before registering, so getters are valid even before the first
        // broadcast arrives.
        updateApn();
        showApnInfo();

        // 添加网络切换广播接收器
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        SDKBaseInfo.getAppContext().registerReceiver(sNetworkChangeReceiver, filter);

        // 添加信号强度更新监听器
        TelephonyManager tm = (TelephonyManager) SDKBaseInfo.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            PhoneStateMonitor listener = new PhoneStateMonitor();
            // Only onSignalStrengthsChanged is overridden, so service-state events reach the
            // default handler and change nothing here.
            tm.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                    | PhoneStateListener.LISTEN_SERVICE_STATE);
        }
    }


    public static class PhoneStateMonitor extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            int asu = signalStrength.getGsmSignalStrength();
            // An asu of 99 is the platform's "unknown" value and maps to 0; otherwise 2*asu-113
            // gives dBm, for example asu 10 gives -93 dBm and level (12*5/20)=3, while asu 20
            // gives -73 dBm and level 5.
            sSignalStrength = (asu == 99) ? 0 : calculateSignalLevel(2 * asu - 113);
        }
    }

    /**
     * Clears type, name and proxy, but leaves sIsNetworkOk and the signal strengths as they were.
     */
    public static void onUnknow() {
        sApnName = "";
        sNetType = DL_NetType_Unknow;
        sIsProxy = false;
        sProxyAddress = "";
    }


    public static void updateApn() {
        FileLog.i(TAG, "updateApn");

        // Checked outside the lock, so a call that arrives while an update runs returns at once
        // instead of waiting to repeat the work.
        if (isUpdating)
            return;
        isUpdating = true;
        synchronized (DownloaderApn.class) {
            // Saved so the finally block can tell whether this update changed the network name.
            String apnNameBackup = sApnName;
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) SDKBaseInfo.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // The early returns here still pass through finally, which compares names,
                // notifies the listener and clears isUpdating.
                if (connectivityManager == null) {
                    onUnknow();
                    sIsNetworkOk = false;
                    return;
                }
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

                if (netInfo == null) {
                    onUnknow();
                    sIsNetworkOk = false;
                    return;
                }
                // A network may be active but not yet connected, so connectivity is taken from
                // isConnected rather than from netInfo being present.
                sIsNetworkOk = netInfo.isConnected();

                int netType = netInfo.getType();
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    sNetType = DL_NetType_Wifi;
                    sIsProxy = false;
                    sProxyAddress = "";
                    WifiManager wifiMgr = (WifiManager) SDKBaseInfo.getAppContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    // The Wifi strength is recomputed only when a BSSID is known; otherwise it
                    // keeps its previous value.
                    if (wifiInfo.getBSSID() != null) {
                        sWifiStrength = calWificulateSignalLevel(wifiInfo.getRssi(), 5);
                    }
                    sApnName = "wifi_" + wifiInfo.getSSID() + "_" + wifiInfo.getBSSID();
                } else {
                    String extraName = netInfo.getExtraInfo();
                    // With no extra info there is no APN name to inspect, so the network is
                    // recorded as unknown, while sIsNetworkOk keeps the value just read.
                    if (extraName == null) {
                        onUnknow();
                    } else {
                        sApnName = extraName.trim().toLowerCase();

                        // 区分手机网络
                        if (netType == ConnectivityManager.TYPE_MOBILE) {
                            int subType = netInfo.getSubtype();
                            // GPRS, EDGE and CDMA count as 2G, LTE as 4G, and every other subtype
                            // as 3G.
                            switch (subType) {
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                    sNetType = DL_NetType_2G;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    sNetType = DL_NetType_4G;
                                    break;
                                default:
                                    sNetType = DL_NetType_3G;
                                    break;
                            }
                        }

                        // 判断WAP
                        String proxyAddress = "";
                        // For example an APN named "cmwap" sets sIsProxy and the matching proxy
                        // host; a name such as "cmnet" matches none and clears the proxy.
                        if (sApnName.contains(APN_3GWAP)) {
                            sIsProxy = true;
                            proxyAddress = PROXY_ADDRESS_3GWAP;
                        } else if (sApnName.contains(APN_CMWAP)) {
                            sIsProxy = true;
                            proxyAddress = PROXY_ADDRESS_CMWAP;
                        } else if (sApnName.contains(APN_UNIWAP)) {
                            sIsProxy = true;
                            proxyAddress = PROXY_ADDRESS_UNIWAP;
                        } else if (sApnName.contains(APN_CTWAP)) {
                            sIsProxy = true;
                            proxyAddress = PROXY_ADDRESS_CTWAP;
                        } else {
                            sIsProxy = false;
                            proxyAddress = "";
                        }
                        sProxyAddress = proxyAddress;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Any failure while reading the system services leaves the network marked unknown
                // without clearing sIsNetworkOk.
                onUnknow();
            } finally {
                // The listener fires only on a name change, so a change of type that keeps the
                // same name is not reported.
                if (!apnNameBackup.equals(sApnName)) {
                    if (sSwitchListener != null) {
                        sSwitchListener.onNetworkSwitch(getNetType(), sApnName);
                    }
                }
                // Cleared in finally so that an early return or an exception cannot leave later
                // updates blocked.
                isUpdating = false;
            }
        }
    }

    public static void showApnInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("showApnInfo...");
        sb.append(" Apn:");
        sb.append(sApnName);
        sb.append(",sIsNetworkOk:");
        sb.append(sIsNetworkOk);
        sb.append(",sNetType:");
        sb.append(sNetType);
        sb.append(",sIsProxy:");
        sb.append(sIsProxy);
        sb.append(",sProxyAddress:");
        sb.append(sProxyAddress);

        FileLog.i(TAG, sb.toString());
    }

    @SuppressWarnings("deprecation")
    public static int calWificulateSignalLevel(int rssi, int numLevels) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return WifiManager.calculateSignalLevel(rssi, numLevels);
        } else if (rssi <= -100) {
            return 0;
        } else if (rssi >= -55) {
            return numLevels - 1;
        } else {
            float inputRange = (-55 - (-100));
            float outputRange = (numLevels - 1);
            return (int) ((float) (rssi - (-100)) * outputRange / inputRange);
        }
    }

    /**
     * Maps a mobile dBm value onto 0 to 5: -105 or below gives 0, -85 or above gives 5, and
     * between them the value scales linearly with truncation, for example -95 gives (10*5/20)=2.
     */
    public static int calculateSignalLevel(int rssi) {
        if (rssi <= -105) {
            return 0;
        } else if (rssi >= -85) {
            return 5;
        } else {
            float inputRange = (-85 - (-105));
            float outputRange = 5;
            return (int) ((float) (rssi - (-105)) * outputRange / inputRange);
        }
    }
}
