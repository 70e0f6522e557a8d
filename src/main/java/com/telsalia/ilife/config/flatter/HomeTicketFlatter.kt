/*
 * Reads the "name" string and stores it in CloudConfig under a fixed key with an empty group; the
 * caller's key is unused.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class HomeTicketFlatter: DynamicFlatter {

    object HomeTicketUrl {
        const val HomeTicket_NAME_KEY = "Home_Ticket_New_key_name"
    }

    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // getString throws when "name" is absent, skipping the log and save.
                val nameUrl = getString("name")
                CRGTLog.e("Home_Ticket_New_key_name", nameUrl!!)
                CloudConfig.save(HomeTicketUrl.HomeTicket_NAME_KEY, "", nameUrl)


            } catch (e: Exception) {
                // Errors are logged under the "RCTicketFlatter" tag, shared with RCTicketFlatter.
                CRGTLog.printErrStackTrace("RCTicketFlatter", e)
            }

        }


    }
}
