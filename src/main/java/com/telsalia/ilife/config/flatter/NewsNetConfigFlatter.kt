/*
 * Stores the "timeout_mill" long in CloudConfig under the caller's key; a null object does
 * nothing.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class NewsNetConfigFlatter : DynamicFlatter {
    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // getLong throws when the field is missing or not numeric; the broad catch logs it
                // and nothing is saved.
                val timeoutMill = getLong("timeout_mill")
                CloudConfig.save("timeout_mill", key, timeoutMill)
            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("NewsNetConfigFlatter", e)
            }

        }


    }
}
