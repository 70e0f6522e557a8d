/*
 * Stores the real_name_auth_dialog_number count from a cloud config object in CloudConfig, passing
 * the incoming key as the second argument instead of an empty string as the other flatters do.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONException
import org.json.JSONObject

class WxRealNameAuthDialogConfigFlatter : DynamicFlatter {
    val TAG = "WxRealNameAuthConfigFlatter"
    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject ?: return
        try {
            val showDialogNumber = jsonObject.getInt("real_name_auth_dialog_number")
            CloudConfig.save(
                "real_name_auth_dialog_number",
                key,
                showDialogNumber
            )
            // Key and number are joined with no separator, so key "abc" with 3 logs as "abc3".
            CRGTLog.i(TAG, key + showDialogNumber)
        } catch (e: JSONException) {
            CRGTLog.printErrStackTrace(TAG, e)
        }
    }
}
