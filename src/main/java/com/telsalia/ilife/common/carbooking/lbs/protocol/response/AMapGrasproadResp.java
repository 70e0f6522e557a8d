/*
 * Maps the JSON reply of a track correction: error code and texts, a data block with total
 * distance and corrected points, and an ext string. getLocations turns the corrected points back
 * into Location objects in their original order.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名: AMapGrasproadResp
 * @功能: 高德纠偏返回结果模型
 */
public class AMapGrasproadResp  implements DontObfuscateInterface{
    // 错误码, 有错时返回错误码
    @SerializedName("errcode")
    public int errcode;
    // 错误描述
    @SerializedName("errdetail")
    public String errdetail;
    // 错误信息, 有错时返回
    @SerializedName("errmsg")
    public String errmsg;
    // 返回结果
    @SerializedName("data")
    public Data data;
    // 扩展信息
    @SerializedName("ext")
    public String ext;


    /**
     * 转换返回结果
     *
     * @return 如果结果合法, 返回Locations, 否则返回null
     */
    public List<Location> getLocations() {
        // Missing data, null points and an empty list all give null, so callers cannot tell these
        // cases apart.
        if(data == null || data.points == null || data.points.isEmpty()) {
            return null;
        }

        // Walks points in order, so the output keeps the sequence the reply gave.
        List<Location> list = new ArrayList<>();
        for(Poi poi : data.points) {
            // y is passed first and x second. The request model filled x from lng and y from lat,
            // so this reverses that mapping.
            Location location = new Location(poi.y, poi.x);
            list.add(location);
        }
        return list;
    }


    /**
     * Data
     */
    public static class Data implements DontObfuscateInterface{
        // 总距离
        @SerializedName("distance")
        public int distance;
        // 纠偏后的点
        @SerializedName("points")
        public List<Poi> points;
    }


    /**
     * Poi
     */
    public static class Poi implements DontObfuscateInterface{
        // 经度
        @SerializedName("x")
        public double x;
        // 纬度
        @SerializedName("y")
        public double y;
    }
}
