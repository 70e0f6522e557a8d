/*
 * Stores the retry count and retry wait integers in CloudConfig under the caller's key.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class OpenNetConfigFlatter : DynamicFlatter {
    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // Both values are read before either save, so if either is missing, neither is
                // stored.
                val retryTimes = getInt("retry_times")
                val retryWaitMills = getInt("retry_wait_mills")
                CloudConfig.save("retry_times", key, retryTimes)
                CloudConfig.save("retry_wait_mills", key, retryWaitMills)
            } catch (e: Exception) {
                // Errors are logged under the "NumTicketFlatter" tag, shared with
                // NumTicketFlatter.
                CRGTLog.printErrStackTrace("NumTicketFlatter", e)
            }

        }

    }
}
