/*
 * Holds an address and an optional region and turns them into query parameters for an
 * address-to-coordinate lookup.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.request;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * @类名: AddrToCoorRequestModel
 * @功能: 地址转经纬度请求
 */
public class AddrToCoorRequestModel {
    //地址
    public String address;
    //行政区域
    public String region;

    /**
     * 获取请求映射字典
     *
     * @return 返回请求映射字典
     */
    public HashMap<String, String> toParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        // address is put even when null, so the key is always present.
        params.put("address", address);
        // region is added only when non-empty; TextUtils.isEmpty treats null and "" the same.
        if (!TextUtils.isEmpty(region)) {
            params.put("region", region);
        }
        return params;
    }
}
