/*
 * Plain holder for one station row on a route: name, arrival and departure times and timestamps,
 * source position, and a FLAG_* value marking how it is selected.
 */
package com.telsalia.ilife.plugin.trip.entity;

public class StationNode {
    // 未选中的站
    public static final int FLAG_UNSELECT = 0;
    //起点站
    public static final int FLAG_START = 1;
    //终点站
    public static final int FLAG_END = 2;
    //中间站
    public static final int FLAG_MIDDLE = 3;

    //起点站/终点站 是同一个
    public static final int FLAG_ONE_SELECT = 4;

    //默认灰色
    public static final int FLAG_DEFAULT = 5;

    public static final int ITEM_TYPE_DATA = 1;
    public int itemType = ITEM_TYPE_DATA;
    public String stationName;
    public String arriveTimeStr;
    public long arriveTimestamp;
    /**
     * New nodes start as FLAG_DEFAULT rather than FLAG_UNSELECT until a flag is assigned.
     */
    public int flag = FLAG_DEFAULT;
    public String startTime = ""; //出发时间
    public String startTimeStr;
    public long startTimestamp;
    public boolean isStartStation = true; //是否是起点站
    public int srcPos;//源位置
}
