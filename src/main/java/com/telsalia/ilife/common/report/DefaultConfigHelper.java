package com.telsalia.ilife.common.report;

import androidx.annotation.NonNull;

/**
 * 默认配置助手
 */
public class DefaultConfigHelper implements IConfigHelper {

    /**
     * 获取城市中文名
     *
     * @return 默认返回空
     */
    @NonNull
    @Override
    public String getCityName() {
        // Returns empty rather than null to keep the @NonNull contract, so callers must treat an
        // empty string (or 0 below) as no value.
        return "";
    }

    /**
     * 车牌号
     *
     * @return 默认返回空
     */
    @NonNull
    @Override
    public String getCarId() {
        return "";
    }

    /**
     * 用户ID
     *
     * @return 默认返回空
     */
    @NonNull
    @Override
    public String getAccountId() {
        return "";
    }


    /**
     * 网络类型
     *
     * @return 默认返回 0
     */
    @Override
    public int getNetworkType() {
        return 0;
    }


    /**
     * 外网 IP
     *
     * @return 默认返回空
     */
    @NonNull
    @Override
    public String getIPAddress() {
        return "";
    }

}
