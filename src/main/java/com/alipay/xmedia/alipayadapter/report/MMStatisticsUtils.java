/*
 * Marks a report parameter map with a gray-version flag when the cloud config turns that on.
 */
package com.alipay.xmedia.alipayadapter.report;

import com.alipay.xmedia.alipayadapter.config.AlipayAdapterCloudConfig;

import java.util.Map;

/**
 * 多媒体打点上报工具类
 *
 */
public class MMStatisticsUtils {

    public static final String GRAY_VER_KEY = "lgv";
    public static final String GRAY_VER_VAL = "Y";

    /**
     * Null maps are skipped, and any existing lgv entry is overwritten.
     */
    public static void addGrayVer(Map<String, String> paramsMap) {
        if (AlipayAdapterCloudConfig.isGrayVerConf() && paramsMap != null) {
            paramsMap.put(GRAY_VER_KEY, GRAY_VER_VAL);
        }
    }

}
