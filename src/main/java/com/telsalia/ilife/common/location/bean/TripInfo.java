package com.telsalia.ilife.common.location.bean;

/**
 * 车次信息
 */
public class TripInfo {
    /**车次**/
    public String trainNumber;
    /**日期**/
    public String startDay;
    /**出发站**/
    public String startStation;
    /**终点站**/
    public String endStation;

}
