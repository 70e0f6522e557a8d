/*
 * Top-level Gson model for a planned route: the transit details, a text summary, start and end
 * points, the route kind, a station list and a same-city flag.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.model;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RNMapData implements DontObfuscateInterface {

    /**
     *  换乘路线详情
     */
    @SerializedName("mapDatas")
    public RNMapTransit mapDatas;

    /**
     * 路线信息
     */
    @SerializedName("detailInfo")
    public String detailInfo;

    /**
     * Start and end keep their coordinates as boxed Double values, so either can be null when a
     * key is missing.
     */
    @SerializedName("start")
    public RNMapPoint start;

    @SerializedName("end")
    public RNMapPoint end;

    /**
     *  路线规划的类型 0 代表 公交换乘路线 1代表 步行路线
     */
    @SerializedName("routeType")
    public int routeType;

    /**
     * Stations along the route, each with its own name, kind flag and line colour.
     */
    @SerializedName("stations")
    public List<RNMapStation> stations;


    /**
     * routeType is compared against these two values; as a primitive int it reads as 0, which is
     * ROUTER_TYPE_TRANSIT, whenever the key is absent.
     */
    public static final int ROUTER_TYPE_TRANSIT = 0;
    public static final int ROUTER_TYPE_WALKING = 1;

    /**
     * 0 代表不同城 1代表 同城
     */
    @SerializedName("samecity")
    public int samecity;


}
