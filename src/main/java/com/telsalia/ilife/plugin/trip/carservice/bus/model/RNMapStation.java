/*
 * Gson model for one station on the route list, with its name, a kind flag and the colour of its
 * line.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.model;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * Subway value 1 marks the station itself and 0 a nearby station on the same line; a missing key
 * reads as 0.
 */
public class RNMapStation implements DontObfuscateInterface {

    /**
     * 站点名字
     */
    @SerializedName("name")
    public String name;

    /**
     * 1表示是站, 0表示同一地铁然后的附近的站
     */
    @SerializedName("subway")
    public int subway;

    /**
     * 所属地铁线路颜色
     */
    @SerializedName("color")
    public String color;

}
