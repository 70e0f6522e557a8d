/*
 * Holds H5 and resource URLs as constants built by joining one host to fixed paths. The host in
 * URL_STATIC is picked once, when the class initializes, from mUseTestServer, and every URL below
 * is computed from it at that moment, so changing mUseTestServer later alters none of them.
 * mUseTestServer must stay declared above URL_STATIC, because static fields initialize in source
 * order and a flag placed below would still read false there. In URL_VIP_V2, channelId=31 follows
 * the '#', so it belongs to the fragment and is not sent in the request, while _crgtwv=256 sits in
 * the query and is sent.
 */
package com.telsalia.ilife.common.constant;

import unnamed.DebugFlags;
import unnamed.PluginRouter;

/**
 * 集中管理所有业务线的URL(H5、接口等)
 */
public class UrlStatic {

    /**
     * 是否使用测试链接
     */
    public static boolean mUseTestServer = DebugFlags.USE_TEST_SERVER;

    /**
     * 本地DEMO文件
     */
    public static final String DEMO_FILE_EXT = PluginRouter.EXTERNAL_STORAGE_DIR + "/demo.html";

    /**
     * DEMO_FILE_EXT joins a storage directory to /demo.html, while this is a fixed path under the
     * asset root and carries no scheme.
     */
    public static final String DEMO_FILE_ASSET = "/android_asset/demo.html";

    /**
     * 静态资源URL
     */
    public static final String URL_STATIC = mUseTestServer ?
        "https://t-static.travel.example" : "https://static.travel.example";

    /**
     * 共享车辆
     */
    public static final String URL_SHARE_CAR = URL_STATIC + "/carshare1_2/#/";

    /**
     * 出租车计费规则
     */
    public static final String URL_TAXI_PRICE_RULE = URL_STATIC + "/h5/dist/valuationRules.html";

    /**
     * 出租车发票
     */
    public static final String URL_INVOICE = URL_STATIC + "/app-orderlist/#/invoice";

    /**
     * 服务协议
     */
    public static final String URL_PROTOCOL_TAXI = URL_STATIC + "/caragreement/service/";

    /**
     * 微信免密协议
     */
    public static final String URL_PROTOCOL_WECHAT_CRIDET = URL_STATIC + "/caragreement/payauthorization/";

    /**
     * 出租车，租车 订单列表
     */
    public static final String URL_ORDER_LIST = URL_STATIC + "/app-orderlist/#/order-list";

    /**
     * 优惠劵
     */
    public static final String URL_DISCOUNT_COUPON =  URL_STATIC + "/couponPage/";

    /**
     * Wifi 连接成功
     */
    public static final String URL_WIFI_CONNECT_SUCCESS =  URL_STATIC + "/FE-WiFi-INTRO";

    /**
     * Wifi 直接支付Wifi
     */
    public static final String URL_WIFI_PAY_WIFI_SUCCESS =  URL_STATIC + "/FE-WiFi-INTRO/#/exclusiveWifi";

    /**
     * Wifi 权益
     */
    public static final String URL_WIFI_EQUITY_SUCCESS =  URL_STATIC + "/FE-WiFi-INTRO/#/exclusiveWifiFare";
    /**
     * 服务中心
     */
    public static final String SERVICE_CENTER =  URL_STATIC + "/fe-h5-customer-service/#/";

    /**
     * 历史行程的地址
     */
    public static final String URL_HISTORY_TRIP =  URL_STATIC + "/miniprogram/FE-H5-TRAVEL-TRAJECTORY/#/";

    /**
     * 历史行程的地址
     */
    public static final String URL_HISTORY_TRI_V2 =  URL_STATIC + "/miniprogram/FE-H5-TRAVEL-TRAJECTORY/#/card";

    /**
     * VIP WEB 地址
     */
    public static final String URL_VIP =  URL_STATIC + "/app-orderlist/?_crgtwv=256#/member";

    /**
     * VIP WEB 地址
     */
    public static final String URL_VIP_V2 =  URL_STATIC + "/app-member/?_crgtwv=256#/member?channelId=31";

    /**
     * BTRAVEL 地址
     */
    public static final String URL_BTRAVEL =  URL_STATIC + "/h5/dist/bussinessRedirect.html";

    /**
     * 发现 使用协议
     */
    public static final String URL_CHAT_AGREENT =  URL_STATIC + "/h5/dist/travelCircleUse.html";

}
