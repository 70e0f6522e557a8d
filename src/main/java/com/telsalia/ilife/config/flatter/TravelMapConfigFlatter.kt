/*
 * Copies the defaultUrl and defaultKey fields of a cloud config object into CloudConfig under
 * travel_map_url and travel_map_key, then logs the incoming key with the URL.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class TravelMapConfigFlatter : DynamicFlatter {

    companion object {
        const val KEY_URL = "travel_map_url"
        const val KEY_TK = "travel_map_key"
    }

    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject ?: return
        try {
            // optString does not throw on a missing field; an empty string is saved instead.
            CloudConfig.save(KEY_URL, "", jsonObject.optString("defaultUrl"))
            CloudConfig.save(KEY_TK, "", jsonObject.optString("defaultKey"))
            CRGTLog.i("TravelMapConfigFlatter", "$key url=${jsonObject.optString("defaultUrl")}")
        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("TravelMapConfigFlatter", e)
        }
    }

}
