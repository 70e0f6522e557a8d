package com.telsalia.ilife.plugin.sessionmanager.fg.home.report;

/**
 * 数据上报-主界面常量
 */
public class HomeReportConst {
    // ================== 异常上报标识 ( Start ) ================== \\
    // 广告数据为空
    public static final String T_HOME_ADVERT_NULL = "t_trip_home_advert_null";
    // 加载途经站信息失败
    public static final String T_HOME_LOADTHROUGHSTATIONS_FAILED = "t_trip_home_loadthroughstations_failed";
    // 加载行程失败
    public static final String T_HOME_LOADTRIP_FAILED = "t_trip_home_loadtrip_failed";
    // ================== 异常上报标识 ( End ) ================== \\


    // ================== 事件上报标识 ( Start ) ================== \\
    // ==================点击事件 ( Start ) ================== \\
    // 点击链接
    public static final String E_HOME_PAGE = "e_home_page";
    // 点击广告位
    public static final String E_HOME_BANNER = "e_home_banner";
    // 点击添加行程卡片
    public static final String E_HOME_ADD_ITINERARY = "e_home_add_itinerary";
    // 点击行程单元
    public static final String E_HOME_CAR = "e_home_car";
    // 添加行程成功的线路
    public static final String E_HOME_ADDED_STROKE = "e_home_Added_stroke";
    // 点击了行程卡片头部
    public static final String E_HOME_HEADER_CARD_STROKE = "e_home_header_card_stroke";
    // 点击地图足迹图标
    public static final String E_HOME_SITEMAP = "e_home_SiteMap";
    // ==================点击事件 ( End ) ================== \\
    // ================== 事件上报标识 ( End ) ================== \\
}
