/*
 * Holds input-suggestion options and turns them into query parameters. The constructor sets the
 * paging and policy defaults. toParamsMap clamps the page values and adds location and
 * address_format only when they are non-empty.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.request;

import android.text.TextUtils;

import java.util.HashMap;

/**
 *
 * 地点输入提示
 *
 */

public class PlaceSuggestionRequestModel {

    //输入提示关键词
    public String keyword;
    //城市名称或者城市代码
    public String region;
    //是否限定返回POI的区域为查询的city
    public int region_fix = 0;
    //用户定位信息
    public String location;
    //是否返回下级poi点: 1返回, 0不返回
    public int getsubpois = 0;
    //控制POI返回情况与算路规划策略
    public String policy;
    //第几页
    public int page_index;
    //每页个数
    public int page_size;
    //地址格式, "short" 返回不带省市区的短地址
    public String address_format;

    /**
     * The defaults are policy "0", page 1 and 10 per page. Without them, page_index and page_size
     * would start at 0 and be raised to 1 by the clamps.
     */
    public PlaceSuggestionRequestModel() {
        getsubpois = 0;
        policy = "0";
        page_index = 1;
        page_size = 10;
    }

    public HashMap<String, String> toParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        // keyword, region and region_fix are always put; the strings go in even when null.
        params.put("keyword", keyword);
        params.put("region", region);
        params.put("region_fix", "" + region_fix);

        if (!TextUtils.isEmpty(location))
            params.put("location", location);

        // The field getsubpois is sent under the key get_subpois.
        params.put("get_subpois", "" + getsubpois);
        // policy is put without an emptiness check, so setting it to null sends a null value.
        params.put("policy", policy);

        // The same clamps as place search apply: page_size 25 becomes "20", and page_index 0
        // becomes "1".
        params.put("page_size", "" + Math.min(20, Math.max(1, page_size)));
        params.put("page_index", "" + Math.max(1, page_index));
        if (!TextUtils.isEmpty(address_format))
            params.put("address_format", address_format);

        return params;
    }
}
