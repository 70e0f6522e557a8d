/*
 * Fixed string ids of the events EventCenter reports; each id is also the preference key that
 * holds its last report time.
 */
package com.telsalia.ilife.common.event;

public class EventId {
    public static final String FIRST_CONNECTED = "1002";  //首次Conneted

    public static final String FIRST_INTO_CAR = "1001"; //首次进入座驾详情页

    public static final String FIRST_SHARE_TRIP = "1003"; //首次分享行程

    public static final String FIRST_WATCH_VIDEO = "1004"; //首次观看车机视频

    public static final String FIRST_ENTER_RENTCAR = "1007"; //首次进入租车首页

    public static final String FIRST_ENTER_APP = "1010"; //首次打开APP

    public static final String FIRST_ENTER_RECREATION = "1011"; //首次进入休闲娱乐

    public static final String FIRST_ENTER_MALL = "1012"; //首次进入爱车商场

    /**
     * Unlike the other ids here, this one is sent every time it is reported.
     */
    public static final String FIRST_ENTER_OPEN_NOTIFY = "1017"; //使用通知权限
}
