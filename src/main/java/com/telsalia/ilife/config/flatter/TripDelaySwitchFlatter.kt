/*
 * Stores the isOn flag of a cloud config object in CloudConfig under
 * flatter_trip_delay_time_switch.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class TripDelaySwitchFlatter : DynamicFlatter {
    object TripDelaySwitchKey {
        var TripDelaySwitchFlatterKey = "flatter_trip_delay_time_switch"
    }

    override fun process(key: String, jsonObject: JSONObject?) {
        if (jsonObject == null) {
            return
        }

        try {
            // getBoolean throws when isOn is missing or is neither a boolean nor a "true"/"false"
            // string; nothing is saved then and the error is only logged.
            val isOn = jsonObject.getBoolean("isOn")
            CloudConfig.save(TripDelaySwitchKey.TripDelaySwitchFlatterKey, "", isOn)
        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("TripDelaySwitchFlatter", e)
        }
    }
}
