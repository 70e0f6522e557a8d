/*
 * Process-wide holder for one key and Bundle pair: add overwrites both, get returns the Bundle,
 * and clear empties both only when the stored key contains the given key.
 */
package com.telsalia.ilife.common.statistics

import android.os.Bundle

/**
 * @Desc ${gmv统计参数}
 */
object GmvFrom {
    private var from: String? = null
    private var data: Bundle? = null

    fun add(key: String, value: Bundle) {
        GmvFrom.from = key
        GmvFrom.data = value
    }

    fun clear(key: String) {
        // Substring match: a stored key home_feeds_1 is cleared by clear("home_feeds"), while a
        // null stored key leaves both values as they are.
        if (GmvFrom.from?.contains(key) == true) {
            GmvFrom.from = null
            GmvFrom.data = null
        }
    }

    fun get(): Bundle? {
        return data
    }

    // 扩展from
    const val KEY_ITEMID = "itemId"
    const val FROME_HOME_FEEDS = "home_feeds"
}
