package com.telsalia.ilife.plugin.trip.carservice.constant

/**
 * The string value is what matters, not the constant name. The name prefix can differ from the
 * value, e.g. C_OPEN_BUSINESS_87 holds "p_open_business_87".
 */
object ReportConstant {

    object Key {
        const val TYPE = "TYPE"
        const val STATUS = "STATUS"
        const val LV = "LV"
        const val SW = "SW"
        const val ORDER_TYPE = "ORDER_TYPE"
        const val INDEX = "INDEX"
        /**
         * Unlike the other keys, TITLE and NAME are lowercase, and key case must match exactly.
         */
        const val TITLE = "title"
        const val NAME = "name"
    }
    //新TOP view体验优化 曝光率
    const val C_SHOW_BUSINESS_14= "c_show_business_14"
    //新TOP view体验优化 点击率
    const val C_CLICK_BUSINESS_111 = "c_click_business_111"
    //常用地址排序 打开 页面
    const val C_OPEN_BUSINESS_87="p_open_business_87"
    //最近一次行程弹窗 曝光
    const val C_SHOW_BUSINESS_15= "c_show_business_15"
    //最近一次行程弹窗 点击
    const val C_CLICK_BUSINESS_118="c_click_business_118"
    //地点搜索房间弹窗 曝光
    const val C_SHOW_BUSINESS_16= "c_show_business_16"
    //地点搜索房间弹窗 点击
    const val C_CLICK_BUSINESS_122="c_click_business_122"
    //去评价页面优化 曝光
    const val C_SHOW_BUSINESS_17= "c_show_business_17"
    //去评价页面优化 点击
    const val C_CLICK_BUSINESS_127="c_click_business_127"
    //订单列表等级引流 曝光
    const val S_STATUS_BUSINESS_29= "s_status_business_29"
    //订单列表等级引流 点击
    const val C_CLICK_BUSINESS_126="c_click_business_126"
    const val C_CLICK_BUSINESS_123="c_click_business_123"
    //透传广告-透传动画被打断
    const val p_open_business_85= "p_open_business_85"
    //透传广告 点击
    const val C_CLICK_BUSINESS_137="c_click_business_137"
}
