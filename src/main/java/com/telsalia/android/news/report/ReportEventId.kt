/*
 * Event keys passed to ReportStartService by NewsReportUtil; the receiver sees the string value,
 * not the constant name, e.g. P_OPEN_CONTENT_9 sends "p_open_content_37".
 */
package com.telsalia.android.news.report

class ReportEventId {
    /**
     * Each key is a compile-time const, inlined at every use site.
     */
    companion object{
        //新闻开始曝光
        const val P_OPEN_CONTENT_36 = "p_open_content_36"
        //专题列表页整体曝光时长
        const val P_OPEN_CONTENT_39 = "p_open_content_39"
        //整体曝光时长
        const val P_OPEN_CONTENT_9 = "p_open_content_37"
        //热榜列表页整体曝光时长
        const val P_OPEN_CONTENT_45 = "p_open_content_45"
        //马蜂窝页面整体曝光时长
        const val P_OPEN_CONTENT_47 = "p_open_content_47"

        //通用 - 点击
        const val C_CLICK_COMMON_69 = "c_click_content_69"
        //热榜列表页单个item点击
        const val C_CLICK_COMMON_71 = "c_click_content_71"

        //通用 - 曝光
        const val C_SHOW_COMMON_16 = "c_show_content_16"
        //热榜列表页单个item曝光
        const val C_SHOW_COMMON_17 = "c_show_content_17"
    }
}
