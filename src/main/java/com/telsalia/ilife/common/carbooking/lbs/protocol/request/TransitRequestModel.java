/*
 * Holds transit-route options and turns them into query parameters. departure_time is in seconds.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.request;

import android.text.TextUtils;

import java.util.HashMap;

/**
 *
 * 公交路线规划
 *
 */

public class TransitRequestModel {

    //起点
    public String from;
    //终点
    public String to;
    //时间戳, 当前值: System.currentTimeMillis()/1000
    public long departure_time = System.currentTimeMillis()/1000;
    //路线规划策略
    public String policy;

    public HashMap<String, String> toParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("to", to);
        // departure_time is fixed when the object is created, not when this runs, so a model kept
        // for 60 s sends a time 60 s old.
        params.put("departure_time", "" + departure_time);

        // policy is left out when empty.
        if (!TextUtils.isEmpty(policy)) {
            params.put("policy", policy);
        }

        return params;
    }
}
