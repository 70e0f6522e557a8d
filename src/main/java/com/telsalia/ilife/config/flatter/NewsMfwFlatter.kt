/*
 * Stores the "mfwUrls" string in CloudConfig under the caller's key, but only when it is
 * non-empty.
 */
package com.telsalia.ilife.config.flatter

import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class NewsMfwFlatter : DynamicFlatter {
    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                val urls = optString("mfwUrls", "")
                // A missing or empty value is not saved at all, whereas FeedBackFlatter saves an
                // empty url as "".
                if (!urls.isNullOrEmpty()) {
                    CloudConfig.save("mfwUrls", key, urls)
                }
            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("NewsMfwFlatter", e)
            }
        }
    }

}
