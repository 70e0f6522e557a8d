/*
 * Saves the "index1url" string in CloudConfig under ShopUrl.SHOP_URL_KEY with an empty group,
 * ignoring the caller's key.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class ShopUrlFlatter : DynamicFlatter {
    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // getString throws when "index1url" is absent; the catch logs it and nothing is
                // saved.
                val index1url = getString("index1url")
                CloudConfig.save(ShopUrl.SHOP_URL_KEY, "", index1url)
            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("ShopUrlFlatter", e)
            }

        }


    }

    /**
     * SHOP_URL_KEY is a non-const val, so Java code reads it through the object's instance getter.
     */
    object ShopUrl {
        val SHOP_URL_KEY = "bottom_button_shop_url"
    }
}
