/*
 * Host-supplied network state: Wi-Fi mode, whether the CRGT hotspot is connected or in use, the
 * router MAC, a CRGT network type code, and a car id setter and getter.
 */
package com.telsalia.android.recreation.interfase;

public interface WifiStatusInfo {
    /**
     * 当前是否是wifi模式
     */
    boolean isWifi();

    /**
     * 当前是否连接的是crgt的wifi热点
     */
    boolean isConnectedCrgtWifi();

    /**
     * crgt的wifi连接标识状态
     */
    boolean isUseCrgtNetWork();

    /**
     * 获取路由器mac地址
     */
    String getConnectRouterMac();

    /**
     * 保存车号
     */
    void saveCarId(String carId);

    String getCarId();

    /**
     * 获取CRGT网络类型
     */
    int getCRGTNetworkType();
}
