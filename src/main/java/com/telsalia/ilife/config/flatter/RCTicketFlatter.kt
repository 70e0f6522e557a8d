/*
 * Copies a switch, a url and a name into CloudConfig under fixed names with an empty group,
 * ignoring the caller's key, and logs the url and name at error level.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class RCTicketFlatter: DynamicFlatter {

    /**
     * Fixed CloudConfig names for the three values read in process.
     */
    object RCTicketUrl {
        const val RCTicket_URL_KEY = "RCTicket_New_key_url"
        const val RCTicket_SWITCH_KEY = "RCTicket_New_key_switch"
        const val RCTicket_NAME_KEY = "RCTicket_New_key_name"
    }

    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // The switch is saved before the strings are read, so a missing "url" keeps the
                // new switch but stores no url or name.
                val switch = getBoolean("switch")
                CloudConfig.save(RCTicketUrl.RCTicket_SWITCH_KEY, "", switch)
                val numUrl = getString("url")
                CRGTLog.e("RCTicket_New_key_url", numUrl!!)
                CloudConfig.save(RCTicketUrl.RCTicket_URL_KEY, "", numUrl)
                // A missing "name" throws after the switch and url are already saved.
                val nameUrl = getString("name")
                CRGTLog.e("RCTicket_New_name_url", nameUrl!!)

                CloudConfig.save(RCTicketUrl.RCTicket_NAME_KEY, "", nameUrl)


            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("RCTicketFlatter", e)
            }

        }


    }
}
