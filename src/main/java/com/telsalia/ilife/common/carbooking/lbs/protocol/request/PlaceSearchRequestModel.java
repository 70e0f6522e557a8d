/*
 * Holds place-search options and turns them into query parameters. It clamps paging so
 * out-of-range values are never sent.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.request;

import android.text.TextUtils;

import java.util.HashMap;

/**
 *
 * 地点搜索
 *
 */

public class PlaceSearchRequestModel {

    //关键词
    public String keyword;
    //搜索范围
    public String boundary;
    //筛选条件
    public String filter;
    //排序
    public String orderby;
    //1-20
    public int page_size = 10;
    //1-
    public int page_index = 1;

    public HashMap<String, String> toParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        // keyword and boundary are always put, even when null.
        params.put("keyword", keyword);
        params.put("boundary", boundary);

        if (!TextUtils.isEmpty(filter))
            params.put("filter", filter);

        if (!TextUtils.isEmpty(orderby))
            params.put("orderby", orderby);

        // page_size is clamped to 1..20, so 0 becomes "1" and 50 becomes "20". page_index only has
        // a floor, so -3 becomes "1".
        params.put("page_size", "" + Math.min(20, Math.max(1, page_size)));
        params.put("page_index", "" + Math.max(1, page_index));

        return params;
    }

}
