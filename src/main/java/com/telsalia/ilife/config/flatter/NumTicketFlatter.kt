/*
 * Stores the refresh total and refresh interval integers in CloudConfig under the caller's key.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class NumTicketFlatter :DynamicFlatter{
    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // Both values are read before either is saved, so a missing "numRefreshInterval"
                // leaves neither value saved.
                val total = getInt("numRefreshTotal")
                val interval = getInt("numRefreshInterval")
                CloudConfig.save("numRefreshTotal", key, total)
                CloudConfig.save("numRefreshInterval", key, interval)
            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("NumTicketFlatter", e)
            }

        }

    }
}
