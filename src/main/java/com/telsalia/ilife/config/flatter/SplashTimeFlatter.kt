/*
 * Copies three splash delay values from a cloud config JSON object into CloudConfig, each under
 * its KEY name with an empty second argument; ad_delay_time is kept as a string, the other two as
 * ints.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class SplashTimeFlatter : DynamicFlatter {
    object KEY {
        var NO_AD_DELAY_TIME = "noAd_delay_time"
        var DELAY_TIME = "delay_time"
        var AD_DELAY_TIME = "ad_delay_time"
    }

    override fun process(key: String, jsonObject: JSONObject?) {
        if (jsonObject == null) {
            return
        }

        try {
            // getInt throws on a missing or non-numeric field, so the catch logs it and values
            // saved before that point stay saved. Field names are literals, so reassigning a KEY
            // var changes only the storage key.
            val delay_time1 = jsonObject.getInt("noAd_delay_time")
            CloudConfig.save(SplashTimeFlatter.KEY.NO_AD_DELAY_TIME, "", delay_time1)

            val delay_time2 = jsonObject.getInt("delay_time")
            CloudConfig.save(SplashTimeFlatter.KEY.DELAY_TIME, "", delay_time2)

            val ad_delay_time = jsonObject.getString("ad_delay_time")
            CloudConfig.save(SplashTimeFlatter.KEY.AD_DELAY_TIME, "", ad_delay_time)
        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("SplashTimeFlatter", e)
        }
    }
}
