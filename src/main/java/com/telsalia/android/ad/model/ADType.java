/*
 * Numeric ids for each ad placement in the app, grouped by business area; AdDataTransfer stamps
 * such an id on each self ad it builds as adType. Ids are not ordered by group and every value
 * here is distinct, so a new slot needs a number not yet used.
 */
package com.telsalia.android.ad.model;

/**
 * 广告类型
 * */
public interface ADType {

    /**首页视频播放页 */
    public static final int AD_TYPE_VIDEO_PLAY = 6;
    public static final int AD_TYPE_VIDEO_PLAY_BANNER = 7;
    /**
     * A second banner on the video play page, numbered apart from 6 and 7.
     */
    public static final int AD_TYPE_VIDEO_PLAY_BANNER_2 = 19;

    /**出租车*/
    public static final int AD_TYPE_TAXI_ORDER_BANNER = 8;
    public static final int AD_TYPE_TAXI_MAIN_BOTOOM = 9;
    public static final int AD_TYPE_TAXI_MAIN_TOP_RIGHT = 10;

    /**娱乐直播间广告*/
    public static final int AD_TYPE_RECREATION_RECOMMEND_CHANNEL_BANNER = 16;
    /**
     * Newer recommend channel banner, kept alongside the older id 16.
     */
    public static final int AD_TYPE_RECREATION_RECOMMEND_CHANNEL_BANNER_NEW = 60;

    /**
     * Slots for video pre-roll and pause-roll ads.
     */
    public static final int AD_TYPE_VIDEO_PRE_ROLLS = 17;
    public static final int AD_TYPE_VIDEO_PAUSE_ROLLS = 18;

    /**直播间左侧广告语*/
    public static final int AD_TYPE_VIDEO_LEFT_AD = 59;

    /**汽车业务 */
    public static final int AD_TYPE_CAR_PAGE_POPUP = 22;
    /**
     * Rent-car and food pages have popup slots next to the car page popup.
     */
    public static final int AD_TYPE_RENT_CAR_PAGE_POPUP = 21;
    public static final int AD_TYPE_FOODS_PAGE_POPUP = 23;

    /**开机广告、公交广告 */
    public static final int AD_TYPE_SPLASH_SCREEN = 14;
    public static final int AD_TYPE_BUS_BANNER = 38;

    /**阅读器*/
    public static final int AD_TYPE_READER_BANNER = 39;
    public static final int AD_TYPE_READER_MOTIVATE = 40;

    /**酒店*/
    public static final int AD_TYPE_HOTEL_DIALOG = 42;
    public static final int AD_TYPE_HOTEL_BANNER = 44;

    /**公交*/
    public static final int AD_TYPE_PINBUS_BANNER = 41;

    /**游戏*/
    public static final int AD_TYPE_GAME_MOTIVATE_1 = 46;
    public static final int AD_TYPE_GAME_MOTIVATE_2 = 47;
    public static final int AD_TYPE_GAME_BANNER = 52;

    /**
     * Home page popup, the lowest id defined here.
     */
    public static final int AD_TYPE_HOME_PAGE_POPUP = 5;
    /**vlog流广告*/
    public static final int AD_TYPE_VLOG_FLOW = 49;
    /**
     * Multi-item vlog flow slot, beside the single-item one at 49.
     */
    public static final int AD_TYPE_VLOG_FLOW_MULTI = 56;
    /**行程广告*/
    public static final int AD_TYPE_TRIP_PAGE_BANNER = 50;
    /**出租车订单广告*/
    public static final int AD_TYPE_TAXI_ORDER_ACTIVITY = 55;

    //出租车已叫车右上角广告
    public static final int AD_TYPE_TAXI_CALLED_TOP_RIGHT = 57;
    //出租车行驶中右上角广告
    public static final int AD_TYPE_TAXI_DRIVING_TOP_RIGHT = 58;

    /**主页面banner*/
    public static final int AD_TYPE_HOME_PAGE_BANNER = 54;



}
