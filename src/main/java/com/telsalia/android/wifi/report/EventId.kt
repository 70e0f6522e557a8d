/*
 * Holds the event-id strings that WifiReport hands to ReportStartService; each constant's value is
 * the id actually sent, so changing a value changes what the receiving side records.
 */
package com.telsalia.android.wifi.report

object EventId {

    // bi
    //开放网络使用时长
    const val OPEN_NET_DURATION = "o_customize_performance_30"
    // 开放网络请求
    const val S_STATUS_COMMON_4 = "s_status_common_4"
    // 开放网络响应
    const val S_STATUS_COMMON_5 = "s_status_common_5"

    // WiFi连接状态
    const val S_STATUS_COMMON_22 = "s_status_common_22"

    // WiFi连接请求
    const val S_STATUS_COMMON_23 = "s_status_common_23"

    //付费车次可连接的wifi
    const val E_CONNECT_ALLOWED_SUCCESS = "e_connect_allowed_success"
    //校验车次wifi连接授权失败
    const val E_CONNECT_ALLOWED_ERROR = "e_connect_allowed_error"

}
