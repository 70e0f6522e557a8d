/*
 * Gson model for a walking leg: distance and duration as strings, start and end positions, and the
 * steps with their drawn paths. The nested location type keeps latitude and longitude as strings,
 * unlike RNMapPoint. The Gson instance from GsonUtil routes this type through ObjectConvertor, so
 * a walking value sent as a JSON array turns into null.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.model;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RNMapWalkingModel implements DontObfuscateInterface {
    /**
     * 步行路程
     */
    @SerializedName("distance")
    public String distance;

    /**
     * 步行时长
     */
    @SerializedName("duration")
    public String duration;

    /**
     * 起点
     */
    @SerializedName("start")
    public WalkingLocationModel start;

    /**
     * 终点
     */
    @SerializedName("end")
    public WalkingLocationModel end;

    /**
     * Each step carries only its encoded path string.
     */
    @SerializedName("steps")
    public List<Step> steps;

    /**
     * Coordinates arrive as strings here and are not parsed into numbers.
     */
    public static class WalkingLocationModel implements DontObfuscateInterface {

        /**
         * 纬度
         */
        @SerializedName("latitude")
        public String latitude;

        /**
         * 经度
         */
        @SerializedName("longitude")
        public String longitude;
    }

    /**
     * One piece of the walking path.
     */
    public static class Step implements DontObfuscateInterface {

        @SerializedName("polyline")
        public String polyline;
    }

}
