/*
 * Pairs a user trip with a state code and two lines of header text.
 */
package com.telsalia.ilife.common.service.entities.trip;

/**
 * 头部车次的信息数据模型
 */

public class TripHeaderInfo {

    public UserTripEntity tripEntity;
    public int state;
    public String info1;
    public String info2;

}
