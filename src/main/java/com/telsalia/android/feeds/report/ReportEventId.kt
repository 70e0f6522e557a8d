/*
 * Holds the string event ids that FeedsReportUtil passes to ReportStartService.reportEvent, one
 * per kind of feed event, as compile-time constants.
 */
package com.telsalia.android.feeds.report

class ReportEventId {
    companion object {
        /**
         * Feeds流整体曝光时长
         */
        const val O_CUSTOMIZE_COMMON_8 = "o_customize_common_8"

        /**
         * feeds流分业务类型上报
         */
        const val O_CUSTOMIZE_COMMON_9 = "o_customize_common_9"

        /**
         * feeds流分业务类型点击
         */
        const val C_CLICK_COMMON_77 = "c_click_common_77"

        /**
         * feeds流分业务类型曝光
         */
        const val C_SHOW_COMMON_9 = "c_show_common_9"
    }
}
