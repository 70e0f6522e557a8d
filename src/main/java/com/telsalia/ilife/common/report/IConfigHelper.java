package com.telsalia.ilife.common.report;

import androidx.annotation.NonNull;

/**
 * 定制化帮助类
 */
public interface IConfigHelper {


    /**
     * 获取城市中文名
     */
    @NonNull
    String getCityName();

    /**
     * 车牌号
     */
    @NonNull
    String getCarId();

    /**
     * 用户ID
     */
    @NonNull
    String getAccountId();


    /**
     * 网络类型
     */
    int getNetworkType();


    /**
     * 外网 IP
     */
    @NonNull
    String getIPAddress();

}
