/*
 * Stores the "percent_threshold" integer in CloudConfig under the caller's key and logs it.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONException
import org.json.JSONObject

/**
 * 多久上报一次阈值
 */

class ImmerseReportConfigFlatter : DynamicFlatter {
    @JvmField
    val TAG = "ImmerseReportConfigFlatter"
    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // getInt throws JSONException when the field is missing or not numeric, so nothing
                // is saved; only JSONException is caught.
                val percentThreshold = getInt("percent_threshold")
                CloudConfig.save("percent_threshold", key, percentThreshold)
                CRGTLog.i(TAG, "$key$percentThreshold")
            } catch (e: JSONException) {
                CRGTLog.printErrStackTrace(TAG, e)
            }
        }
    }
}
