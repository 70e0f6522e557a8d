/*
 * Holds a location, user id, output format and callback name, and turns them into query parameters
 * for a compliance lookup.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.request;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * @类名: TppSearchRequestModel
 * @功能: 行政区路规划网约车合规请求
 */
public class TppSearchRequestModel {
    //坐标位置
    public String location;
    //回调函数名
    public String callback;
    //用户ID
    public String user_id;
    //返回格式
    public String output;

    /**
     * 获取请求映射字典
     *
     * @return 返回请求映射字典
     */
    public HashMap<String, String> toParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        // location and user_id are always put, even when null.
        params.put("location", location);
        params.put("user_id", user_id);
        // output and callback are each omitted when null or "".
        if(!TextUtils.isEmpty(output)) {
            params.put("output", output);
        }
        if(!TextUtils.isEmpty(callback)) {
            params.put("callback", callback);
        }
        return params;
    }
}
