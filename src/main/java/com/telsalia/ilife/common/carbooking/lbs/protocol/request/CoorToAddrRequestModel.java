/*
 * Holds a coordinate string, a POI flag and POI options, and turns them into query parameters for
 * a coordinate-to-address lookup.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.request;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * @类名: CoorToAddrRequestModel
 * @功能: 经纬度转地址请求
 */
public class CoorToAddrRequestModel {
    //坐标位置
    public String location;
    //是否返回POI点, 1返回, 0不返回, 默认不返回
    public int get_poi = 0;
    //POI的筛选控制参数
    public String poi_options;

    /**
     * 获取请求映射字典
     *
     * @return 返回请求映射字典
     */
    public HashMap<String, String> toParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        // Concatenation turns the int into text, so the default 0 is always sent as "0".
        params.put("get_poi", "" + get_poi);
        // poi_options is left out when null or "".
        if (!TextUtils.isEmpty(poi_options)) {
            params.put("poi_options", poi_options);
        }
        return params;
    }
}
