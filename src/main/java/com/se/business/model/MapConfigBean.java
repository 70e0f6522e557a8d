/*
 * Holds one map's configuration: id, name, style, zoom limits, tilt, SDK request key, and switches
 * for effects, gestures, controls and marker output. Every boolean switch starts true except
 * is_use_effect, which starts false, so a switch that is never assigned keeps that default. The
 * int fields min_zoom, max_zoom, default_zoom and tilt start at 0.
 */
package com.se.business.model;

import java.io.Serializable;

/**
 * The field comments speak of 0 and 1, but the switches are declared boolean, so they hold true or
 * false.
 */
public class MapConfigBean implements Serializable{
    /**
     * 地图id
     */
    public  String map_id;
    public String map_name;
    /**
     * 是否启动效果效果，0-否，1-是
     */
    public  boolean is_use_effect=false;
    /**
     * 是否启动所有手势，0-否，1-是
     */
    public  boolean all_gestures_enabled=true;
    /**
     * 是否启动移动手势，0-否，1-是
     */
    public  boolean scroll_gestures_enabled=true;
    /**
     *  是否启动缩放手势，0-否，1-是
     */
    public  boolean zoom_gestures_enabled=true;
    /**
     * 启动图标突出显示，0-否，1-是
     */
    public  boolean zoom_controls_enabled=true;
    /**
     * 启动双击手势，0-否，1-是
     */
    public  boolean double_tap_gestures_enabled=true;
    /**
     * 启动定位按钮，0-否，1-是
     */
    public  boolean location_enabled=true;
    /**
     * 启动拆红包入口按钮，0-否，1-是
     */
    public  boolean red_packet_enabled=true;
    /**
     * 地图样式ID
     */
    public String map_style;

    /**
     * 最小缩放级别
     */
    public  int min_zoom;
    /**
     * 最大缩放级别
     */
    public int max_zoom;
    /**
     * 默认显示级别
     */
    public int default_zoom;
    /**
     * 是否直出带样式的poi点
     */
    public  boolean is_poi_content=true;
    /**
     * 是否直出带样式的poi点
     */
    public  boolean is_yield_marker=true;
    /**
     * 是否直出文字
     */
    public boolean is_yield_text=true;
    /**
     * sdk需要的请求key
     */
    public String os_key;
    /**
     * 地图坐标倾斜角度[0,45],默认0
     */
    public int tilt;



}
