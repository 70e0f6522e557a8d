/*
 * Sends feed analytics events through ReportStartService with small parameter maps and logs each
 * one. Stay-time reporting reads shared state in FeedsDataManager, the entry timestamp and the
 * current businessData, and reports now minus that timestamp in milliseconds. Its two variants
 * differ only in what they clear after reporting. If the timestamp is zero or less, or
 * businessData is null, nothing is reported or cleared.
 */
package com.telsalia.android.feeds.report

import com.telsalia.android.feeds.FeedsDataManager
import com.telsalia.android.feeds.data.dto.BaseFeedsBusinessData
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.xlog.CRGTLog
import java.util.HashMap

class FeedsReportUtil {

    companion object {
        /**
         * The fully qualified class name, used as the log tag.
         */
        val TAG = FeedsReportUtil::class.java.name


        /**
         * 分业务统计进入详情页停留时间
         */
        fun handleSingleFeedStayTimeAndReset() {
            // A timestamp of zero or less means no entry time is recorded. For example, entry at
            // 1000 and now 4500 reports 3500.
            if (FeedsDataManager.enterSingleFeedTimeStamp > 0) {
                val singleFeedBusinessData = FeedsDataManager.businessData
                if (singleFeedBusinessData != null) {
                    reportSingleFeedStayTime(singleFeedBusinessData,
                            System.currentTimeMillis() - FeedsDataManager.enterSingleFeedTimeStamp)
                    // Unlike handleSingleFeedStayTime, this clears through resetBusinessData
                    // instead of only zeroing the timestamp.
                    FeedsDataManager.resetBusinessData()
                }
            }
        }

        /**
         * 分业务统计进入详情页停留时间
         */
        fun handleSingleFeedStayTime() {
            if (FeedsDataManager.enterSingleFeedTimeStamp > 0) {
                val singleFeedBusinessData = FeedsDataManager.businessData
                if (singleFeedBusinessData != null) {
                    reportSingleFeedStayTime(singleFeedBusinessData,
                            System.currentTimeMillis() - FeedsDataManager.enterSingleFeedTimeStamp)
                    // Only the timestamp is zeroed, so later calls skip until a new entry time is
                    // set. businessData is left unchanged.
                    FeedsDataManager.enterSingleFeedTimeStamp = 0
                }
            }
        }

        /**
         * 分业务统计进入详情页停留时间
         *
         * @param businessData     businessData
         * @param timeMilliSecond timeMilliSecond
         */
        private fun reportSingleFeedStayTime(businessData: BaseFeedsBusinessData, timeMilliSecond: Long) {
            val wrapperData: HashMap<String, String> = HashMap()
            // A null itemUniqueId is sent as an empty string, which keeps the map String to
            // String.
            wrapperData["BUSID"] = businessData.itemUniqueId ?: ""
            // RMT carries the elapsed milliseconds as a decimal string.
            wrapperData["RMT"] = timeMilliSecond.toString()
            ReportStartService.reportEvent(ReportEventId.O_CUSTOMIZE_COMMON_9, wrapperData)

            CRGTLog.d(TAG, "feed流-分业务进入停留时长" +
                    "businessType=== " + businessData.businessType +
                    " timeMilliSecond===" + timeMilliSecond)
        }

        /**
         * Reports the overall feed exposure time. algorithm1 goes under MSGID as given, even if
         * null, which is why this map allows nullable values.
         */
        fun reportAllFeedsExposeTime(algorithm1: String?, timeMilliSecond: Long) {
            val wrapperData: HashMap<String?, String?> = HashMap()
            wrapperData["MSGID"] = algorithm1
            wrapperData["RMT"] = timeMilliSecond.toString()
            ReportStartService.reportEvent(ReportEventId.O_CUSTOMIZE_COMMON_8, wrapperData)

            CRGTLog.d(TAG, "feed流整体曝光时长（毫秒）" +
                    "time=== " + timeMilliSecond)
        }


        /**
         * Click events use the same BUSID layout as exposure events and differ only in the event
         * id.
         */
        fun reportFeedsClick(businessData: BaseFeedsBusinessData) {
            val wrapperData: HashMap<String, String> = HashMap()
            wrapperData["BUSID"] = businessData.itemUniqueId ?: ""
            ReportStartService.reportEvent(ReportEventId.C_CLICK_COMMON_77, wrapperData)

            CRGTLog.d(TAG, "feed流-点击" +
                    "businessType=== " + businessData.businessType +
                    " itemUniqueId===" + businessData.itemUniqueId)
        }

        /**
         * Exposure is reported per item under C_SHOW_COMMON_9, keyed by itemUniqueId.
         */
        fun reportFeedsExpose(businessData: BaseFeedsBusinessData) {
            val wrapperData: HashMap<String, String> = HashMap()
            wrapperData["BUSID"] = businessData.itemUniqueId ?: ""
            ReportStartService.reportEvent(ReportEventId.C_SHOW_COMMON_9, wrapperData)

            CRGTLog.d(TAG, "feed流-曝光" +
                    "businessType=== " + businessData.businessType +
                    " itemUniqueId===" + businessData.itemUniqueId)
        }
    }



}
