package com.telsalia.ilife.common.report.event;

/**
 * description:事件中心事件常量类
 */
public class EventId {

    //首次上车
    public static final String FIRST_INTO_CAR = "1001";

    //首次连接车机热点
    public static final String FIRST_CONNECTED = "1002";

    //首次分享行程
    public static final String FIRST_SHARE_TRIP = "1003";

    //首次观看视频
    public static final String FIRST_WATCH_VIDEO = "1004";

    //首次观看30秒长视频
    public static final String FIRST_WATCH_MOVIE_30S = "1018";

    //首次观看30秒短视频
    public static final String FIRST_WATCH_SHORT_VIDEO_30S = "1019";

    //进入租车页
    public static final String FIRST_ENTER_RENTCAR = "1007";

    //进入app
    public static final String FIRST_ENTER_APP = "1010";

    //进入乐园
    public static final String FIRST_ENTER_RECREATION = "1011";

    //进入商城
    public static final String FIRST_ENTER_MALL = "1012";
}
