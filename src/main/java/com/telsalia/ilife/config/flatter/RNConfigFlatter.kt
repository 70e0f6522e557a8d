/*
 * Stores the "error_back" integer in CloudConfig under the caller's key; a null object does
 * nothing.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class RNConfigFlatter : DynamicFlatter {
    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // A missing or non-numeric value falls back to 0, which is still saved.
                val errorBack = optInt("error_back", 0)
                CloudConfig.save("error_back", key, errorBack)
            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("RNConfigFlatter", e)
            }
        }
    }
}
