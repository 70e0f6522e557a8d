/*
 * Stores the "action_interval" integer in CloudConfig under the caller's key; a null object does
 * nothing.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

/**
 * desc   : 识别人脸配置类
 */

class DetectFaceConfigFlatter : DynamicFlatter {

    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // A missing or non-numeric field falls back to 0, which is still saved.
                val actionInterval = optInt("action_interval", 0)
                CloudConfig.save("action_interval", key, actionInterval)
            } catch (e: Exception) {
                // Errors are logged under the "RNConfigFlatter" tag, the same tag RNConfigFlatter
                // uses.
                CRGTLog.printErrStackTrace("RNConfigFlatter", e)
            }
        }
    }
}
