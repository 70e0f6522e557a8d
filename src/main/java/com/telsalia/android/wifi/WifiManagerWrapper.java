package com.telsalia.android.wifi;

import android.content.Context;
import android.net.NetworkInfo;

import com.telsalia.android.wifi.utils.WifiManagerUtilKt;

/**
 * Java 调用入口：Wi-Fi 状态查询，实现见 WifiManagerUtil.kt
 */
public class WifiManagerWrapper {

    /**
     * app 在前台、Wi-Fi 已打开并已连接，且连接的是高铁 Wi-Fi
     */
    public static boolean isConnectedCrgtWifi(Context context) {
        return context != null && WifiManagerUtilKt.isConnectedCrgtWifi(context);
    }

    /**
     * 当前连接的路由器热点 Mac
     */
    public static String getConnectRouterMac(Context context) {
        return context == null ? null : WifiManagerUtilKt.getConnectRouterMac(context);
    }

    /**
     * 所有网络的信息
     */
    public static NetworkInfo[] getAllNetworkInfos(Context context) {
        return context == null ? null : WifiManagerUtilKt.getAllNetworkInfos(context);
    }
}
