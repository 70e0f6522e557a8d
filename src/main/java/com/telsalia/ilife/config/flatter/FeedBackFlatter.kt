/*
 * Stores the "url" string in CloudConfig under a fixed feedback key with an empty group, so the
 * caller's key plays no part.
 */
package com.telsalia.ilife.config.flatter

import android.text.TextUtils
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.common.DynamicFlatter
import com.telsalia.ilife.xlog.CRGTLog
import org.json.JSONObject

class FeedBackFlatter : DynamicFlatter {
    /**
     * Fixed CloudConfig name for the feedback url; callers read the value back with it.
     */
    object KEY {
        val MINEPAGE_FEED_BACK_KEY = "mine_page_item_feed_back_key"
    }
    override fun process(key: String, jsonObject: JSONObject?) {
        jsonObject?.run {
            try {
                // getString throws when "url" is absent; the catch logs it and nothing is saved.
                val url = getString("url")
                // An empty url is saved as "", otherwise the url itself.
                if (TextUtils.isEmpty(url)) {
                    CloudConfig.save(KEY.MINEPAGE_FEED_BACK_KEY, "", "")
                } else {
                    CloudConfig.save(KEY.MINEPAGE_FEED_BACK_KEY, "", url)
                }
            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("FeedBackFlatter", e)
            }
        }
    }
}
