/*
 * Carries one map style entirely as strings: zoom levels, effect and location-trigger switches,
 * icon and basemap links, and POI text color. Numeric levels and 0/1 switches stay as text, so
 * code reading them must parse the values itself.
 */
package com.se.business.model;

import java.io.Serializable;

public class LKMapStyleBean implements Serializable {
    /**
     * 地图最小缩放级别
     */
    public String map_min_level;
    /**
     * 地图最大缩放级别
     */
    public String map_max_level;
    /**
     * 地图显示级别
     */
    public String map_show_level;
    /**
     * 地图效果((0-否，1-是))
     */
    public String map_effect;
    /**
     * 定位类型（0-屏幕正中心，1-屏幕任意位置）
     */
    public String location_type;
    /**
     * 定位触发ui类型((0-点击，1-长按))
     */
    public String location_ui_type;
    /**
     * 定位icon链接地址
     */
    public String location_icon;
    /**
     * 地图底板链接地址
     */
    public String back_url;
    /**
     * poi图标'(http地址)
     */
    public String poi_icon;
    /**
     * poi文字颜色(16进制)
     */
    public String poi_text_color;
}
