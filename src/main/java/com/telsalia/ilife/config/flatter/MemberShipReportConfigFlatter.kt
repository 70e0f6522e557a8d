/*
 * Stores the "time" integer in CloudConfig under the caller's key and logs it; a null object does
 * nothing.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONException
import org.json.JSONObject

class MemberShipReportConfigFlatter : DynamicFlatter {
    @JvmField
    val TAG = "MemberShipReportConfigFlatter"
    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // getInt throws JSONException when "time" is missing or not numeric, so neither
                // save nor log runs.
                val memberTime = getInt("time")
                CloudConfig.save("time", key, memberTime)
                CRGTLog.i(TAG, "$key$memberTime")
            } catch (e: JSONException) {
                CRGTLog.printErrStackTrace(TAG, e)
            }
        }
    }
}
