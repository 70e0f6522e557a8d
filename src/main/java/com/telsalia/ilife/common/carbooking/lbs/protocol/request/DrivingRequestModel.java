/*
 * Collects driving-route options and turns them into a string map. from, to, speed, accuracy and
 * road_type are always present. heading is sent only when non-negative. Other strings are sent
 * only when non-empty.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.request;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * @类名: DrivingRequestModel
 * @功能: 驾车路线规划请求
 */
public class DrivingRequestModel {
    //起点
    public String from;
    //终点
    public String to;
    //道路类型
    public int road_type = 0;
    //起点POI
    public String from_poi;
    //行车方向, 小于0时不传, 取值限制在0-360
    public int heading = -1;
    //速度
    public int speed = 3;
    //定位精度
    public int accuracy = 5;
    //起点轨迹
    public String from_track;
    //终点POI
    public String to_poi;
    //途经点
    public String waypoints;
    //路线规划策略
    public String policy;
    //车牌号
    public String plate_number;


    /**
     * 获取请求映射字典
     *
     * @return 返回请求映射字典
     */
    public HashMap<String, String> toParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        // from and to are put unconditionally, even when null.
        params.put("from", from);
        params.put("to", to);

        if (!TextUtils.isEmpty(from_poi)) {
            params.put("from_poi", from_poi);
        }

        // The default of -1 keeps heading out of the map. A value above 360 is capped, so 400 is
        // sent as "360" while 90 stays "90".
        if (heading >= 0) {
            String headingStr = "" + Math.min(360, Math.max(heading, 0));
            params.put("heading", headingStr);
        }

        // These three ints are always sent. Unless changed, they go out as "3", "5" and "0".
        String speedStr = "" + speed;
        String accuracyStr = "" + accuracy;
        String roadTypeStr = "" + road_type;

        params.put("speed", speedStr);
        params.put("accuracy", accuracyStr);
        params.put("road_type", roadTypeStr);

        // Each optional string below is added only when TextUtils.isEmpty is false, so null and ""
        // both omit the key.
        if (!TextUtils.isEmpty(from_track)) {
            params.put("from_track", from_track);
        }

        if (!TextUtils.isEmpty(to_poi)) {
            params.put("to_poi", to_poi);
        }

        if (!TextUtils.isEmpty(waypoints)) {
            params.put("waypoints", waypoints);
        }

        if (!TextUtils.isEmpty(policy)) {
            params.put("policy", policy);
        }

        if (!TextUtils.isEmpty(plate_number)) {
            params.put("plate_number", plate_number);
        }

        return params;
    }


}
