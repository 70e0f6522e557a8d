/*
 * Public-field holder: an order string, a payment flag, a train id, and start and end time
 * strings.
 */
package com.telsalia.ilife.common.cordova.plugins.event;

/**
 * 付费wifi的订单信息
 */
public class PaidWifiOrderEvent {
    public String order;
    public boolean payStatus;


    public String mTrainId;
    public String mStartTime;
    public String mEndTime;
}
