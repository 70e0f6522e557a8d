/*
 * Reads the "show" boolean and stores it in CloudConfig under a fixed key with an empty group,
 * logging it first.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class HistoryTravelFlatter : DynamicFlatter {

    object HistoryTravelUrl {
        /**
         * Fixed CloudConfig name for the "show" value; the incoming key is not used.
         */
        const val HistoryTravel_URL_KEY = "HistoryTravelFlattershow"
    }



    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // getBoolean throws when "show" is missing or not boolean, so nothing is saved.
                val numUrl = getBoolean("show")
                // Logged at error level under the tag "showhistory".
                CRGTLog.e("showhistory",numUrl.toString());
                CloudConfig.save(HistoryTravelUrl.HistoryTravel_URL_KEY, "", numUrl)
            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("HistoryTravelFlatter", e)
            }

        }


    }

}
