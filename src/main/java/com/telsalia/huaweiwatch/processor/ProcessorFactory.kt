/*
 * Maps a message url to its processor, building one on first request and reusing it afterward.
 */
package com.telsalia.huaweiwatch.processor

import java.util.HashMap

class ProcessorFactory {
    private val urlProcessorMap = HashMap<String, IWatchMsgProcessor>()
    private fun createProcessor(url:String): IWatchMsgProcessor? {
        return when(url) {
            "getTripInfo"->TripMsgProcessor()
            "reportEvent"->EventMsgProcessor()
            else -> null
        }
    }

    fun get(url:String):IWatchMsgProcessor? {
        return if (urlProcessorMap.contains(url)) {
            urlProcessorMap[url]
        } else {
            // Unknown urls yield null and are not cached, so each lookup of them calls
            // createProcessor again.
            createProcessor(url)?.apply {
                urlProcessorMap[url]=this
            }
        }
    }
}
