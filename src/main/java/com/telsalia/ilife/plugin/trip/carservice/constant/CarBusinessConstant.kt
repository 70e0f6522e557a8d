/*
 * Holds shared constants for the car service: numeric codes for the estimate kinds and peak flags,
 * a float tolerance, broadcast action names, intent extra and argument keys, and a daily ad limit.
 * Every member is a const val, so callers get the values inlined at compile time.
 */
package com.telsalia.ilife.plugin.trip.carservice.constant

/**
 * Module Name: netcar
 * <p>
 * function: 业务常量
 */
object CarBusinessConstant {

    /**
     * 立即用车预估
     */
    const val ESTIMATE_IMMEDIATELY = 1

    /**
     * 查券预估
     */
    const val ESTIMATE_COUPON = 2

    /**
     * 浮点精度
     */
    const val FLOAT_ACCURACY = 0.00001

    const val ACTION_ADDR_DEALT = "action_address_selected_activity_finish"

    const val ACTION_ADDRESS_SELECT_DATA_SEND =
        "action_address_selected_data_send"
    /**
     * 网约车透传的广播
     */
    const val ACTION_PUSH_CAR_PASS_THROUGH =
        "qqpimsecure.picarservice.action.push_car_pass_through"

    /**
     * 行程初始化完成广播
     */
    const val ACTION_TRIPS_INITIALED =
        "action_trips_initialed"

    const val NEED_FINISH_ADDR =  "need_finish_addr"

    // push更新订单相关
    const val ACTION_TAXI_ORDER_PUSH_UPDATE = "action_taxi_order_push_update"
    const val ORDER_ID = "orderId"
    const val ORDER_DETAIL = "order_detail"

    const val TRIP_ENTITY = "trip_entity"
    /**
     * The nested object groups the argument keys, so callers reach them as
     * CarBusinessConstant.ArgKey.CITY_LIST and so on.
     */
    object ArgKey {
        const val CITY_LIST = "city_list"
        const val HOT_CITY_LIST = "hot_city_list"
        const val TYPE = "type_list"
    }

    const val TAXI_QUICK_ORIGIN = "taxi_quick_origin"

    const val TAXI_QUICK_DEST = "taxi_quick_dest"

    /**
     * 倒计时默认时间
     */
    const val TIME_COUNT_DOWN_DEFAULT = 15
    /**
     * Two peak-state flag values: 1 means peak and 0 means not peak.
     */
    const val IS_PEAK = 1
    const val IS_NOT_PEAK = 0

    /**
     * 每天最多弹三次广告
     */
    const val TOP_RIGHT_AD_SHOW_THREE_TIME_EVERYDAY = 3
}
