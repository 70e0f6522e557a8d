/*
 * Logs timings for news list requests and image loads, but only when init has turned debug on.
 * Image timing pairs a start call with an end call under the same key in a shared map.
 */
package com.telsalia.android.news.utils

import com.telsalia.ilife.xlog.CRGTLog
import java.util.HashMap

object TimeCostUtil {

    var debug = false

    private val timeCostMap = HashMap<String, Long>()

    fun init(isDebug: Boolean) {
        debug = isDebug
    }

    fun printNewsListCost(cost: Long, success: Boolean) {
        if (debug) {
            CRGTLog.e("NewsListCost", "news list request result = $success ##cost = $cost")
        }
    }

    fun printDefaultNewsListCost(cost: Long, success: Boolean) {
        if (debug){
            CRGTLog.e("DefaultNewsListCost", "default news list request result = $success ##cost = $cost")
        }
    }

    fun imageRequestStart(imageKey: String, requestStartTime: Long) {
        // A second start for the same key overwrites the earlier time.
        timeCostMap[imageKey] = requestStartTime
    }

    fun imageRequestEnd(imageKey: String, requestEndTime: Long, success: Boolean) {
        // The entry is removed even when debug is off, so finished keys do not stay in the map. An
        // end call with no matching start logs nothing.
        val costStartTime = timeCostMap.remove(imageKey)
        if (costStartTime != null && debug) {
            CRGTLog.e("ImageRequestCost", "printCost showImage $success imageUrl = $imageKey ##cost = ${requestEndTime - costStartTime}")
        }
    }

}
