/*
 * Keeps process-wide feed state in a companion object: the currently selected business item,
 * paging and location fields, and timestamps.
 */
package com.telsalia.android.feeds

import com.telsalia.android.feeds.data.dto.BaseFeedsBusinessData

class FeedsDataManager {
    companion object {

        var businessData: BaseFeedsBusinessData? = null
            get() {
                return field
            }
            set(value) {
                // Every assignment, including null, restamps enterSingleFeedTimeStamp with the
                // current wall-clock millis.
                field = value
                enterSingleFeedTimeStamp = System.currentTimeMillis()
            }

        var headerCount = 4
        var pageNo = 0
        var lastPage = false
        var sortAlgorithmId: String? = null
        var city: String? = null
        var cityCode: String? = null
        var longitude = 0.0
        var latitude = 0.0

        /**
         * Holds -1 until businessData is assigned, and again after resetBusinessData.
         */
        var enterSingleFeedTimeStamp: Long = -1

        var feedsShowTimeStamp: Long = -1

        /**
         * 记录一开始时间
         */
        var isStartTimestampSet = false

        /**
         * Order matters: nulling businessData runs the setter, which stamps the current time, so
         * the next line must put -1 back.
         */
        fun resetBusinessData() {
            businessData = null
            enterSingleFeedTimeStamp = -1
        }
    }
}
