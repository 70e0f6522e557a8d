/*
 * Integer order kind codes 1 to 4; as compile-time constants their values are inlined into
 * callers.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.constant;

/**
 * 订单类型：1:即时，2:预约，3:送机，4:接机
 */
public class OrderType {

    public static final int NOW = 1;

    public static final int LATER = 2;

    public static final int SEND = 3;

    public static final int RECEIVE = 4;

}
