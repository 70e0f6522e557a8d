/*
 * Builds street-view query parameters from an optional id, location and POI id, plus a radius in
 * meters.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.request;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 查询某个坐标或者某个 POI id 的街景
 */

public class StreetviewRequestModel {

    //街景ID
    public String id;
    //中心点坐标，可通过GPS、关键字检索或者geocoder等获取
    public String location;
    //POI ID
    public String poi;
    //查询半径，单位：米，默认200
    public int radius = 200;

    public HashMap<String, String> toParamsMap() {
        HashMap<String, String> params = new HashMap<>();

        // Each of id, location and poi is added only when non-empty, so any combination of them
        // may be sent.
        if (!TextUtils.isEmpty(id))
            params.put("id", id);

        if (!TextUtils.isEmpty(location))
            params.put("location", location);

        if (!TextUtils.isEmpty(poi))
            params.put("poi", poi);

        // radius is always sent and is not clamped; the default gives "200".
        params.put("radius", "" + radius);

        return params;
    }
}
