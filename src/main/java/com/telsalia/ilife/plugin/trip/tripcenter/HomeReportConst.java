/*
 * Holds the event names reported from the trip home page. Names starting with t_ record failures
 * and a missing advert, and names starting with e_ record page visits and clicks.
 */
package com.telsalia.ilife.plugin.trip.tripcenter;

/**
 * 行程首页报表上报时用的常量
 */

public class HomeReportConst {
    public static final String T_HOME_LOADTRIP_FAILED = "t_trip_home_loadtrip_failed";//网络请求行程列表失败

    public static final String T_HOME_LOADTHROUGHSTATIONS_FAILED = "t_trip_home_loadthroughstations_failed";//网络请求停靠站台失败

    public static final String T_HOME_ADVERT_NULL = "t_trip_home_advert_null";
    //无广告

    public static final String E_HOME_PAGE = "e_home_page";//访问行程首页页面

    public static final String E_HOME_CAR = "e_home_car";//广告位上的找车券点击数

    public static final String E_HOME_BANNER = "e_home_banner";//广告位上的banner点击量

    public static final String E_HOME_HEADER_CARD_STROKE = "e_home_header_card_stroke";
    //已完成行程列表头部卡片中的“我的行程”点击数

    public static final String E_HOME_ADDED_STROKE = "e_home_Added_stroke";//已添加未完成列表存在时的“我的行程”按钮点击数

    public static final String E_HOME_ADD_ITINERARY = "e_home_add_itinerary";//行程添加点击数

    /**
     * The reported values are case-sensitive strings, so their mixed case, as here and in
     * E_HOME_ADDED_STROKE, must stay as is; changing the case would report a different event name.
     */
    public static final String E_HOME_SITEMAP = "e_home_SiteMap";//点击行程列表卡片打开地图的数量


}
