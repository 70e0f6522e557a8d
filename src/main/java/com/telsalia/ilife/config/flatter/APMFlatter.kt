/*
 * Copies the "apm" and "anr" flags from a cloud-control JSON object into CloudConfig under the
 * fixed group "hwapm", ignoring the incoming key, then logs both values.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class APMFlatter : DynamicFlatter {
    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // optBoolean yields false when the field is missing or not boolean, so an empty
                // object stores false for both flags.
                val apm = optBoolean("apm", false)
                CloudConfig.save("apm", "hwapm", apm)

                val anr =optBoolean("anr", false)
                CloudConfig.save("anr", "hwapm", anr)

                CRGTLog.i("APM", "apm=$apm;anr=$anr")
            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("APMFlatter", e)
            }
        }
    }
}
