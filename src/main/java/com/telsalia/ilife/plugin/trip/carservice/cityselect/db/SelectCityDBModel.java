/*
 * A plain field holder for one stored history row; its string fields default to empty rather than
 * null.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect.db;

/**
 * 类描述：最近选择的城市缓存数据库中存储的城市对象描述 <br>
 */

public class SelectCityDBModel {

    public String name = "";
    public String code = "";
    public String img = "";
    public String quanpin = "";
    public String jianpin = "";
    public String shortName = "";
    /**
     * TYPE_NULL 0 is the default, and insert rejects only -1.
     */
    public int saveType = TYPE_NULL;
    public static final int TYPE_NULL = 0;
    public long timeStamp;
    public double longitude;
    public double latitude;
}
