package com.zm.fissionsdk.api.interfaces;

/**
 * Numbers repeat across groups, so a value only has meaning alongside the parameter it is passed
 * for.
 */
public interface FissionConstant {
    //广告位模版类型
    int TYPE_BUTTON = 1; //按钮样式
    int TYPE_CARD = 2; //卡片样式
    int TYPE_SMART = 3; //智能样式
    int TYPE_FULL = 4; //全屏样式


    //模板广告样式
    int NATIVE_EXPRESS_TYPE_LARGE = 1; //大图样式
    int NATIVE_EXPRESS_TYPE_DRAW = 2; //Draw 样式
    /**
     * Express style codes skip 3, so do not assume a group is contiguous.
     */
    int NATIVE_EXPRESS_TYPE_FULL_ONE = 4; //全屏大图模式

    //视频播放设置
    int VIDEO_PLAY_AUTO = 1; //自动播放
    int VIDEO_PLAY_MANUAL = 2; //手动播放
    int VIDEO_PLAY_WIFI = 3; //仅在wifi网络下自动播放

    /**
     * Theme and scale-mode codes start at 0, while the other groups start at 1.
     */
    int VIDEO_THEME_BLACK = 0;
    int VIDEO_THEME_WHITE = 1;
    int VIDEO_THEME_TRANSPARENT = 2;

    int VIDEO_FIT_CENTER = 0;
    int VIDEO_CENTER_CROP = 1;
    int VIDEO_FIT_XY = 2;

    //广告位类型
    int SLOT_TYPE_NATIVE = 1; //信息流广告
    int SLOT_TYPE_SPLASH = 2; //开屏广告
    int SLOT_TYPE_INTERSTITIAL = 3; //插屏广告
    int SLOT_TYPE_BANNER = 4; //banner广告
    int SLOT_TYPE_REWARD_VIDEO = 5; //激励广告

    //设备类型
    int DEVICE_TYPE_PHONE = 1; //手机
    int DEVICE_TYPE_TABLET = 2; //平板
    int DEVICE_TYPE_TV = 3; //电视
    int DEVICE_TYPE_PC = 4; //PC
    //运营商
    int CARRIER_MOBILE = 1; //移动
    int CARRIER_TELECOM = 2; //电信
    int CARRIER_UNICOM = 3; //联通
    //网络类型
    int NET_TYPE_ETHERNET = 1; //以太网络
    int NET_TYPE_WIFI = 2; //wifi
    int NET_TYPE_CELLULAR_UNKNOWN = 3; //蜂窝数据-未知
    int NET_TYPE_CELLULAR_2G = 4; //蜂窝数据-2G
    int NET_TYPE_CELLULAR_3G = 5; //蜂窝数据-3G
    int NET_TYPE_CELLULAR_4G = 6; //蜂窝数据-4G
    int NET_TYPE_CELLULAR_5G = 7; //蜂窝数据-5G
    int CODE_IN_VILDE = 0;
    String RESPONSE_IN_VILDE = "response is null or empty";
}
