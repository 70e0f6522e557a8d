/*
 * Copies four main-page tab settings, two booleans and two strings, into CloudConfig under fixed
 * names with an empty group, ignoring the caller's key.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class MainPageTabFlatter : DynamicFlatter {

    /**
     * Fixed CloudConfig names, one for each field read in process.
     */
    object KEY {
        val MAINPAGE_TAB_SWITCH_KEY = "main_page_item_switch_key"
        val MAINPAGE_TAB_TITLE_KEY = "main_page_item_title_key"
        val MAINPAGE_TAB_VIDEO_KEY = "main_page_item_video_key"
        val MAINPAGE_TAB_ROUTER_KEY = "main_page_item_router_key"
    }


    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // Each field is read and saved in turn. If "title" is missing, "switch" and
                // "isVideo" are already saved, but the title and route url are not.
                val switch = getBoolean("switch")
                CloudConfig.save(KEY.MAINPAGE_TAB_SWITCH_KEY, "", switch)
                val videoSwitch = getBoolean("isVideo")
                CloudConfig.save(KEY.MAINPAGE_TAB_VIDEO_KEY, "", videoSwitch)
                val title = getString("title")
                CloudConfig.save(KEY.MAINPAGE_TAB_TITLE_KEY, "", title)
                val routerUrl = getString("routeUrl")
                CloudConfig.save(KEY.MAINPAGE_TAB_ROUTER_KEY, "", routerUrl)
            } catch (e: Exception) {
                // Errors are logged under the "ShopUrlFlatter" tag.
                CRGTLog.printErrStackTrace("ShopUrlFlatter", e)
            }

        }


    }
}
